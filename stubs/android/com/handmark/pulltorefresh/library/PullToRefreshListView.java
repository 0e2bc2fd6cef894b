/*
 * Stand-in for PullToRefreshListView of the pull-to-refresh library com.handmark.pulltorefresh
 * (no registry serves that library).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/** Pull-to-refresh over a ListView; the XML attributes (divider, selector, ...) go to the ListView. */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {

        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {

        super(context, mode);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {

        ListView listView = new ListView(context, attrs);
        // The id from XML stays with this layout only.
        listView.setId(View.NO_ID);
        return listView;
    }
}
