/*
 * Binds a past-publish response to DBPastPublish. The body is parsed with org.json, and its
 * "protocol" object is written back to JSON text and read by fastjson into the bean. Only the
 * presence of "protocol" is checked, so the bean's contents depend on which fields that object
 * actually carries.
 */
package com.dorsarix.shop;

import com.alibaba.fastjson.JSON;
import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBPastPublish;

import org.json.JSONException;
import org.json.JSONObject;

class PastPublishCallback extends AsyncResult<String> {

    final ShopApi host;
    final AsyncResult<DBPastPublish> callback;

    PastPublishCallback(ShopApi host, Object operateTag, int operatePriority, AsyncResult<DBPastPublish> callback) {

        super(operateTag, operatePriority);
        this.host = host;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            try {
                JSONObject object = new JSONObject(getResult());
                if (object.has("protocol")) {
                    JSONObject peotocoObj = object.getJSONObject("protocol");
                    if (callback != null) {
                        String str = peotocoObj.toString();
                        DBPastPublish result = JSON.parseObject(str, DBPastPublish.class);

                        callback.succeed(result);
                    }
                    return;
                }

            } catch (JSONException | com.alibaba.fastjson.JSONException e) {
                e.printStackTrace();
            }

            // Shared failure for a missing "protocol" key and for a JSONException from either
            // library; the exception is printed before this runs.
            if (callback != null) {
                callback.fail(AsyncResult.ResultStatus.DTAsyncResFailed, "UserAddrList---json结构化异常");
            }
        } else {
            // Request failures keep their own status, code and message.
            if (callback != null)
                callback.fail(getStatus(), getErrorCode(), getErrorMessage());
        }
    }

}
