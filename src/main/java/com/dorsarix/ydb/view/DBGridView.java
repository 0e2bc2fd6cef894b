/*
 * GridView that measures itself as tall as all its rows, so it never scrolls by itself.
 */
package com.dorsarix.ydb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class DBGridView extends GridView {

    public DBGridView(Context context) {
        super(context);
    }

    public DBGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DBGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so the size is shifted right by two to
        // fit the remaining 30.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }

}
