/*
 * Merges the lucky_records and buy_records arrays inside protocol into one sorted list of
 * DBBuyRecordBean for the listener. Either array may be absent; with both absent the listener
 * still succeeds with an empty list. A missing protocol or any JSON error fails with a fixed
 * structure message, and a transfer failure forwards the request's status and error text.
 */
package com.dorsarix.shop;

import com.alibaba.fastjson.JSON;
import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.AsyncResult.ResultStatus;
import com.dorsarix.ydb.bean.DBBuyRecordBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class LuckyBuyRecordCallback extends AsyncResult<String> {
    final ShopApi owner;
    final AsyncResult listener;

    LuckyBuyRecordCallback(ShopApi inSource, Object inTag, int inTimeout, AsyncResult inListener) {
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
                    List<DBBuyRecordBean> recordBeansList = new ArrayList<>();
                    if (protocol.has("lucky_records"))
                        recordBeansList.addAll(JSON.parseArray(protocol.getString("lucky_records"), DBBuyRecordBean.class));
                    if (protocol.has("buy_records"))
                        recordBeansList.addAll(JSON.parseArray(protocol.getString("buy_records"), DBBuyRecordBean.class));
                    // Relies on DBBuyRecordBean's natural ordering; equal elements keep their
                    // lucky-then-buy order because the sort is stable.
                    Collections.sort(recordBeansList);
                    if (listener != null)
                        listener.succeed(recordBeansList);
                    return;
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
