/*
 * Parses protocol.msgs into DBMessage beans, reverses their order and marks entries against
 * protocol.last_read_id, then passes the list to the downstream callback. A missing protocol or
 * msgs, or a parse error from either library, produces one fixed failure message. A transport
 * failure forwards status, code and message unchanged.
 */
package com.dorsarix.shop;

import com.alibaba.fastjson.JSON;
import com.dorsarix.ydb.bean.DBMessage;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.Logger;

class MessageListCallback extends AsyncResult<String> {

    final ShopApi api;
    /**
     * Downstream receiver of the list; null is allowed, and each branch checks it.
     */
    final AsyncResult callback;

    MessageListCallback(ShopApi api, Object who, int tag, AsyncResult callback) {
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

                    if (protocol.has("msgs")) {
                        List<DBMessage> list = JSON.parseArray(protocol.getString("msgs"), DBMessage.class);
                        // The list is reversed before marking, but marking compares ids only, so
                        // the reversal changes the order the callback receives, not which entries
                        // are flagged.
                        Collections.reverse(list);
                        // Without last_read_id, no entry's isRead is touched, and each keeps
                        // whatever fastjson parsed.
                        if (protocol.has("last_read_id")) {
                            for (int i = 0; i < list.size(); i++) {
                                // Entries whose id is strictly greater than last_read_id get
                                // isRead = 1: with last_read_id 6 and ids 5, 6 and 7, only 7 is
                                // set. The key is re-read on each pass, and a non-int value throws
                                // JSONException into the failure path.
                                if (list.get(i).id > protocol.getInt("last_read_id")) {
                                    list.get(i).isRead = 1;
                                }
                            }
                        }
                        if (callback != null) {
                            callback.succeed(list);
                        }
                        Logger.log("执行结束---正常");
                        // Returning here keeps the fixed-message failure below from firing after
                        // delivery.
                        return;
                    }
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
