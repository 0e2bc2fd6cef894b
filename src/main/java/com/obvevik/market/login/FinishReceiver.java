package com.obvevik.market.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the phone entry screen when MSmsVerificateActivity broadcasts "com.finish" after a
 * successful login.
 */
class FinishReceiver extends BroadcastReceiver {
    final MLoginActivity activity;

    FinishReceiver(MLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.finish".equals(intent.getAction())) {
            activity.finish();
        }
    }
}
