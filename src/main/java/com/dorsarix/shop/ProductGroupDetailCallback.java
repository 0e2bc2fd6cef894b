/*
 * Reads a product group detail response. It succeeds only when the body's status is 0. On 0,
 * protocol.info is mapped onto DBProductGroupDetailInfo and passed on. A nonzero status fails with
 * that status as the error code and the body's desc, or a default text, as the message. A missing
 * status, protocol or info, or a parse error, gives the structure-error failure. A request failure
 * keeps its code and message but is marked DTAsyncResFailed.
 */
package com.dorsarix.shop;

import com.alibaba.fastjson.JSON;
import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DisplayUtil;
import com.brarario.android.core.Logger;
import com.dorsarix.ydb.bean.DBProductGroupDetailInfo;

import org.json.JSONException;
import org.json.JSONObject;

class ProductGroupDetailCallback extends AsyncResult<String> {

    final ShopApi api;
    final AsyncResult callback;

    ProductGroupDetailCallback(final ShopApi api, Object o, int i, AsyncResult callback) {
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
                // A status of 0 with no protocol, or no info, falls out of this block to the
                // structure-error failure, not to the status branch.
                if (json.has("status") && json.getInt("status") == 0) {
                    if (json.has("protocol")) {
                        JSONObject protocol = json.getJSONObject("protocol");
                        if (protocol.has("info")) {
                            if (callback != null) {
                                callback.succeed(JSON.parseObject(protocol.getString("info"), DBProductGroupDetailInfo.class));
                            }
                            Logger.log("执行结束---正常");
                            return;
                        }
                    }
                } else if (json.has("status")) {
                    if (callback != null) {
                        // For example, the body {"status":3,"desc":"x"} gives
                        // fail(DTAsyncResFailed, 3, "x"). Without desc, the message is the default
                        // text.
                        callback.fail(ResultStatus.DTAsyncResFailed, json.getInt("status"), DisplayUtil.optString(json, "desc", "status 错误"));
                    }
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
                callback.fail(ResultStatus.DTAsyncResFailed, getErrorCode(), getErrorMessage());
            }
        }
    }

}
