/*
 * Maps a coupon-list response onto DBCouponsList. The response text is parsed with org.json, the
 * "protocol" object is taken and, if it contains "coupons", the whole protocol object is
 * reserialized and bound by fastjson. Parse errors from either library and missing keys both end
 * in a DTAsyncResFailed failure.
 */
package com.dorsarix.shop;

import com.alibaba.fastjson.JSON;
import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBCouponsList;

import org.json.JSONException;
import org.json.JSONObject;

class CouponsListCallback extends AsyncResult<String> {

    final ShopApi host;
    final AsyncResult<DBCouponsList> callback;

    CouponsListCallback(ShopApi host, Object operateTag, int operatePriority, AsyncResult<DBCouponsList> callback) {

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
                    // Only the presence of "coupons" is checked; the bean is built from the entire
                    // protocol object, so sibling fields are mapped too.
                    if (peotocoObj.has("coupons")) {
                        if (callback != null) {
                            String str = peotocoObj.toString();
                            DBCouponsList result = JSON.parseObject(str, DBCouponsList.class);

                            callback.succeed(result);
                        }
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
            // Request failures keep their original status, error code and message.
            if (callback != null)
                callback.fail(getStatus(), getErrorCode(), getErrorMessage());
        }
    }

}
