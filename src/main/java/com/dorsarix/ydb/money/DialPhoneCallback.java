package com.dorsarix.ydb.money;

import android.content.Intent;
import android.net.Uri;

import com.AppConstants;

/**
 * Handles the "拨打电话" choice of the service dialog. ACTION_DIAL only opens the dialer with the
 * service number filled in; it places no call.
 */
class DialPhoneCallback implements CustomerServiceDialog.OnDialPhoneListener {

    final DBDuoBaoMoneyActivity activity;

    DialPhoneCallback(DBDuoBaoMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialPhone() {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppConstants.SERVICE_PHONE));
        activity.startActivity(intent);
    }
}
