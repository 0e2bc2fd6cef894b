/*
 * Handles the product-list title bar. LEFT_FIRST finishes the activity. RIGHT_FIRST opens the
 * batch-buy screen for the same tag and tagType, or the login screen when no user is signed in.
 */
package com.dorsarix.ydb.classify;

import android.content.Intent;

import com.brarario.android.core.DTTitleBar;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.batch.DBBatchBuyActivity;
import com.dorsarix.ydb.login.LoginActivity;
import com.dorsarix.ydb.user.UserManager;

class ListTitleListener implements DTTitleBar.OnTitleBarClickListener {

    final ClassifyListActivity activity;

    ListTitleListener(ClassifyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleBarClick(DTTitleBar.ButtonPosition item) {
        switch (item) {
            case LEFT_FIRST:
                activity.finish();
                break;
            case RIGHT_FIRST:
                UserManager userManager = YApplication.instance.getComponent(UserManager.class);
                // A null user from UserManager means nobody is signed in, so login is shown
                // instead and the batch-buy screen is not opened.
                if (userManager.getUser() == null) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                } else {
                    DBBatchBuyActivity.start(activity, activity.tag, activity.tagType);
                }
                break;
            default:
                break;
        }
    }
}
