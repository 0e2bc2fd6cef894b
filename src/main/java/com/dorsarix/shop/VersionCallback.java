/*
 * Builds a DBVersion from a version-check response. The body is parsed with org.json, its
 * "protocol" object is turned back into text and bound by fastjson, and the bean is passed to
 * callback.succeed. A missing "protocol" key or a JSONException from either library is printed and
 * reported as DTAsyncResFailed with a fixed message.
 */
package com.dorsarix.shop;

import com.alibaba.fastjson.JSON;
import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBVersion;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCallback extends AsyncResult<String> {

    final ShopApi host;
    final AsyncResult<DBVersion> callback;

    VersionCallback(ShopApi host, Object operateTag, int operatePriority, AsyncResult<DBVersion> callback) {

        super(operateTag, operatePriority);
        this.host = host;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            try {
                JSONObject object = new JSONObject(getResult());
                if (object.has("protocol")) {
                    JSONObject peotocoObj = object.getJSONObject("protocol");
                    // A null callback skips parsing but still returns early.
                    if (callback != null) {
                        String str = peotocoObj.toString();
                        DBVersion result = JSON.parseObject(str, DBVersion.class);

                        callback.succeed(result);
                    }
                    return;
                }

            } catch (JSONException | com.alibaba.fastjson.JSONException e) {
                e.printStackTrace();
            }

            if (callback != null) {
                callback.fail(AsyncResult.ResultStatus.DTAsyncResFailed, "UserAddrList---json结构化异常");
            }
        } else {
            // A failed request hands on its original status, error code and message.
            if (callback != null)
                callback.fail(getStatus(), getErrorCode(), getErrorMessage());
        }
    }

}
