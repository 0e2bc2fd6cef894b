/*
 * Posts the add-image message when the grid's add tile is tapped; CreateShareActivity answers it
 * by opening the image chooser while room remains.
 */
package com.dorsarix.ydb.user.share;

import android.view.View;

import com.dorsarix.shop.YApplication;

class AddImageClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;

    AddImageClickListener(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        YApplication.getInstance().sendMessage(65304,null,null);
    }
}
