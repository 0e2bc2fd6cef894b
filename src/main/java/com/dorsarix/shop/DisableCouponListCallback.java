/*
 * Delivers a DBDisableCouponList built from the response. The top-level JSON must contain
 * "protocol", whose object is turned back into text and bound by fastjson. No inner key is
 * checked, so any protocol object is accepted and fields it lacks keep their default values in the
 * bean.
 */
package com.dorsarix.shop;

import com.alibaba.fastjson.JSON;
import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBDisableCouponList;

import org.json.JSONException;
import org.json.JSONObject;

class DisableCouponListCallback extends AsyncResult<String> {

    final ShopApi host;
    final AsyncResult<DBDisableCouponList> callback;

    DisableCouponListCallback(ShopApi host, Object operateTag, int operatePriority, AsyncResult<DBDisableCouponList> callback) {

        super(operateTag, operatePriority);
        this.host = host;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            try {
                JSONObject object = new JSONObject(getResult());
                if (object.has("protocol")) {
                    JSONObject peotocoObj = object.getJSONObject("protocol");
                    // With no callback the result is neither built nor reported, yet the method
                    // still returns early.
                    if (callback != null) {
                        String str = peotocoObj.toString();
                        DBDisableCouponList result = JSON.parseObject(str, DBDisableCouponList.class);

                        callback.succeed(result);
                    }
                    return;
                }

            } catch (JSONException | com.alibaba.fastjson.JSONException e) {
                e.printStackTrace();
            }

            // Reached when "protocol" is absent or either JSON library threw; the exception is
            // printed first.
            if (callback != null) {
                callback.fail(AsyncResult.ResultStatus.DTAsyncResFailed, "UserAddrList---json结构化异常");
            }
        } else {
            if (callback != null)
                callback.fail(getStatus(), getErrorCode(), getErrorMessage());
        }
    }

}
