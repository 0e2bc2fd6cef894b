/*
 * Handles the response to a send-code request, which reports how long to wait before the next one.
 * On success, protocol.next_need_wait becomes the succeed value, and it defaults to 0 when absent.
 * On failure, the error code picks the path: 208 treats the error message as a JSON body and sends
 * the wait time as the fail message, while other codes forward the message as is.
 */
package com.dorsarix.shop;

import org.json.JSONException;
import org.json.JSONObject;

import com.brarario.android.core.AsyncResult;

class SendCodeCallback extends AsyncResult<String> {

    final ShopApi api;
    /**
     * Downstream receiver of the wait time or failure; each call is guarded by a null check.
     */
    final AsyncResult callback;

    SendCodeCallback(ShopApi api, Object who, int tag, AsyncResult callback) {
        super(who, tag);
        this.api = api;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean succ) {
        if (succ) {
            try {
                JSONObject json = new JSONObject(this.getResult());
                // On this path the callback runs only when the body is JSON and has protocol.
                if (json.has("protocol")) {
                    JSONObject protocol = json.getJSONObject("protocol");
                    // optInt yields 0 for a missing or non-numeric key, so succeed always receives
                    // an Integer here.
                    Integer time = protocol.optInt("next_need_wait");
                    if (callback != null) {
                        callback.succeed(time);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Only the 208 branch parses JSON, so it is the only one that can end in the catch
            // below.
            try {
                // The error message is forwarded for every error code except 208.
                if (this.getErrorCode() == -1) {
                    if (callback != null) {
                        callback.fail(this.getStatus(), this.getErrorCode(), this.getErrorMessage());
                    }
                } else if (this.getErrorCode() == 208) {
                    String strBody = this.getErrorMessage();
                    // For 208, the error message holds the response body, and its wait time is
                    // sent as text: next_need_wait 60 produces the message "60". A body that isn't
                    // JSON or lacks protocol ends without calling the callback.
                    JSONObject json = new JSONObject(strBody);
                    if (json.has("protocol")) {
                        JSONObject protocol = json.getJSONObject("protocol");
                        Integer time = protocol.optInt("next_need_wait");
                        if (callback != null) {
                            callback.fail(this.getStatus(), this.getErrorCode(), time + "");
                        }
                    }
                } else if (this.getErrorCode() == 207) {
                    if (callback != null) {
                        callback.fail(this.getStatus(), this.getErrorCode(), this.getErrorMessage());
                    }
                } else {
                    if (callback != null) {
                        callback.fail(this.getStatus(), this.getErrorCode(), this.getErrorMessage());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
