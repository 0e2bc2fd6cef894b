/*
 * Link from ImagePicker.requestCameraPermission to the camera: when onComplete is called with
 * false, it schedules CameraCaptureCallback on the task executor with first argument 500.
 */
package com.dorsarix.ydb.user;

import com.brarario.android.core.TaskExecutor;
import com.brarario.android.core.TracedCallback;

class StoragePermissionCallback extends TracedCallback {
    final ImagePicker picker;

    StoragePermissionCallback(ImagePicker owner) {
        picker = owner;
    }

    @Override
    protected void onComplete(boolean success) {
        if (!success) {
            TaskExecutor.instance.schedule(500, 0, new CameraCaptureCallback(this));
        }
    }
}
