/*
 * Turns a successful response into a list of DBBanner beans for a downstream AsyncResult. The body
 * must hold a protocol object with a banners array. A missing key or a parse error from either
 * JSON library ends in one fail call with a fixed message. A transport failure forwards the
 * request's status, error code and message unchanged.
 */
package com.dorsarix.shop;

import com.alibaba.fastjson.JSON;
import com.dorsarix.ydb.bean.DBBanner;

import org.json.JSONException;
import org.json.JSONObject;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.Logger;

class BannerListCallback extends AsyncResult<String> {

    final ShopApi api;
    /**
     * Receiver of the parsed list; each branch checks it for null, so the request may run without
     * one.
     */
    final AsyncResult callback;

    BannerListCallback(ShopApi api, Object who, int tag, AsyncResult callback) {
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

                    if (protocol.has("banners")) {
                        if (callback != null) {
                            // The banners array is read back as text and reparsed by fastjson into
                            // typed beans, so a bad element raises the fastjson exception caught
                            // below.
                            callback.succeed(JSON.parseArray(protocol.getString("banners"), DBBanner.class));
                        }
                        Logger.log("执行结束---正常");
                        // Returning here is what stops the fixed-message fail below from running
                        // after a successful delivery.
                        return;
                    }
                }
            } catch (JSONException | com.alibaba.fastjson.JSONException e) {
                e.printStackTrace();
            }
            // Reached when the body isn't JSON, lacks protocol or banners, or fastjson rejects the
            // array.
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
