/*
 * Parses a paged share-order response into DBShareOrderBeanList, the same bean type as the list
 * callback. org.json locates the "protocol" object, fastjson re-reads its JSON text, and the bean
 * goes to callback.succeed. An absent "protocol" key, malformed text or a fastjson binding error
 * all lead to DTAsyncResFailed with a fixed message.
 */
package com.dorsarix.shop;

import com.alibaba.fastjson.JSON;
import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBShareOrderBeanList;

import org.json.JSONException;
import org.json.JSONObject;

class ShareOrderPageCallback extends AsyncResult<String> {

    final ShopApi host;
    final AsyncResult<DBShareOrderBeanList> callback;

    ShareOrderPageCallback(ShopApi host, Object operateTag, int operatePriority, AsyncResult<DBShareOrderBeanList> callback) {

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
                    // getJSONObject throws if "protocol" is not an object.
                    JSONObject peotocoObj = object.getJSONObject("protocol");
                    if (callback != null) {
                        String str = peotocoObj.toString();
                        DBShareOrderBeanList result = JSON.parseObject(str, DBShareOrderBeanList.class);

                        callback.succeed(result);
                    }
                    return;
                }

            } catch (JSONException | com.alibaba.fastjson.JSONException e) {
                e.printStackTrace();
            }

            if (callback != null) {
                callback.fail(AsyncResult.ResultStatus.DTAsyncResFailed, "UserAddrList---json结构化异常");
            }
        } else {
            // When the request itself failed, its status, error code and message reach the
            // callback unchanged.
            if (callback != null)
                callback.fail(getStatus(), getErrorCode(), getErrorMessage());
        }
    }

}
