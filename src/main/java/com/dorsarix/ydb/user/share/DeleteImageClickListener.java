/*
 * Posts the delete-image message with the grid position captured at bind time; CreateShareActivity
 * removes the path at that position and refreshes the grid.
 */
package com.dorsarix.ydb.user.share;

import android.view.View;

import com.dorsarix.shop.YApplication;

class DeleteImageClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    final int position;

    DeleteImageClickListener(ImageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        YApplication.getInstance().sendMessage(65305,position,null);
    }
}
