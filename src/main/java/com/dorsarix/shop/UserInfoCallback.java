/*
 * Builds a DBUserBean from a successful response and hands it to a downstream AsyncResult. The
 * bean comes from protocol.user_info, then takes sid and is_new from protocol itself. Any missing
 * key or parse error ends in one fixed failure message, and a transport failure forwards status,
 * code and message unchanged.
 */
package com.dorsarix.shop;

import com.alibaba.fastjson.JSON;
import com.dorsarix.ydb.bean.DBUserBean;

import org.json.JSONException;
import org.json.JSONObject;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.Logger;

class UserInfoCallback extends AsyncResult<String> {

    final ShopApi api;
    /**
     * Downstream receiver of the bean; null is allowed, and each branch checks it.
     */
    final AsyncResult callback;

    UserInfoCallback(ShopApi api, Object who, int tag, AsyncResult callback) {
        super(who, tag);
        this.api = api;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean succ) {
        if (succ) {
            try {
                JSONObject json = new JSONObject(this.getResult());
                // Only protocol is checked up front; a missing user_info, sid or is_new makes
                // getJSONObject, getString or getBoolean throw JSONException, which leads to the
                // fixed failure below.
                if (json.has("protocol")) {
                    DBUserBean userBean = JSON.parseObject(json.getJSONObject("protocol").getJSONObject("user_info").toString(), DBUserBean.class);

                    // These two are set after fastjson fills the bean, so the values from protocol
                    // win over any same-named fields inside user_info.
                    userBean.sid = json.getJSONObject("protocol").getString("sid");
                    userBean.is_new = json.getJSONObject("protocol").getBoolean("is_new");
                    if (callback != null) {
                        callback.succeed(userBean);
                    }
                    Logger.log("执行结束---正常");
                    // The early return keeps the failure call below from running after success.
                    return;
                }
            } catch (JSONException | com.alibaba.fastjson.JSONException e) {
                e.printStackTrace();
            }
            if (callback != null) {
                callback.fail(AsyncResult.ResultStatus.DTAsyncResFailed, "UserAddrList---json结构化异常");
            }
        } else {
            if (callback != null) {
                callback.fail(this.getStatus(), this.getErrorCode(), this.getErrorMessage());
            }
        }
    }
}
