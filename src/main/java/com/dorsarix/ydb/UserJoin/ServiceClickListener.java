/*
 * Whenever the bound view is clicked, posts application message 65300 with null arguments through
 * YApplication.instance.
 */
package com.dorsarix.ydb.UserJoin;

import android.view.View;

import com.dorsarix.shop.YApplication;

class ServiceClickListener implements View.OnClickListener {

    final ListStateListener owner;

    ServiceClickListener(ListStateListener listener) {
        this.owner = listener;
    }

    @Override
    public void onClick(View v) {
        YApplication.instance.sendMessage(65300, null, null);
    }
}
