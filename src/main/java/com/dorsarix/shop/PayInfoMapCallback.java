/*
 * Collects four payment fields from a response into a HashMap for the wrapped callback. The map
 * holds order_sn and order_status as raw JSON values, pay_data as a string and pay_amount as an
 * int. It is built only when protocol.pay_info.pay_data exists. A missing field, a parse error or
 * a missing pay_info gives the structure-error failure. A request failure passes its status, code
 * and message on.
 */
package com.dorsarix.shop;

import java.util.HashMap;

import com.brarario.android.core.AsyncResult;

import org.json.JSONException;
import org.json.JSONObject;

class PayInfoMapCallback extends AsyncResult<String> {

    final ShopApi api;
    final AsyncResult callback;

    PayInfoMapCallback(final ShopApi api, Object o, int i, AsyncResult callback) {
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
                                HashMap<String, Object> valueMap = new HashMap<>();
                                // get throws when a key is absent. For example, a body with
                                // pay_data but no order_status reaches the structure-error
                                // failure.
                                valueMap.put("order_sn", protocol.get("order_sn"));
                                valueMap.put("order_status", protocol.get("order_status"));
                                valueMap.put("pay_data", protocol.getJSONObject("pay_info").getString("pay_data"));
                                // getInt throws when pay_amount is missing or cannot be read as an
                                // int. That also ends in the structure-error failure.
                                valueMap.put("pay_amount", protocol.getJSONObject("pay_info").getInt("pay_amount"));
                                callback.succeed(valueMap);
                                // The return sits inside the callback check. With no callback,
                                // control reaches the final null check, which does nothing.
                                return;
                            }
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
