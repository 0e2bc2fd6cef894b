/*
 * One tick of the latest-publish countdown loop. When onComplete gets false, it updates the
 * countdown of each leading status-2 item, asks for a retry on any item whose update returns
 * false, and schedules the next tick. A true completion ends the loop.
 */
package com.dorsarix.ydb.index.view;

import android.widget.GridView;

import com.brarario.android.core.TracedCallback;

class NewLuckPollCallback extends TracedCallback {
    final NewLuckView luckView;

    NewLuckPollCallback(NewLuckView luckView) {
        this.luckView = luckView;
    }

    @Override
    protected void onComplete(boolean success) {
        if (!success) {
            for (int i = 0; i < luckView.adapter.getItems().size(); i++) {
                // The walk stops at the first item not in status 2, so pending items must sit at
                // the top of the list.
                if (luckView.adapter.getItems().get(i).status == 2) {
                        if (!luckView.adapter.updateCountdown(luckView.adapter.getItems().get(i).publish_time, i, (GridView) luckView.refreshGrid.getRefreshableView())) {
                            luckView.retryLoad(luckView.adapter.getItems().get(i).group_id);
                        }
                } else {
                    break;
                }
            }
        luckView.getOverPlusTime();
        }
    }
}
