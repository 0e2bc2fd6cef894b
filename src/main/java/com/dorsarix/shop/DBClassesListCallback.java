/*
 * Turns the classes array inside a response's protocol object into a list of DBClasses and passes
 * it to the wrapped callback. A missing protocol, a missing classes key, or a parse error from
 * org.json or fastjson gives the structure-error failure. A request failure is passed on with its
 * status, code and message intact.
 */
package com.dorsarix.shop;

import com.alibaba.fastjson.JSON;
import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBClasses;

import org.json.JSONException;
import org.json.JSONObject;

class DBClassesListCallback extends AsyncResult<String> {

    final ShopApi api;
    final AsyncResult callback;

    DBClassesListCallback(final ShopApi api, Object o, int i, AsyncResult callback) {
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
                        // getString throws JSONException when classes is absent. That case ends in
                        // the structure-error failure after the catch.
                        JSONObject protocol = json.getJSONObject("protocol");
                        // classes is read as a string and parsed again as a JSON array.
                        callback.succeed(JSON.parseArray(protocol.getString("classes"), DBClasses.class));
                        return;
                    }
                }
            } catch (JSONException | com.alibaba.fastjson.JSONException e) {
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
