/*
 * Completes a default-flag change started by AddressListAdapter.updateDefault. Success posts event
 * 4083 so AddressManagerView reloads; failure shows the error using the Context kept in this
 * class's own field. The Object context given to the superclass is a separate value, and
 * updateDefault passes null for it.
 */
package com.dorsarix.ydb.address;

import android.content.Context;
import android.widget.Toast;

import com.brarario.android.core.DTApplication;
import com.brarario.android.core.ToastUtil;
import com.brarario.android.core.AsyncResult;

class SetDefaultCallback extends AsyncResult {

    final AddressListAdapter adapter;
    final Context context;

    SetDefaultCallback(AddressListAdapter adapter, Object context, int level, Context context1) {
        super(context, level);
        this.adapter = adapter;
        this.context = context1;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            DTApplication.getInstance().getMessageCenter().sendMessage(4083, null, null);
        } else {
            ToastUtil.makeText(context, getErrorMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
