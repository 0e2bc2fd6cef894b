/*
 * Calls succeed with no payload when a parsed response has a protocol key, and ignores that key's
 * contents. A body without protocol, or one that fails to parse, gets the structure-error failure.
 * A request failure passes its status, code and message on to the wrapped callback.
 */
package com.dorsarix.shop;

import com.brarario.android.core.AsyncResult;

import org.json.JSONException;
import org.json.JSONObject;

class ProtocolExistsNotifyCallback extends AsyncResult<String> {

    final ShopApi api;
    final AsyncResult callback;

    ProtocolExistsNotifyCallback(ShopApi api, Object o, int i, AsyncResult callback) {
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
                    if (callback != null) {
                        callback.succeed();
                    }
                    // The return runs even with no callback, so the fallback failure is reached
                    // only when protocol is missing or parsing threw.
                    return;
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
