/*
 * Listener given to ImagePicker that uploads the chosen image path through ImageUploader, passing
 * the path along so the callback can show the local file.
 */
package com.dorsarix.ydb.user;

import com.dorsarix.shop.ImageUploader;

class ImageUploadListener implements ImagePicker.OnImageSelectedListener {
    final ModifyUserActivity activity;

    ImageUploadListener(ModifyUserActivity owner) {
        activity = owner;
    }

    @Override
    public void onImageSelected(String path) {
        activity.getComponent(ImageUploader.class).uploadImage(path, new ImageUploadCallback(this, null, 0, path));
    }
}
