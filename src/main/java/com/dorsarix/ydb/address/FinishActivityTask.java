/*
 * Delayed task that reaches the address form through PostSaveCallback and SaveAddressCallback and
 * finishes the form's hosting activity from onComplete. The form's context must be an Activity for
 * the cast to succeed.
 */
package com.dorsarix.ydb.address;

import android.app.Activity;

import com.brarario.android.core.TracedCallback;

class FinishActivityTask extends TracedCallback {

    final PostSaveCallback postSaveCallback;

    FinishActivityTask(PostSaveCallback postSaveCallback) {
        this.postSaveCallback = postSaveCallback;
    }

    @Override
    protected void onComplete(boolean success) {
        if (!success) {
            ((Activity) postSaveCallback.saveCallback.addressView.getContext()).finish();
        }
    }
}
