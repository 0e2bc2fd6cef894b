/*
 * Finishes a refresh of the past-publish screen by copying the loaded publishes into the
 * activity's adapter and passing the outcome on. A failure with error code 1 still updates the
 * adapter, because at the last page the entries were stored before the failure was reported.
 */
package com.dorsarix.ydb.pastpublish;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.PastPublish;

import java.util.List;

class PastPublishLoadCallback extends AsyncResult<List<PastPublish>> {

    final DBPastPublishActivity activity;
    final AsyncResult callback;

    PastPublishLoadCallback(DBPastPublishActivity activity, Object context, int lifeCycle, AsyncResult callback) {
        super(context, lifeCycle);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean succeed) {
        // Code 1 is the last-page signal, not a transport error, so its data is still shown.
        if (succeed || getErrorCode() == 1) {
            activity.adapter.replaceData(activity.service.getPublishes());
            if (callback != null) {
                // The caller still sees the code 1 failure, so it can stop asking for more pages.
                if(succeed)
                    callback.succeed();
                else
                    callback.fail(getStatus(), getErrorCode(), getErrorMessage());
            }
        } else {
            if (callback != null) {
                callback.fail(getStatus(), getErrorCode(), getErrorMessage());
            }
        }
    }
}
