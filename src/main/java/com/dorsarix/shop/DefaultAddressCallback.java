/*
 * Turns a successful response string into a JSONObject, reads protocol.addr, and converts that
 * value with fastjson into a DBAddress for the listener. A missing key, a non-object protocol or a
 * parse error from either library ends in a DTAsyncResFailed failure. A failed request passes on
 * its own status and message.
 */
package com.dorsarix.shop;

import com.alibaba.fastjson.JSON;
import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.AsyncResult.ResultStatus;
import com.brarario.android.core.Logger;
import com.dorsarix.ydb.bean.DBAddress;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands "protocol.addr" to the listener as a single DBAddress.
 */
class DefaultAddressCallback extends AsyncResult<String> {

    final ShopApi owner;
    final AsyncResult listener;

    DefaultAddressCallback(ShopApi inSource, Object inTag, int inTimeout, AsyncResult inListener) {
        super(inTag, inTimeout);
        owner = inSource;
        listener = inListener;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            try {
                final JSONObject jsonObject = new JSONObject(getResult());
                if (jsonObject.has("protocol")) {
                    // getJSONObject throws when protocol is not an object, and the catch below
                    // turns that into the structure failure.
                    final JSONObject protocol = jsonObject.getJSONObject("protocol");
                    // Both "protocol" and "addr" must be present. Otherwise control falls through
                    // to the structure failure below.
                    if (protocol.has("addr")) {
                        // With no listener nothing is parsed, yet the success log and return still
                        // happen.
                        if (listener != null)
                            listener.succeed(JSON.parseObject(protocol.getString("addr"), DBAddress.class));
                        Logger.log("执行结束---正常");
                        return;
                    }
                }
            } catch (JSONException | com.alibaba.fastjson.JSONException e) {
                // The exception is only printed here; the listener learns of it through the
                // failure below.
                e.printStackTrace();
            }
            if (listener != null)
                listener.fail(ResultStatus.DTAsyncResFailed, "UserAddrList---json结构化异常");
        } else {
            // The failure keeps this result's own status.
            if (listener != null)
                listener.fail(getStatus(), getErrorMessage());
        }
    }
}
