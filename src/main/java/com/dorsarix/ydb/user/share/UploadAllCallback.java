/*
 * Receives the outcome of the whole upload chain. On success it triggers the wrapped submit
 * callback and shows a toast; on failure it shows an error and closes the screen.
 */
package com.dorsarix.ydb.user.share;

import com.brarario.android.core.AsyncResult;

class UploadAllCallback extends AsyncResult {
    final CreateShareActivity activity;
    final AsyncResult callback;

    UploadAllCallback(CreateShareActivity activity, Object tag, int flags, AsyncResult callback) {
        super(tag, flags);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean succ) {
        if (succ) {
            if (callback != null)
                callback.succeed();
            activity.showToast("上传成功");
        } else {
            activity.showToast("图片上传失败，请稍后重试");
            activity.finish();
        }
    }
}
