/*
 * Decides what the splash screen does once the splash data request finishes, by comparing the
 * fresh bean with the cached bean the activity holds. It either shows the cached image with a
 * countdown or moves straight on through navigateNext. It schedules the fresh bean whenever the
 * cached splash is missing, different or not marked ready.
 */
package com.dorsarix.ydb.index;

import android.text.TextUtils;
import android.view.View;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DisplayUtil;
import com.brarario.android.core.PreferenceUtil;
import com.dorsarix.ydb.bean.DBSplashBean;

class SplashLoadCallback extends AsyncResult<DBSplashBean> {

    final SplashActivity activity;
    final String cachedJson;

    SplashLoadCallback(SplashActivity activity, Object tag, int completeOrder, String cachedJson) {
        super(tag, completeOrder);

        this.activity = activity;
        this.cachedJson = cachedJson;
    }

    @Override
    protected void onComplete(boolean success) {
        // A result counts only when splashType is 0. Any other type, like a failed request, takes
        // the navigateNext branch at the end.
        success = success && activity.splashType == 0;
        if (success) {
            DBSplashBean bean = getResult();
            // With no cached JSON there is nothing to show yet, so the screen moves on now and the
            // new bean is scheduled.
            if (TextUtils.isEmpty(cachedJson)) {
                activity.navigateNext();
                activity.scheduleSplash(bean);
            } else {
                // splash changed or cached image not ready: show the cached one if possible, then fetch the new one
                if (!TextUtils.equals(bean.image_url, activity.splashBean.image_url) || !TextUtils.equals(bean.o_value, activity.splashBean.o_value)
                        || !PreferenceUtil.getBoolean(activity, "imageOK")) {
                    if (DisplayUtil.fileExists(activity.splashImagePath) && PreferenceUtil.getBoolean(activity, "imageOK")) {
                        activity.countdownText.setVisibility(View.VISIBLE);
                        activity.showSplashImage(activity.splashBean);
                        activity.startCountdown(activity.splashBean.duration);
                    } else {
                        activity.navigateNext();
                    }
                    activity.scheduleSplash(bean);
                } else {
                    // Same image and o_value, and the image is marked ready: the cached file is
                    // reused and nothing is scheduled. If the file is gone, the screen moves on
                    // and the bean is scheduled again.
                    if (DisplayUtil.fileExists(activity.splashImagePath)) {
                        activity.countdownText.setVisibility(View.VISIBLE);
                        activity.showSplashImage(activity.splashBean);
                        activity.startCountdown(activity.splashBean.duration);
                    } else {
                        activity.navigateNext();
                        activity.scheduleSplash(bean);
                    }
                }
            }
        } else {
            activity.navigateNext();
        }
    }

}
