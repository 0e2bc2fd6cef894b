/*
 * Shows or hides one cell's number panel and arrow image. It stores the new state in the bean's
 * isOpenDetail (1 for open, 0 for closed), so the adapter's bindView can restore it after the cell
 * is recycled.
 */
package com.dorsarix.ydb.UserJoin;

import android.view.View;

import com.dorsarix.ydb.bean.DBUserBuyListBean;

class JoinDetailToggleListener implements View.OnClickListener{

    final UserProductJoinListAdapter adapter;
    final UserProductJoinListAdapter.ProductJoinCellHolder holder;
    final DBUserBuyListBean bean;
    JoinDetailToggleListener(UserProductJoinListAdapter adapter,UserProductJoinListAdapter.ProductJoinCellHolder holder,DBUserBuyListBean bean){
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
    }
    @Override
    public void onClick(View v) {
        // The current visibility decides the direction, so each click flips the state.
        if (holder.numbersLayout.getVisibility() == View.VISIBLE) {
            holder.numbersLayout.setVisibility(View.GONE);
            holder.moreImageView.setVisibility(View.GONE);
            // The state lives in the bean rather than the holder because the holder moves to other
            // rows when the view is reused.
            bean.isOpenDetail = 0;
        } else {
            holder.numbersLayout.setVisibility(View.VISIBLE);
            holder.moreImageView.setVisibility(View.VISIBLE);
            bean.isOpenDetail = 1;
        }

    }
}
