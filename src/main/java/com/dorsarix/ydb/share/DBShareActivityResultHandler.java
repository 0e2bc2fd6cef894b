/*
 * Passes activity results on to the UMeng SDK, so a share that went through another app can report
 * its outcome.
 */
package com.dorsarix.ydb.share;

import android.content.Intent;

import com.umeng.socialize.UMShareAPI;
import com.brarario.android.core.DTActivity;

class DBShareActivityResultHandler implements DTActivity.ActivityResultListener {

    final DBShareActivity activity;

    DBShareActivityResultHandler(DBShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}
