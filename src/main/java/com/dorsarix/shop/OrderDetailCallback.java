/*
 * Maps the protocol object of an order response onto MOrderDetail with fastjson and passes it to
 * the wrapped callback. A missing protocol, or a parse error from org.json or fastjson, gives the
 * structure-error failure. A request failure is passed on with its status, code and message.
 * Setting or not setting the callback does not change how the body is first read.
 */
package com.dorsarix.shop;

import com.alibaba.fastjson.JSON;
import com.obvevik.market.bean.MOrderDetail;
import com.brarario.android.core.AsyncResult;

import org.json.JSONException;
import org.json.JSONObject;

class OrderDetailCallback extends AsyncResult<String> {

    final ShopApi api;
    final AsyncResult callback;

    OrderDetailCallback(final ShopApi api, Object o, int i, AsyncResult callback) {
        super(o, i);
        this.api = api;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean b) {
        JSONObject json;
        if (b) {
            try {
                json = new JSONObject(getResult());
                if (json.has("protocol")) {
                    // protocol is read before the callback check. A non-object protocol therefore
                    // throws even with no callback set.
                    JSONObject protocol = json.getJSONObject("protocol");
                    if (callback != null) {
                        // protocol is serialised back to text for fastjson.
                        callback.succeed(JSON.parseObject(protocol.toString(), MOrderDetail.class));
                        return;
                    }
                }
            } catch (JSONException | com.alibaba.fastjson.JSONException e) {
                e.printStackTrace();
            }
            if (callback != null) {
                callback.fail(ResultStatus.DTAsyncResFailed, "UserAddrList---json结构化异常");
            }
        } else {
            if (callback != null) {
                callback.fail(getStatus(), getErrorCode(), getErrorMessage());
            }
        }
    }
}
