/*
 * Takes the upload token delivered as its result and starts the Qiniu put. The key field goes as
 * put's first argument and the token as its third. It passes itself to QiniuUploadCompleteHandler
 * so that the upload outcome reaches the wrapped callback.
 */
package com.dorsarix.shop;

import com.brarario.android.core.AsyncResult;

class QiniuUploadCallback extends AsyncResult<String> {

    final ImageUploader uploader;
    final String key;
    final AsyncResult callback;

    QiniuUploadCallback(ImageUploader uploader, Object o, int i, String key, AsyncResult callback) {
        super(o, i);
        this.uploader = uploader;
        this.key = key;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean b) {
        if (b) {
            try {
                // An exception while starting the put, including a null uploadManager, is turned
                // into a data-format failure.
                uploader.uploadManager.put(key, null, getResult(), new QiniuUploadCompleteHandler(this), null);
            } catch (Exception e) {
                if (callback != null) {
                    callback.fail(getStatus(), "七牛 数据格式错误");
                }
            }
        } else {
            if (callback != null) {
                callback.fail(getStatus(), getErrorMessage());
            }
        }
    }

}
