/*
 * Checks a buy-quantity response and sends no payload, only pass or fail. The body needs both
 * status and protocol keys, and protocol.buy_num decides the result. A buy_num of 0 fails with a
 * short-stock message under this request's status. Any other number succeeds. A body missing any
 * of these keys, or one that fails to parse, gets the structure-error failure.
 */
package com.dorsarix.shop;

import com.brarario.android.core.AsyncResult;

import org.json.JSONException;
import org.json.JSONObject;

class BuyNumCheckCallback extends AsyncResult<String> {

    final ShopApi api;
    final AsyncResult callback;

    BuyNumCheckCallback(final ShopApi api, Object o, int i, AsyncResult callback) {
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
                // Only the presence of status is tested, not its value. A body with status 5 and
                // buy_num 2 still succeeds.
                if (json.has("status") && json.has("protocol")) {
                    JSONObject protocol = json.getJSONObject("protocol");
                    if (protocol.has("buy_num")) {
                        // Only exact zero counts as short. A buy_num of 3 or -1 both lead to
                        // succeed.
                        if (protocol.getInt("buy_num") == 0) {
                            if (callback != null) {
                                callback.fail(getStatus(), "商品数量不足");
                            }
                        } else {
                            if (callback != null) {
                                callback.succeed();
                            }
                        }
                        // This return covers both branches. The fallback failure below runs only
                        // when buy_num is absent or parsing threw.
                        return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (callback != null) {
                callback.fail(ResultStatus.DTAsyncResFailed, "UserAddrList---json结构化异常");
            }
        } else {
            if (callback != null) {
                callback.fail(getStatus(), getErrorCode(), getErrorMessage());
            }
        }
    }
}
