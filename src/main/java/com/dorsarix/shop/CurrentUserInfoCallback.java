/*
 * Parses a JSON reply and binds the protocol object to a DBUserBean through fastjson, which the
 * listener receives; the bean is not stored in any user service here. A missing protocol or a
 * parse error from either library fails with a fixed UserInfo structure message, and a transfer
 * failure passes the request's status and error text on.
 */
package com.dorsarix.shop;

import com.alibaba.fastjson.JSON;
import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.AsyncResult.ResultStatus;
import com.brarario.android.core.Logger;
import com.dorsarix.ydb.bean.DBUserBean;

import org.json.JSONException;
import org.json.JSONObject;

class CurrentUserInfoCallback extends AsyncResult<String> {
    final ShopApi owner;
    final AsyncResult listener;

    CurrentUserInfoCallback(ShopApi inSource, Object inTag, int inTimeout, AsyncResult inListener) {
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
                        listener.succeed(JSON.parseObject(protocol.toString(), DBUserBean.class));
                    Logger.log("执行结束---正常");
                    return;
                }
            } catch (JSONException | com.alibaba.fastjson.JSONException e) {
                e.printStackTrace();
            }
            if (listener != null)
                listener.fail(ResultStatus.DTAsyncResFailed, "UserInfo---json结构化异常");
        } else {
            if (listener != null)
                listener.fail(getStatus(), getErrorMessage());
        }
    }
}
