/*
 * After a successful transaction, broadcasts message 4089 with no data and uses TaskExecutor to
 * schedule ChooseAddrFinishDelayCallback after 500. That callback decides whether to finish the
 * chooser activity.
 */
package com.dorsarix.ydb.order;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTApplication;
import com.brarario.android.core.TaskExecutor;

class ChooseAddrFinishCallback extends AsyncResult {

    final DBMyOrderChooseAddrActivity activity;

    ChooseAddrFinishCallback(DBMyOrderChooseAddrActivity activity,
                                    Object tag,
                                    int priority) {
        super(tag, priority);
        this.activity = activity;
    }

    @Override
    protected void onComplete(
            boolean transactionSucceed) {
        // A failed transaction does nothing here: no message is sent and the activity stays open.
        if (transactionSucceed == true) {
            DTApplication
                    .getInstance()
                    .getMessageCenter()
                    .sendMessage(4089,
                            null,
                            null);
            TaskExecutor.instance.schedule(500,
                    0,
                    new ChooseAddrFinishDelayCallback(this));
        }
    }

}
