package com.dorsarix.ydb.UserJoin;

import android.view.View;

import com.dorsarix.shop.YApplication;

class PublishingJoinClickListener implements View.OnClickListener {
    final PublishingListDelegate owner;

    PublishingJoinClickListener(PublishingListDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Sends message 65300 with no arguments, the same message the published tab's empty
        // view sends.
        YApplication.instance.sendMessage(65300, null, null);
    }
}
