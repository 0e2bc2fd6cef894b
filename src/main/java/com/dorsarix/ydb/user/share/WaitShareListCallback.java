/*
 * Parses the JSON response for one page of waiting share orders into MyShareModel. On a refresh
 * the list is cleared first. share_orders, rank and last_page are each read only if present, and a
 * key that fails to parse is logged and skipped. A last page ends with a failure with code 1;
 * otherwise the callback gets succeed. A failed request passes its own code and message on.
 */
package com.dorsarix.ydb.user.share;

import com.alibaba.fastjson.JSON;
import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.WaitShareBean;

import org.json.JSONException;
import org.json.JSONObject;

class WaitShareListCallback extends AsyncResult<JSONObject> {
    final MyShareModel model;
    final boolean refresh;
    final AsyncResult callback;

    WaitShareListCallback(MyShareModel model, Object holder, int mode, boolean refresh, AsyncResult callback) {
        super(holder, mode);
        this.model = model;
        this.refresh = refresh;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            JSONObject rank = getResult();
            if (refresh) {
                model.waitShareList.clear();
            }
            // The array is read back as text and parsed by fastjson into WaitShareBean objects.
            // addAll runs only if parsing succeeds, so bad input leaves the list unchanged, which
            // means empty after a refresh.
            if (rank.has("share_orders")) {
                try {
                    model.waitShareList.addAll(JSON.parseArray(rank.getString("share_orders"), WaitShareBean.class));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (com.alibaba.fastjson.JSONException e) {
                    e.printStackTrace();
                }
            }
            // A missing or unreadable rank keeps the previous cursor, which is 0 after a refresh.
            if (rank.has("rank")) {
                try {
                    model.waitRank  = rank.getInt("rank");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (rank.has("last_page")) {
                try {
                    model.waitLastPage = rank.getBoolean("last_page");
                    // The return skips succeed, so the caller gets exactly one result. If
                    // last_page cannot be read as a boolean, the code falls through to succeed.
                    if (model.waitLastPage) {
                        if (callback != null) {
                            callback.fail(AsyncResult.ResultStatus.DTAsyncResFailed, 1, "最后一页");
                        }
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (callback != null) {
                callback.succeed();
            }

        } else {
            if (callback != null) {
                callback.fail(AsyncResult.ResultStatus.DTAsyncResFailed, getErrorCode(), getErrorMessage());
            }
        }
    }
}
