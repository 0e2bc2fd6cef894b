/*
 * Maps a response's protocol object onto DBGroupBuyRecordList for the wrapped callback, then logs
 * that it finished. Here a request failure is reported as DTAsyncResFailed with only the error
 * message. The request's own status and code are dropped. A missing protocol or a parse error
 * gives the structure-error failure.
 */
package com.dorsarix.shop;

import com.alibaba.fastjson.JSON;
import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.Logger;
import com.dorsarix.ydb.bean.DBGroupBuyRecordList;

import org.json.JSONException;
import org.json.JSONObject;

class GroupBuyRecordListCallback extends AsyncResult<String> {

    final ShopApi api;
    final AsyncResult callback;

    GroupBuyRecordListCallback(ShopApi api, Object o, int i, AsyncResult callback) {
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
                    JSONObject protocol = json.getJSONObject("protocol");
                    if (callback != null) {
                        callback.succeed(JSON.parseObject(protocol.toString(), DBGroupBuyRecordList.class));
                    }
                    // The log and return run whether or not a callback is set. The fallback
                    // failure is reached only when protocol is missing or parsing throws.
                    Logger.log("执行结束---正常");
                    return;
                }
            } catch (JSONException | com.alibaba.fastjson.JSONException e) {
                e.printStackTrace();
            }
            if (callback != null) {
                callback.fail(ResultStatus.DTAsyncResFailed, "UserAddrList---json结构化异常");
            }
        } else {
            if (callback != null) {
                callback.fail(ResultStatus.DTAsyncResFailed, getErrorMessage());
            }
        }
    }
}
