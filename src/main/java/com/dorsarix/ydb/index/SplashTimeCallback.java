/*
 * Stores the fetched app type in splashType only on success, then calls loadCachedSplash either
 * way, so a failed request leaves splashType unchanged.
 */
package com.dorsarix.ydb.index;

import com.brarario.android.core.AsyncResult;

class SplashTimeCallback extends AsyncResult<Integer> {

    final SplashActivity activity;

    SplashTimeCallback(SplashActivity activity, Object host, int option) {
        super(host, option);
        this.activity = activity;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            activity.splashType = this.getResult();
        }
        activity.loadCachedSplash();
    }
}
