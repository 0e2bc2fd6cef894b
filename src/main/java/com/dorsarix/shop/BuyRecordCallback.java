/*
 * Parses a JSON reply into a list of DBBuyRecordBean taken from the buy_records array inside
 * protocol and passes it to the listener. Both org.json and fastjson exceptions are caught, so a
 * malformed body or array becomes the same fixed structure-error failure as a missing key. When
 * the transfer itself fails, the listener gets the request's status and error message unchanged.
 */
package com.dorsarix.shop;

import com.alibaba.fastjson.JSON;
import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.AsyncResult.ResultStatus;
import com.brarario.android.core.Logger;
import com.dorsarix.ydb.bean.DBBuyRecordBean;

import org.json.JSONException;
import org.json.JSONObject;

class BuyRecordCallback extends AsyncResult<String> {
    final ShopApi owner;
    final AsyncResult listener;

    BuyRecordCallback(ShopApi inSource, Object inTag, int inTimeout, AsyncResult inListener) {
        super(inTag, inTimeout);
        owner = inSource;
        listener = inListener;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            try {
                final JSONObject jsonObject = new JSONObject(getResult());
                // Without "protocol" or "buy_records", or with unparsable JSON, control falls
                // through to the structure failure below.
                if (jsonObject.has("protocol")) {
                    final JSONObject inProtocol = jsonObject.getJSONObject("protocol");
                    if (inProtocol.has("buy_records")) {
                        if (listener != null)
                            listener.succeed(JSON.parseArray(inProtocol.getString("buy_records"), DBBuyRecordBean.class));
                        Logger.log("执行结束---正常");
                        return;
                    }
                }
            } catch (JSONException | com.alibaba.fastjson.JSONException e) {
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
