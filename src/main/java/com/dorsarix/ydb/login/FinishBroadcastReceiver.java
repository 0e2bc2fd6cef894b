package com.dorsarix.ydb.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the phone entry screen when a verification screen broadcasts "com.finish" after a
 * successful login.
 */
class FinishBroadcastReceiver extends BroadcastReceiver {
    final LoginActivity activity;

    FinishBroadcastReceiver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.finish".equals(intent.getAction())) {
            activity.finish();
        }
    }
}
