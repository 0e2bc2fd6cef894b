/*
 * Carries one download percentage from ApkDownloadCallback to the activity's DBProgress bar when
 * TaskExecutor runs it.
 */
package com.dorsarix.ydb.versionupdate;

import com.brarario.android.core.TracedCallback;

class DownloadProgressTask extends TracedCallback {
    final ApkDownloadCallback callback;
    final int progress;

    DownloadProgressTask(ApkDownloadCallback pCallback, int pProgress) {
        callback = pCallback;
        progress = pProgress;
    }

    @Override
    protected void onComplete(boolean pSuccess) {
        // The bar is set only when onComplete gets false.
        if (!pSuccess) {
            callback.activity.downloadProgress.setProgress(progress);
        }
    }
}
