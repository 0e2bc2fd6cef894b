/*
 * Maps a successful response to a DBUserChargeRecoderList for a downstream AsyncResult. The
 * presence of protocol.DepositInfo only gates the parse. fastjson then reads the whole protocol
 * object, so sibling fields reach the bean as well. Structural or parse errors end in one fixed
 * failure message, and a transport failure forwards status, code and message unchanged.
 */
package com.dorsarix.shop;

import com.alibaba.fastjson.JSON;
import com.dorsarix.ydb.bean.DBUserChargeRecoderList;

import org.json.JSONException;
import org.json.JSONObject;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.Logger;

class ChargeRecordCallback extends AsyncResult<String> {

    final ShopApi api;
    /**
     * Downstream receiver; null is allowed, and every branch checks it before calling.
     */
    final AsyncResult callback;

    ChargeRecordCallback(ShopApi api, Object who, int tag, AsyncResult callback) {
        super(who, tag);
        this.api = api;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean succ) {
        if (succ) {
            try {
                JSONObject json = new JSONObject(this.getResult());
                if (json.has("protocol")) {
                    JSONObject protocol = json.getJSONObject("protocol");

                    // Only the key's presence is checked; its value isn't read here, and fastjson
                    // maps whatever DepositInfo holds.
                    if (protocol.has("DepositInfo")) {
                        if (callback != null) {
                                // protocol.toString() serialises the whole protocol object, so the
                                // bean is filled from all of its fields, not just DepositInfo.
                                callback.succeed(JSON.parseObject(protocol.toString(), DBUserChargeRecoderList.class));
                        }

                        Logger.log("执行结束---正常");
                        // The early return keeps the shared failure call below from also firing.
                        return;
                    }
                }
            } catch (JSONException | com.alibaba.fastjson.JSONException e) {
                e.printStackTrace();
            }
            if (callback != null) {
                // Reached when parsing throws or protocol or DepositInfo is absent.
                callback.fail(AsyncResult.ResultStatus.DTAsyncResFailed, "UserAddrList---json结构化异常");
            }
        } else {
            if (callback != null) {
                // Transport failures keep the request's own status and error code, unlike the
                // parse-failure path above, which uses DTAsyncResFailed.
                callback.fail(this.getStatus(), this.getErrorCode(), this.getErrorMessage());
            }
        }
    }
}
