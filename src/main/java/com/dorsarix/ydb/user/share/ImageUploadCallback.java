/*
 * Handles the result of one image upload in the submit chain: it moves on to the next image,
 * reports that all images are done, or retries the same image.
 */
package com.dorsarix.ydb.user.share;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.Logger;

class ImageUploadCallback extends AsyncResult<String> {
    final CreateShareActivity activity;
    final int index;
    final AsyncResult callback;

    ImageUploadCallback(CreateShareActivity activity, Object tag, int flags, int index, AsyncResult callback) {
        super(tag, flags);
        this.activity = activity;
        this.index = index;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean succ) {
        if (succ) {
            Logger.debug("上传成功");
            activity.uploadRetries = 0;
            activity.uploadedUrls.add(getResult());
            // Index size - 2 is the last real image, because the placeholder takes the last entry.
            if (index == activity.imagePaths.size() - 2) {
                if (callback != null)
                    callback.succeed();
            } else {
                activity.uploadImageAt(index + 1, callback);
            }
        } else {
            // the same image is retried up to 3 times before giving up
            if (activity.uploadRetries == 3) {
                if (callback != null)
                    callback.fail(ResultStatus.DTAsyncResFailed, "上传失败");
            } else {
                activity.uploadRetries++;
                activity.uploadImageAt(index, callback);
            }
        }
    }
}
