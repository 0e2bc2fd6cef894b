/*
 * Handles the server reply to a delete. On success it broadcasts message code 4083, which
 * AddressManagerView answers with a full list reload; on failure it shows the error message in a
 * long toast.
 */
package com.obvevik.market.address;

import android.widget.Toast;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTApplication;
import com.brarario.android.core.ToastUtil;

/**
 * delete callback
 */


class DeleteCallback extends AsyncResult {

    final DeleteConfirmListener outer;

    DeleteCallback(DeleteConfirmListener confirmListener, Object tag, int priority) {
        super(tag, priority);
        this.outer = confirmListener;
    }

    @Override
    protected void onComplete(boolean flag) {
        if (flag) {
            DTApplication.getInstance().getMessageCenter().sendMessage(4083, null, null);
        } else {
            // The toast's context comes from the list view, reached through DeleteConfirmListener
            // and then DeleteClickListener.
            ToastUtil.makeText(this.outer.outer.listView.getContext(), this.getErrorMessage(),
                    Toast.LENGTH_LONG).show();
        }
    }
}
