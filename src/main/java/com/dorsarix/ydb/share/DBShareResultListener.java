/*
 * UMeng share callback for DBShareActivity: start and success are ignored, errors are only logged,
 * and a cancel is logged and shown to the user as a toast.
 */
package com.dorsarix.ydb.share;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarario.android.core.Logger;

class DBShareResultListener implements UMShareListener {

    final DBShareActivity activity;

    DBShareResultListener(DBShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA shareMedia) {

    }

    @Override
    public void onResult(SHARE_MEDIA shareMedia) {

    }

    @Override
    public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
        // A null message is printed as "null" by the string concatenation.
        Logger.debug(shareMedia.name() + "---------------" + throwable.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA shareMedia) {
        Logger.debug("用户取消" + shareMedia.name());
        activity.showToast("分享取消");
    }
}
