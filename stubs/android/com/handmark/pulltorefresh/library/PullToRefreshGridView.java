/*
 * Stand-in for PullToRefreshGridView of the pull-to-refresh library com.handmark.pulltorefresh
 * (no registry serves that library).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/** Pull-to-refresh over a GridView; the XML attributes (numColumns, spacing, ...) go to the GridView. */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context) {

        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public PullToRefreshGridView(Context context, Mode mode) {

        super(context, mode);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {

        GridView gridView = new GridView(context, attrs);
        // The id from XML stays with this layout only.
        gridView.setId(View.NO_ID);
        return gridView;
    }
}
