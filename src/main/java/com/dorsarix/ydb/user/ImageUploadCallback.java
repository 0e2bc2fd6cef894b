/*
 * Upload result for a picked avatar. On success the key returned by the upload is stored on
 * ModifyUserActivity and the header image shows the local file; on failure a toast asks the user
 * to choose again.
 */
package com.dorsarix.ydb.user;

import com.brarario.android.core.AsyncResult;

class ImageUploadCallback extends AsyncResult<String> {
    final ImageUploadListener listener;
    final String imagePath;

    ImageUploadCallback(ImageUploadListener owner, Object cat, int pri, String path) {
        super(cat, pri);
        this.listener = owner;
        this.imagePath = path;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            listener.activity.avatarKey = getResult();
            listener.activity.headImage.setURL("file://" + imagePath);
        } else {
            listener.activity.showToast("图片上传失败了，请重新选择");
        }
    }
}
