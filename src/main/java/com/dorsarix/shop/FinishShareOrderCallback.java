/*
 * Converts a finished-share-order response into a FinishShareOrder bean by parsing the response
 * text, taking its "protocol" object and binding that object's JSON text with fastjson. Success is
 * reported through callback.succeed; bad JSON or a missing "protocol" key is printed and reported
 * as DTAsyncResFailed with a fixed message.
 */
package com.dorsarix.shop;

import com.alibaba.fastjson.JSON;
import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.FinishShareOrder;

import org.json.JSONException;
import org.json.JSONObject;

class FinishShareOrderCallback extends AsyncResult<String> {

    final ShopApi host;
    final AsyncResult<FinishShareOrder> callback;

    FinishShareOrderCallback(ShopApi host, Object operateTag, int operatePriority, AsyncResult<FinishShareOrder> callback) {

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
                    // getJSONObject throws JSONException if "protocol" holds something other than
                    // an object, which lands in the catch below.
                    JSONObject peotocoObj = object.getJSONObject("protocol");
                    if (callback != null) {
                        String str = peotocoObj.toString();
                        FinishShareOrder result = JSON.parseObject(str, FinishShareOrder.class);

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
            // Failures of the request itself pass through unchanged.
            if (callback != null)
                callback.fail(getStatus(), getErrorCode(), getErrorMessage());
        }
    }

}
