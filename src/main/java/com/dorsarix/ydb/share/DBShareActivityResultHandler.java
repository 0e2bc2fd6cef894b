package com.dorsarix.ydb.share;

import android.content.Intent;

import com.umeng.socialize.UMShareAPI;
import com.brarario.android.core.DTActivity;

/**
 * Passes activity results to UMShareAPI so the library can complete shares that return to this
 * screen through onActivityResult.
 */
class DBShareActivityResultHandler implements DTActivity.OnActivityResultListener {

    final DBShareActivity activity;

    DBShareActivityResultHandler(DBShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}
