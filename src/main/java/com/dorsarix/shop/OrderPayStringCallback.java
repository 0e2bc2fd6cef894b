/*
 * Packs an order's payment data into one string for the wrapped callback. The result is
 * protocol.order_sn, a comma, then protocol.pay_info.pay_data. The string is sent only when
 * pay_info and its pay_data exist. Otherwise, or when the JSON fails to parse, the callback gets
 * the structure-error failure.
 */
package com.dorsarix.shop;

import com.brarario.android.core.AsyncResult;

import org.json.JSONException;
import org.json.JSONObject;

class OrderPayStringCallback extends AsyncResult<String> {

    final ShopApi api;
    final AsyncResult callback;

    OrderPayStringCallback(final ShopApi api, Object o, int i, AsyncResult callback) {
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
                    JSONObject protocol = json.getJSONObject("protocol");
                    if (protocol.has("pay_info")) {
                        if (protocol.getJSONObject("pay_info").has("pay_data")) {
                            if (callback != null) {
                                // For example, order_sn "A1" and pay_data "k=v" give "A1,k=v".
                                // pay_data can hold commas, so the first comma is the only safe
                                // split. A missing order_sn throws and ends in the structure-error
                                // failure.
                                callback.succeed(protocol.getString("order_sn") + "," + protocol.getJSONObject("pay_info").getString("pay_data"));
                            }
                            // This return runs even with no callback, so the fallback failure
                            // below does not run after a complete body.
                            return;
                        }
                    }
                }
            } catch (JSONException e) {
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
