package com.brarario.android.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * Row that holds the pager indicator's dots: horizontal, children centred vertically.
 */
public class DTIcsLinearLayout extends LinearLayout
{
    public DTIcsLinearLayout(Context context)
    {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }
}
