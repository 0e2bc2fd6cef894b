/*
 * Finish step scheduled from DBShareActivity.onPause; it finishes the activity whether or not the
 * task was discarded.
 */
package com.dorsarix.ydb.share;

import com.brarario.android.core.TracedCallback;

class DBShareFinishCallback extends TracedCallback {

    final DBShareActivity activity;

    DBShareFinishCallback(DBShareActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onComplete(boolean discarded) {
        activity.finish();
    }
}
