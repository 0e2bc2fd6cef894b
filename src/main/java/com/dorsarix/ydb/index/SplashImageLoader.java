/*
 * When its own task completes, starts downloading the splash bean's image_url into the activity's
 * splashImagePath, with a SplashImageCallback that records whether the download worked.
 */
package com.dorsarix.ydb.index;

import com.brarario.android.core.HttpRequestManager;
import com.brarario.android.core.TracedCallback;
import com.dorsarix.ydb.bean.DBSplashBean;

class SplashImageLoader extends TracedCallback {

    final SplashActivity activity;
    final HttpRequestManager imageLoader;
    final DBSplashBean bean;

    SplashImageLoader(SplashActivity activity, HttpRequestManager imageLoader, DBSplashBean bean) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.bean = bean;
    }

    @Override
    protected void onComplete(boolean success) {
        // The download starts whatever the success argument is.
        imageLoader.startRequest(true, bean.image_url, activity.splashImagePath, 1024, null, new SplashImageCallback(this, null, 2));
    }

}
