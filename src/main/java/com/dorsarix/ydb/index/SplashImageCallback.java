/*
 * Records the outcome of a splash image download. On success it marks the image ready under
 * "imageOK" and saves the loader's splash bean as JSON under "splashJson". On failure it only
 * clears "imageOK".
 */
package com.dorsarix.ydb.index;

import com.alibaba.fastjson.JSON;
import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.PreferenceUtil;

class SplashImageCallback extends AsyncResult<Object> {

    final SplashImageLoader loader;

    SplashImageCallback(SplashImageLoader loader, Object tag, int completeOrder) {
        super(tag, completeOrder);
        this.loader = loader;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            PreferenceUtil.putBoolean(loader.activity, "imageOK", true);
            PreferenceUtil.putString(loader.activity, "splashJson", JSON.toJSONString(loader.bean));
        } else {
            PreferenceUtil.putBoolean(loader.activity, "imageOK", false);
        }
    }
}
