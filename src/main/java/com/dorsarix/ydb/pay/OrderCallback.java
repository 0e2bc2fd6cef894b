/*
 * Handles the reply to the order request. On success it parses the JSON and, if protocol.data
 * exists, passes that string to startAlipay and reports success. A missing field or bad JSON
 * reports a fixed failure message, and a failed request forwards its status and error. A null
 * callback means no result is reported.
 */
package com.dorsarix.ydb.pay;

import android.util.Log;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTActivity;

import org.json.JSONException;
import org.json.JSONObject;

class OrderCallback extends AsyncResult<String> {

    final PayManager owner;
    final DTActivity activity;
    final AsyncResult callback;

    OrderCallback(PayManager owner, Object listener, int sendType, DTActivity activity, AsyncResult callback) {
        super(listener, sendType);
        this.owner = owner;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean res) {
        if (res) {
            String json = getResult();
            Log.d("aa", json);
            try {
                JSONObject jobj = new JSONObject(json);
                if (jobj.has("protocol")) {
                    JSONObject jp = jobj.getJSONObject("protocol");
                    if (jp.has("data")) {
                        owner.startAlipay(activity, jp.getString("data"));
                        // Success here only means the payment thread was started. The return skips
                        // the failure report below.
                        if (callback != null) callback.succeed();
                        return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (callback != null) callback.fail(getStatus(), "数据 结构错误");
        } else {
            if (callback != null) callback.fail(getStatus(), getErrorMessage());
        }
    }
}
