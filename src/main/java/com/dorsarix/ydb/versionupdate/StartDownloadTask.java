/*
 * Runs UpdateActivity.startDownload again from TaskExecutor when a download was requested off the
 * main thread.
 */
package com.dorsarix.ydb.versionupdate;

import com.brarario.android.core.TracedCallback;

/**
 * startDownload
 */
class StartDownloadTask extends TracedCallback {
    final UpdateActivity activity;

    StartDownloadTask(UpdateActivity pActivity) {
        activity = pActivity;
    }

    @Override
    protected void onComplete(boolean pSuccess) {
        activity.startDownload();
    }

}
