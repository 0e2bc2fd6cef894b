/*
 * Interprets a response whose protocol carries a failed_reasons array. The body comes from the
 * result on success and from the error message on failure, so both paths parse the same way. An
 * empty array means success. A non-empty one fails with the first entry's code and the message
 * api.getNicknameError gives for it. Any other shape goes to failWithoutReasons, which forwards
 * the raw text.
 */
package com.dorsarix.shop;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.brarario.android.core.AsyncResult;

class FailedReasonCallback extends AsyncResult<String> {

    final ShopApi api;
    final AsyncResult callback;

    FailedReasonCallback(ShopApi api, Object who, int tag, AsyncResult callback) {
        super(who, tag);
        this.api = api;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean succ) {
        String strResult = null;
        // Either slot may carry the server's JSON, so the text parsed below depends on succ.
        if (succ) {
            strResult = this.getResult();
        } else {
            strResult = this.getErrorMessage();
        }
        try {
            JSONObject json = new JSONObject(strResult);
            if (json.has("protocol")) {
                JSONObject protocol = json.getJSONObject("protocol");
                if (protocol.has("failed_reasons")) {
                    // An empty array, as in {"protocol":{"failed_reasons":[]}}, counts as success
                    // even when succ was false.
                    if (protocol.getJSONArray("failed_reasons").length() == 0) {
                        if (callback != null) {
                            callback.succeed();
                        }
                    } else {
                        JSONArray array = protocol.getJSONArray("failed_reasons");
                        // Only the first reason is reported: for [{"code":3},{"code":5}] the
                        // callback sees code 3. A missing or non-int code throws JSONException and
                        // takes the fallback path.
                        JSONObject item0 = array.getJSONObject(0);
                        int errorCode = item0.getInt("code");
                        if (callback != null) {
                            // getStatus() is passed through as is, so a body parsed from a
                            // successful request fails with that request's status.
                            callback.fail(this.getStatus(), errorCode, api.getNicknameError(errorCode));
                        }
                    }
                } else {
                    failWithoutReasons(strResult);
                }
            } else {
                failWithoutReasons(strResult);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            failWithoutReasons(strResult);
        }
    }

    /**
     * Used for any body that isn't JSON or lacks protocol or failed_reasons; the unparsed text
     * becomes the message, alongside the request's own status and error code.
     */
    private void failWithoutReasons(String message) {
        if (callback != null) {
            callback.fail(this.getStatus(), this.getErrorCode(), message);
        }
    }
}
