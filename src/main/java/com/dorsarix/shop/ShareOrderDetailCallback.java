/*
 * Builds a DBGetShareOrderBean from a response. The body is parsed with org.json, and the
 * "protocol" value is read as text with getString and parsed directly by fastjson, with no
 * re-encoding step. The bean goes to callback.succeed; a missing key or a JSONException from
 * either library ends in DTAsyncResFailed with a fixed message.
 */
package com.dorsarix.shop;

import com.alibaba.fastjson.JSON;
import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBGetShareOrderBean;

import org.json.JSONException;
import org.json.JSONObject;

class ShareOrderDetailCallback extends AsyncResult<String> {

    final ShopApi host;
    final AsyncResult<DBGetShareOrderBean> callback;

    ShareOrderDetailCallback(ShopApi host, Object operateTag, int operatePriority, AsyncResult<DBGetShareOrderBean> callback) {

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
                    // Reading "protocol" as a string lets fastjson take the value as it stands,
                    // instead of going through getJSONObject and toString.
                    String peotocoObj = object.getString("protocol");
                    DBGetShareOrderBean result = JSON.parseObject(peotocoObj, DBGetShareOrderBean.class);
                    callback.succeed(result);
                    return;
                }

            } catch (JSONException | com.alibaba.fastjson.JSONException e) {
                e.printStackTrace();
            }

            if (callback != null) {
                callback.fail(AsyncResult.ResultStatus.DTAsyncResFailed, "UserAddrList---json结构化异常");
            }
        } else {
            if (callback != null)
                callback.fail(getStatus(), getErrorCode(), getErrorMessage());
        }
    }

}
