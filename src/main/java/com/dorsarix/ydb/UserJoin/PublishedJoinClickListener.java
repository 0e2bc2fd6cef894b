package com.dorsarix.ydb.UserJoin;

import android.view.View;

import com.dorsarix.shop.YApplication;

class PublishedJoinClickListener implements View.OnClickListener {
    final PublishedListDelegate owner;

    PublishedJoinClickListener(PublishedListDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Sends message 65300 with no arguments. The publishing tab's empty view sends the
        // same message.
        YApplication.instance.sendMessage(65300, null, null);

    }
}
