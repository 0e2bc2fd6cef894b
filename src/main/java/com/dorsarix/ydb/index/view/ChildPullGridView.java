/*
 * A pull-to-refresh grid that adds no behaviour of its own: each of its three constructors passes
 * straight through to the matching parent constructor, and its measurement is the parent's
 * unchanged.
 */
package com.dorsarix.ydb.index.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class ChildPullGridView extends PullToRefreshGridView{
    public ChildPullGridView(Context context) {
        super(context);
    }

    public ChildPullGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildPullGridView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
