/*
 * Camera step of the image picker, run when onComplete is called with false. It makes sure the
 * capture file exists, points the camera intent's output at that file and starts the camera with
 * request code 101. ImagePickerResultHandler answers code 101 by opening the same file in the
 * photo editor. Below API 24 the file goes out as a plain file URI; from 24 on it goes through the
 * file provider.
 */
package com.dorsarix.ydb.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.AppConstants;
import com.brarario.android.core.DTApplication;
import com.brarario.android.core.DisplayUtil;
import com.brarario.android.core.TracedCallback;

import java.io.File;

class CameraCaptureCallback extends TracedCallback {
    final StoragePermissionCallback permissionCallback;

    CameraCaptureCallback(StoragePermissionCallback owner) {
        permissionCallback = owner;
    }

    @Override
    protected void onComplete(boolean success) {
        if (!success) {
            String picName = AppConstants.CHAT_TAKE_IMG;
            String filePath = picName + "usertake.png";
            if (!DisplayUtil.fileExists(filePath)) {
                DisplayUtil.createFile(filePath);
            }
            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            if (Build.VERSION.SDK_INT < 24) {
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
            } else {
                // The camera writes through a content link of the app's file provider.
                Uri uri = FileProvider.getUriForFile(DTApplication.getInstance(), DTApplication.getInstance().getPackageName() + ".fileprovider", new File(filePath));
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // Without this grant the camera app could not write through the content URI.
                getImageByCamera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            permissionCallback.picker.registerResultHandler();
            permissionCallback.picker.activity.startActivityForResult(getImageByCamera, 101);
        }
    }
}
