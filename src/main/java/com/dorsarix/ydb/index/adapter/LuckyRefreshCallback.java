/*
 * Replaces the bean at one position of a LuckyPublishAdapter's list when its scheduled task
 * completes with success false. The grid is redrawn only if that position is currently on screen.
 */
package com.dorsarix.ydb.index.adapter;

import android.widget.GridView;

import com.brarario.android.core.TracedCallback;
import com.dorsarix.ydb.bean.NewPublishBean;

class LuckyRefreshCallback extends TracedCallback {

    final LuckyPublishAdapter adapter;
    final GridView gridView;
    final int position;
    final NewPublishBean bean;

    LuckyRefreshCallback(LuckyPublishAdapter adapter, GridView gridView, int position, NewPublishBean bean) {
        this.adapter = adapter;
        this.gridView = gridView;
        this.position = position;
        this.bean = bean;
    }

    @Override
    protected void onComplete(boolean success) {
        if (!success) {
            int firstVisible = gridView.getFirstVisiblePosition();
            int lastVisible = gridView.getLastVisiblePosition();
            adapter.items.set(position, bean);
            // An off-screen row picks up the new bean the next time getView binds it.
            if (position >= firstVisible && position <= lastVisible) adapter.notifyDataSetChanged();
        }
    }

}
