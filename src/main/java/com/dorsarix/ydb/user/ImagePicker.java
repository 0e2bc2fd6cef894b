/*
 * Singleton that drives picking an image for one DTActivity. showChooser opens a two-option
 * chooser, and the gallery and camera paths each start another screen. Every result returns to an
 * ImagePickerResultHandler that routes it by request code until PhotoEditActivity (code 104)
 * returns a path for the OnImageSelectedListener. The activity and listener fields are shared with
 * that handler and the callbacks, so showChooser must run first to set them. Each launch calls
 * registerResultHandler just before startActivityForResult.
 */
package com.dorsarix.ydb.user;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.brarario.android.core.DTActivity;
import com.brarario.android.core.TaskExecutor;

import java.util.ArrayList;

public class ImagePicker {
    private static ImagePicker instance;
    /**
     * Set by showChooser and cleared by release; the methods that build intents or query the
     * content resolver read it.
     */
    DTActivity activity;
    OnImageSelectedListener listener;

    public interface OnImageSelectedListener {
        void onImageSelected(String path);
    }

    private ImagePicker() {}

    public static ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    /**
     * 获取图片
     */
    public void showChooser(DTActivity _activity, OnImageSelectedListener listener) {
        activity = _activity;
        Intent intent = new Intent(activity, ChooseActivity.class);
        ArrayList<String> names = new ArrayList<>();
        // The handler treats returned position 0 as the gallery and 1 as the camera, so these
        // names must stay in this order.
        names.add("相册");
        names.add("拍照");
        intent.putStringArrayListExtra("names", names);
        registerResultHandler();
        activity.startActivityForResult(intent, 1);
        this.listener = listener;
    }

    public void registerResultHandler() {
        activity.setActivityResultListener(new ImagePickerResultHandler(this));
    }

    public void requestCameraPermission() {
        TaskExecutor.instance.schedule(500, 0, new StoragePermissionCallback(this));
    }

    public void openGallery() {
        Intent intentFromGallery = new Intent(Intent.ACTION_GET_CONTENT); // 打开系统相册
        intentFromGallery.addCategory(Intent.CATEGORY_OPENABLE);
        intentFromGallery.setType("image/jpeg"); // 这里是设置所有的图片类别为一种类型，可以根据自己需要自己设置
        registerResultHandler();
        // 设置系统相册返回的参数码标识我们返回的 是在相册里面选择图片的时候返回
        if (Build.VERSION.SDK_INT >= 19) {
            activity.startActivityForResult(intentFromGallery, 102);
        } else {
            activity.startActivityForResult(intentFromGallery, 103);
        }
    }

    public void openPhotoEditor(String path) {
        Intent intentFromGallery = new Intent(activity, PhotoEditActivity.class);
        intentFromGallery.putExtra("path", path);
        registerResultHandler();
        activity.startActivityForResult(intentFromGallery, 104);
    }

    public String getRealPathFromUri(Uri contentUri) {
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(activity, contentUri)) {
            String wholeID = DocumentsContract.getDocumentId(contentUri);
            // 使用':'分割
            String id = "";
            // A document id has the form "type:id", so "image:42" gives "42", which is matched
            // against the media store's _ID column. An id with no ':' makes the index throw, and
            // the method returns "".
            try {
                id = wholeID.split(":")[1];
            } catch (Exception e) {
                return id;
            }

            String[] column = {MediaStore.Images.Media.DATA};
            // where id = ?
            String sel = MediaStore.Images.Media._ID + "=?";
            Cursor cursor = activity
                    .getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel, new String[]{id}, null);
            String filePath = "";
            int columnIndex = cursor.getColumnIndex(column[0]);
            // If no media row has that id, the result stays "".
            if (cursor.moveToFirst()) {
                filePath = cursor.getString(columnIndex);
            }
            cursor.close();
            return filePath;
        } else {
            // For other URIs the URI itself is queried for its DATA column, and a null cursor
            // yields "".
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = activity.getContentResolver().query(contentUri, projection, null, null, null);
            if (cursor == null) {
                return "";
            }
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String path = cursor.getString(column_index);
            cursor.close();
            return path;
        }
    }

    public void release() {
        activity = null;
    }
}
