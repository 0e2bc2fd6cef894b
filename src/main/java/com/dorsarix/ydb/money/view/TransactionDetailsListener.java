/*
 * Supplies transaction-detail pages to a DTListView driven by ListRefreshController, passing each
 * request to TransactionDetailsView. When the list is bound, it installs a centred empty-state
 * view with the no-data image. These views are built from the Context given at construction.
 */
package com.dorsarix.ydb.money.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTListView;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.view.ListRefreshController;

class TransactionDetailsListener implements ListRefreshController.ListDataSource {
    final TransactionDetailsView owner;
    final Context context;

    TransactionDetailsListener(TransactionDetailsView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void loadPage(DTListView dtListView, boolean reset, AsyncResult<Boolean> asyncResult) {
        // The reset flag and callback pass through unchanged; the controller hears the outcome
        // only when TransactionDetailsLoadCallback completes.
        owner.loadRecords(reset, asyncResult);
    }

    @Override
    public void onBind(DTListView dtListView) {
        {
            // add empty message view
            RelativeLayout emptyMessageContainer = new RelativeLayout(context);
            emptyMessageContainer.setGravity(Gravity.CENTER);
            // The container is set as the empty view first, and its centre gravity keeps the inner
            // layout with the full-width image in the middle.
            dtListView.setEmptyView(emptyMessageContainer);

            RelativeLayout emptyMessage = new RelativeLayout(context);
            emptyMessageContainer.addView(emptyMessage);

            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.mipmap.r_android_detail_no_data);
            emptyMessage.addView(imageView,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT));

        }
    }
}
