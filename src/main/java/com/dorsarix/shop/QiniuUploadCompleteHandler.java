/*
 * Completes a Qiniu upload. When the response JSON has a key field, the owner's callback succeeds
 * with that string. A null response, a missing key, or a key that cannot be read as a string fails
 * with the owner's status and a data-format message. The ResponseInfo and first argument are not
 * examined.
 */
package com.dorsarix.shop;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONException;
import org.json.JSONObject;

class QiniuUploadCompleteHandler implements UpCompletionHandler {

    final QiniuUploadCallback owner;

    QiniuUploadCompleteHandler(QiniuUploadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void complete(String s, ResponseInfo info, JSONObject json) {
        if (json != null && json.has("key")) {
            try {
                if (owner.callback != null) {
                    owner.callback.succeed(json.getString("key"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (owner.callback != null) {
                    owner.callback.fail(owner.getStatus(), "七牛 数据格式错误");
                }
            }
        } else {
            if (owner.callback != null) {
                owner.callback.fail(owner.getStatus(), "七牛 数据格式错误");
            }
        }
    }

}
