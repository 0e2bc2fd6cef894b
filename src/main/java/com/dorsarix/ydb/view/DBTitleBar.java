package com.dorsarix.ydb.view;

import android.content.Context;
import android.util.AttributeSet;

import com.brarario.android.core.DTTitleBar;

/**
 * Two constructors match DTTitleBar: one takes a click listener for building in code, the other takes attrs
 * for inflating from XML.
 */
public class DBTitleBar extends DTTitleBar {
    public DBTitleBar(Context ctx, DTTitleBar.OnTitleBarClickListener listener) {
        super(ctx, listener);
    }

    public DBTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
