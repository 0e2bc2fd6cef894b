/*
 * Result listener on the picker's activity that routes each returned screen by request code: 1 is
 * the chooser, 101 the camera, 102 and 103 the gallery, and 104 the photo editor. Each branch that
 * continues the flow calls back into ImagePicker, which registers a new handler before the next
 * launch. Only code 104 reaches the listener.
 */
package com.dorsarix.ydb.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.AppConstants;
import com.brarario.android.core.DTActivity;
import com.brarario.android.core.Logger;

class ImagePickerResultHandler implements DTActivity.ActivityResultListener {
    final ImagePicker picker;

    ImagePickerResultHandler(ImagePicker owner) {
        picker = owner;
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        // 拍照返回时 data 可能为空
        if (requestCode != 101 && data == null) {
            return;
        }
        if (requestCode == 1) {
            // A missing position gives -1, which falls to the default branch and finishes the
            // activity.
            int position = data.getIntExtra("position", -1);
            switch (position) {
                case 0:
                    picker.openGallery();
                    break;
                case 1:
                    picker.requestCameraPermission();
                    break;
                default:
                    picker.activity.finish();
                    break;
            }
        } else if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                String picName = AppConstants.CHAT_TAKE_IMG;
                // Same path that CameraCaptureCallback created and handed to the camera as its
                // output.
                String filePath = picName + "usertake.png";
                picker.openPhotoEditor(filePath);
            }
        } else if (requestCode == 103) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                if (uri == null) {
                    picker.activity.showToast("");
                    return;
                }
                if (uri.toString().startsWith("file:///")) {
                    String url = uri.toString();
                    url = url.replace("file://", "").trim();
                    picker.openPhotoEditor(url);
                    return;
                }
                // A content URI is resolved to a filesystem path through the media store; the path
                // may be "" when no row matches.
                if (uri.toString().startsWith("content://")) {
                    String filepath = picker.getRealPathFromUri(uri);
                    picker.openPhotoEditor(filepath);
                    return;
                }

                // Any other scheme is reported as an error, and the flow stops here.
                picker.activity.showToast("错误");
            }
        } else if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();

                if (uri == null) {
                    picker.activity.showToast("");
                    return;
                }
                if (uri.toString().startsWith("file:///")) {
                    String url = uri.toString();
                    url = url.replace("file://", "").trim();
                    picker.openPhotoEditor(url);
                    return;
                }
                if (uri.toString().startsWith("content://")) {
                    String filepath = picker.getRealPathFromUri(uri);
                    picker.openPhotoEditor(filepath);
                    return;
                }
                picker.activity.showToast("错误");
            }
        } else if (requestCode == 104) {
            if (resultCode == Activity.RESULT_OK) {
                // The editor returns the final path under "image", "" when the crop failed (it has
                // already shown why). Only a real path is handed to the listener.
                String path = data.getStringExtra("image");
                if (path == null) {
                    picker.activity.showToast("");
                    return;
                }
                if (picker.listener != null && !path.isEmpty()) {
                    picker.listener.onImageSelected(path);
                }
            }
        } else {
            Logger.log(requestCode + "--------" + resultCode);
        }
    }
}
