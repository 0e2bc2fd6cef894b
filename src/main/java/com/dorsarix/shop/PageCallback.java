/*
 * Reads the page value under protocol and passes it to the listener as a string, with no further
 * parsing. Only org.json exceptions are caught; a body that is not JSON or a protocol that is not
 * an object ends in a fixed structure-error failure, and a transfer failure forwards the request's
 * status.
 */
package com.dorsarix.shop;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.AsyncResult.ResultStatus;
import com.brarario.android.core.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class PageCallback extends AsyncResult<String> {
    final ShopApi owner;
    final AsyncResult listener;

    PageCallback(ShopApi inSource, Object inTag, int inTimeout, AsyncResult inListener) {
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
                    final JSONObject protocol = jsonObject.getJSONObject("protocol");
                    if (listener != null)
                        listener.succeed(protocol.getString("page"));
                    Logger.log("执行结束---正常");
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (listener != null)
                listener.fail(ResultStatus.DTAsyncResFailed, "UserAddrList---json结构化异常");
        } else {
            if (listener != null)
                listener.fail(getStatus(), getErrorMessage());
        }
    }
}
