/*
 * Supplies charge-record pages to a DTListView that ListRefreshController drives, and gives that
 * list an empty-state view. Page requests go straight to the owning ChargeRecordView, and binding
 * builds the no-data view from the owner's Context.
 */
package com.dorsarix.ydb.money.view;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTListView;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.view.ListRefreshController;

class ChargeRecordListener implements ListRefreshController.ListDataSource  {
    final ChargeRecordView owner;

    ChargeRecordListener(ChargeRecordView owner) {
        this.owner = owner;
    }

    @Override
    public void loadPage(DTListView dtListView, boolean reset, AsyncResult<Boolean> asyncResult) {
        // The reset flag and callback pass through unchanged, so the controller learns the outcome
        // only when ChargeRecordLoadCallback completes.
        owner.loadRecords(reset, asyncResult);
    }

    @Override
    public void onBind(DTListView dtListView) {
        {
            // add empty message view
            RelativeLayout emptyMessageContainer = new RelativeLayout(owner.getContext());
            emptyMessageContainer.setGravity(Gravity.CENTER);
            // The container becomes the empty view before it gets children, and its centre gravity
            // keeps the inner layout holding the image in the middle.
            dtListView.setEmptyView(emptyMessageContainer);

            RelativeLayout emptyMessage = new RelativeLayout(owner.getContext());
            emptyMessageContainer.addView(emptyMessage);

            ImageView imageView = new ImageView(owner.getContext());
            imageView.setImageResource(R.mipmap.r_android_detail_no_data);
            emptyMessage.addView(imageView,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT));

        }
    }
}
