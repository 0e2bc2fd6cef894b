/*
 * Routes a tap on the message entry by login state. When UserManager has no current user it opens
 * the login screen, and otherwise the message screen, both started from the index view's context.
 */
package com.dorsarix.ydb.index.view;

import android.content.Intent;
import android.view.View;

import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.login.LoginActivity;
import com.dorsarix.ydb.message.MessageActivity;
import com.dorsarix.ydb.user.UserManager;

class MessageEntryClickListener implements View.OnClickListener {
    final IndexView indexView;

    MessageEntryClickListener(IndexView indexView) {
        this.indexView = indexView;
    }

    @Override
    public void onClick(View v) {
        // A null user is the only test for being logged out.
        if (YApplication.instance.getComponent(UserManager.class).getUser() == null) {
            Intent intent = new Intent(indexView.getContext(), LoginActivity.class);
            indexView.getContext().startActivity(intent);
        } else {
            Intent intent = new Intent(indexView.getContext(), MessageActivity.class);
            indexView.getContext().startActivity(intent);
        }
    }
}
