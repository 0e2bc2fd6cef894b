/*
 * Turns a successful response into a list of DBAddress beans and hands it to a downstream
 * AsyncResult. The body must hold a protocol object with an addrs array. A missing key or a parse
 * error from either JSON library ends in one fail call with a fixed message. A transport failure
 * forwards only its error message, under DTAsyncResFailed.
 */
package com.dorsarix.shop;

import com.alibaba.fastjson.JSON;
import com.dorsarix.ydb.bean.DBAddress;

import org.json.JSONException;
import org.json.JSONObject;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.Logger;

class AddressListCallback extends AsyncResult<String> {

    final ShopApi api;
    /**
     * Receiver of the parsed result; every branch checks it for null, so a request can be issued
     * without one.
     */
    final AsyncResult callback;

    AddressListCallback(ShopApi api, Object who, int tag, AsyncResult callback) {
        super(who, tag);
        this.api = api;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean succ) {
        if (succ) {
            try {
                JSONObject json = new JSONObject(this.getResult());
                if (json.has("protocol")) {
                    JSONObject protocol = json.getJSONObject("protocol");

                    if (protocol.has("addrs")) {

                        if (callback != null) {
                            // protocol.getString returns the array's JSON text, which fastjson
                            // parses again into typed beans; a malformed element throws the
                            // fastjson exception caught below.
                            callback.succeed(JSON.parseArray(protocol.getString("addrs"), DBAddress.class));
                        }
                        Logger.log("执行结束---正常");
                        // Returning here keeps the shared fail call below from also running after
                        // success.
                        return;
                    }
                }
            } catch (JSONException | com.alibaba.fastjson.JSONException e) {
                e.printStackTrace();
            }
            if (callback != null) {
                callback.fail(AsyncResult.ResultStatus.DTAsyncResFailed, "UserAddrList---json结构化异常");
            }
        } else {
            if (callback != null) {
                // The request's own status and error code are not passed on; the callback sees
                // DTAsyncResFailed and the message.
                callback.fail(AsyncResult.ResultStatus.DTAsyncResFailed, this.getErrorMessage());
            }
        }
    }
}
