/*
 * Handles the avatar upload result for the edit screen. Success stores the returned key for the
 * next submit and previews the picked file, while failure asks the user to pick again.
 */
package com.obvevik.market.user;

import com.brarario.android.core.AsyncResult;

class UploadImageCallback extends AsyncResult<String> {

    final AvatarPickListener listener;
    final String             path;

    UploadImageCallback(AvatarPickListener listener, Object userTag, int priority, String path) {

        super(userTag, priority);
        this.listener = listener;
        this.path = path;
    }

    @Override
    protected void onComplete(boolean isSuccess) {

        if (isSuccess) {
            listener.activity.avatarKey = this.getResult();
            listener.activity.headImage.setURL("file://" + path);
        } else {
            listener.activity.showToast("图片上传失败了，请重新选择");
        }
    }
}
