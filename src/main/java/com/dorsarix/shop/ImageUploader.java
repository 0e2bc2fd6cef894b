/*
 * Uploads an image in two requests. First it asks ShopApi for a GetUploadToken. Then it hands the
 * caller's string and that token to the Qiniu UploadManager built in onStart. UploadTokenCallback
 * passes the token to a QiniuUploadCallback, which starts the put. QiniuUploadCompleteHandler then
 * returns the stored key to the caller's callback. uploadManager stays null until onStart runs.
 */
package com.dorsarix.shop;

import android.text.TextUtils;

import com.AppConstants;
import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.ComponentBase;
import com.brarario.android.core.JsonParams;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

public class ImageUploader extends ComponentBase {

    UploadManager uploadManager;

    @Override
    protected void onCreate() {
        super.onCreate();
    }


    @Override
    protected void onStart() {
        // The upload uses 256 × 1024 = 262144-byte chunks and a 524288-byte threshold for chunked
        // uploads. Timeouts are 10 s to connect and 60 s for a response. Uploads are pinned to the
        // single host AppConstants.uploadHost.
        Configuration config = new Configuration.Builder().chunkSize(256 * 1024).putThreshhold(512 * 1024).connectTimeout(10).responseTimeout(60).zone(new FixedZone(new String[]{AppConstants.uploadHost})).build();
        uploadManager = new UploadManager(config);
        super.onStart();
    }

    private void requestUploadToken(AsyncResult<String> callback) {
        JsonParams json = new JsonParams();
        json.put("cdn_supplier", 0);
        json.put("upload_type", 0);
        this.getComponent(ShopApi.class).request("GetUploadToken", json, new UploadTokenCallback(this, null, 0, callback));
    }

    public void uploadImage(String key, AsyncResult<String> callback) {
        // A null or empty string fails at once, and no token request is sent.
        if (TextUtils.isEmpty(key)) {
            if (callback != null) {
                callback.fail(AsyncResult.ResultStatus.DTAsyncResFailed, "错误");
            }
        } else {
            requestUploadToken(new QiniuUploadCallback(this, null, 0, key, callback));
        }
    }

}
