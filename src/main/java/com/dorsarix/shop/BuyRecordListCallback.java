/*
 * Parses a JSON reply and binds the whole protocol object to one DBUserBuyRecordList through
 * fastjson for the listener. Any JSON error or missing protocol becomes a fixed structure-error
 * failure.
 */
package com.dorsarix.shop;

import com.alibaba.fastjson.JSON;
import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.AsyncResult.ResultStatus;
import com.brarario.android.core.Logger;
import com.dorsarix.ydb.bean.DBUserBuyRecordList;

import org.json.JSONException;
import org.json.JSONObject;

class BuyRecordListCallback extends AsyncResult<String> {
    final ShopApi owner;
    final AsyncResult listener;

    BuyRecordListCallback(ShopApi inSource, Object inTag, int inTimeout, AsyncResult inListener) {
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
                        listener.succeed(JSON.parseObject(protocol.toString(), DBUserBuyRecordList.class));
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
