/*
 * Completion handler for the address bind request made by MOrderChooseAddrActivity. On success it
 * broadcasts key 4089 with no payload and schedules OrderChooseRetryCallback; on failure it does
 * nothing and leaves the picker open.
 */
package com.obvevik.market.address;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTApplication;
import com.brarario.android.core.TaskExecutor;

class OrderChooseCallback extends AsyncResult {
    final MOrderChooseAddrActivity activity;

    OrderChooseCallback(MOrderChooseAddrActivity activity, Object cancelHint, int timeout) {
        super(cancelHint, timeout);
        this.activity = activity;
    }

    @Override
    protected void onComplete(boolean result) {
        if (result) {
            DTApplication.getInstance().getMessageCenter().sendMessage(4089,null,null);
            // close the activity after a 500 ms delay
            TaskExecutor.instance.schedule(500, 0, new OrderChooseRetryCallback(this));
        }
    }
}
