/*
 * Receives the path chosen in the image picker and passes it to the image uploader. The upload
 * callback gets this listener, and through it the activity, together with the path.
 */
package com.obvevik.market.user;

import com.dorsarix.shop.ImageUploader;
import com.dorsarix.ydb.user.ImagePicker;

class AvatarPickListener implements ImagePicker.OnImageSelectedListener {

    final MModifyUserActivity activity;

    AvatarPickListener(MModifyUserActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onImageSelected(String imagePath) {

        activity.getComponent(ImageUploader.class)
                .uploadImage(imagePath,
                             new UploadImageCallback(this, null, 0, imagePath));
    }
}
