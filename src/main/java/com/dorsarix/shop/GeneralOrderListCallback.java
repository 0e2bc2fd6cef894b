/*
 * Produces an MGeneralOrderList from a response whose top-level "protocol" object carries the
 * order data; that object is re-encoded as text and handed to fastjson. The callback receives the
 * bean on success, or DTAsyncResFailed with a fixed message when the key is missing or parsing
 * throws.
 */
package com.dorsarix.shop;

import com.alibaba.fastjson.JSON;
import com.obvevik.market.bean.MGeneralOrderList;
import com.brarario.android.core.AsyncResult;

import org.json.JSONException;
import org.json.JSONObject;

class GeneralOrderListCallback extends AsyncResult<String> {

    final ShopApi host;
    final AsyncResult<MGeneralOrderList> callback;

    GeneralOrderListCallback(ShopApi host, Object operateTag, int operatePriority, AsyncResult<MGeneralOrderList> callback) {

        super(operateTag, operatePriority);
        this.host = host;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            try {
                // org.json throws JSONException here if the response text is not a JSON object,
                // which skips to the fixed failure.
                JSONObject object = new JSONObject(getResult());
                if (object.has("protocol")) {
                    JSONObject peotocoObj = object.getJSONObject("protocol");
                    if (callback != null) {
                        String str = peotocoObj.toString();
                        MGeneralOrderList result = JSON.parseObject(str, MGeneralOrderList.class);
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
            // When the request itself failed, its own status, code and message are forwarded.
            if (callback != null)
                callback.fail(getStatus(), getErrorCode(), getErrorMessage());
        }
    }

}
