/*
 * Runs after a saved address is bound for use. On success it posts event 4089 and schedules
 * FinishActivityTask with a delay argument of 500; a failed bind does nothing here.
 */
package com.dorsarix.ydb.address;

import com.brarario.android.core.DTApplication;
import com.brarario.android.core.TaskExecutor;
import com.brarario.android.core.AsyncResult;

class PostSaveCallback extends AsyncResult {

    final SaveAddressCallback saveCallback;

    PostSaveCallback(SaveAddressCallback saveCallback, Object context, int level) {
        super(context, level);
        this.saveCallback = saveCallback;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            DTApplication.getInstance().getMessageCenter().sendMessage(4089, null, null);
            TaskExecutor.instance.schedule(500, 0, new FinishActivityTask(this));
        }
    }
}
