/*
 * Binds the protocol object of a JSON reply to a DBOrderDetail through fastjson and passes it to
 * the listener. A missing protocol, a protocol that is not an object, or malformed JSON fails with
 * a fixed structure-error message.
 */
package com.dorsarix.shop;

import com.alibaba.fastjson.JSON;
import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.AsyncResult.ResultStatus;
import com.brarario.android.core.Logger;
import com.dorsarix.ydb.bean.DBOrderDetail;

import org.json.JSONException;
import org.json.JSONObject;

class ProductOrderDetailCallback extends AsyncResult<String> {
    final ShopApi owner;
    final AsyncResult listener;

    ProductOrderDetailCallback(ShopApi inSource, Object inTag, int inTimeout, AsyncResult inListener) {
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
                        listener.succeed(JSON.parseObject(protocol.toString(), DBOrderDetail.class));
                    Logger.log("执行结束---正常");
                    return;
                }
            } catch (JSONException | com.alibaba.fastjson.JSONException e) {
                e.printStackTrace();
            }
            if (listener != null)
                listener.fail(ResultStatus.DTAsyncResFailed, "UserAddrList---json结构化异常");
        } else {
            if (listener != null)
                listener.fail(ResultStatus.DTAsyncResFailed, getErrorMessage());
        }
    }
}
