/*
 * Handles the reply to an address deletion. Success posts event 4083 so AddressManagerView reloads
 * its list; failure shows the error in a long toast. The toast's context is reached through the
 * confirm listener, its click listener and the list view.
 */
package com.dorsarix.ydb.address;

import android.widget.Toast;

import com.brarario.android.core.DTApplication;
import com.brarario.android.core.ToastUtil;
import com.brarario.android.core.AsyncResult;

class DeleteAddressCallback extends AsyncResult {

    final DeleteConfirmListener confirmListener;

    DeleteAddressCallback(DeleteConfirmListener confirmListener, Object context, int level) {
        super(context, level);
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            DTApplication.getInstance().getMessageCenter().sendMessage(4083, null, null);
        } else {
            ToastUtil.makeText(confirmListener.deleteClick.listView.getContext(), getErrorMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
