/*
 * Handles the reply to a save started from AddressAdapter. On success it broadcasts message code
 * 4083 so the address manager reloads its list. On failure it shows the error in a long toast,
 * using the context captured when the save was started.
 */
package com.obvevik.market.address;

import android.content.Context;
import android.widget.Toast;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTApplication;
import com.brarario.android.core.ToastUtil;

/**
 * set default callback
 */


class SetDefaultCallback extends AsyncResult {


    final AddressAdapter outer;

    final Context context;

    SetDefaultCallback(AddressAdapter addressAdapter, Object tag, int priority, Context context) {
        super(tag, priority);
        this.outer = addressAdapter;
        this.context = context;
    }

    @Override
    protected void onComplete(boolean flag) {
        if (flag) {
            DTApplication.getInstance().getMessageCenter().sendMessage(4083, null, null);
        } else {
            ToastUtil.makeText(this.context, this.getErrorMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
