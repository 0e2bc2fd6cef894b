/*
 * Pulls protocol.token out of a GetUploadToken response and passes it to the wrapped callback. In
 * ImageUploader that callback is a QiniuUploadCallback, which then starts the upload. Every
 * failure reaches the callback as DTAsyncResFailed with the same retry message for the user. This
 * covers a request error, a missing protocol or token, and bad JSON.
 */
package com.dorsarix.shop;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class UploadTokenCallback extends AsyncResult<String> {

    final ImageUploader uploader;
    final AsyncResult callback;

    UploadTokenCallback(ImageUploader uploader, Object o, int i, AsyncResult callback) {
        super(o, i);
        this.uploader = uploader;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean b) {
        JSONObject json;
        if (b) {
            Logger.log("qiniu-----");
            try {
                json = new JSONObject(getResult());
                if (json.has("protocol")) {
                    JSONObject protocol = json.getJSONObject("protocol");
                    // If protocol or token is absent, or the JSON does not parse, the callback
                    // receives fail.
                    if (protocol.has("token")) {
                        if (callback != null) {
                            callback.succeed(protocol.getString("token"));
                        }
                        // The return runs even with no callback, so the retry failure below is
                        // reached only when a key is missing or parsing threw.
                        return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (callback != null) {
                callback.fail(ResultStatus.DTAsyncResFailed, "图片上传失败，请稍后重试");
            }
        } else {
            // The server's error code and message appear only in this log. The callback gets the
            // generic retry text.
            Logger.log("appToken获取失败" + getErrorCode() + "---------" + getErrorMessage());
            if (callback != null) {
                callback.fail(ResultStatus.DTAsyncResFailed, "图片上传失败，请稍后重试");
            }
        }
    }
}
