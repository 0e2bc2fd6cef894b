/*
 * Reads an integer app type from a raw JSON response string and passes it to the wrapped callback.
 * The value is taken from protocol.app_type. If the request succeeded but the body has no protocol
 * object or fails to parse, the callback gets the shared structure-error failure. If the request
 * itself failed, its status, code and message are passed on unchanged.
 */
package com.dorsarix.shop;

import com.brarario.android.core.AsyncResult;

import org.json.JSONException;
import org.json.JSONObject;

class AppTypeCallback extends AsyncResult<String> {

    final ShopApi api;
    final AsyncResult callback;

    AppTypeCallback(ShopApi api, Object o, int i, AsyncResult callback) {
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
                    if (callback != null) {
                        // getInt throws when app_type is missing or cannot be read as an int. The
                        // exception drops to the structure-error failure below.
                        callback.succeed(protocol.getInt("app_type"));
                        return;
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
