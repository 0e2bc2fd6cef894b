/*
 * Callback that makes the held UpdateActivity show its download-failed state when the traced task
 * completes.
 */
package com.dorsarix.ydb.versionupdate;

import com.brarario.android.core.TracedCallback;

/**
 * Shows a failed download on the main thread.
 */
class DownloadFailedTask extends TracedCallback {
    final UpdateActivity activity;

    DownloadFailedTask(UpdateActivity pActivity) {
        activity = pActivity;
    }

    @Override
    protected void onComplete(boolean willError) {
        // The failure display appears only when willError is false; a true value ends with nothing
        // shown.
        if (!willError) {
            activity.showDownloadFailed();
        }
    }
}
