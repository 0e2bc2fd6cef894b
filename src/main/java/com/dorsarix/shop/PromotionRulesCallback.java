/*
 * Extracts promotion rules as a List of DBPromotion. The "protocol" object must contain
 * "coupon_activity_rules", whose value is read as text and parsed by fastjson as an array. A
 * missing key at either level falls through to a DTAsyncResFailed report with a fixed message, as
 * does a JSONException from either library.
 */
package com.dorsarix.shop;

import com.alibaba.fastjson.JSON;
import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBPromotion;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

class PromotionRulesCallback extends AsyncResult<String>	{

	final ShopApi host;
    final AsyncResult<List<DBPromotion>> callback;
    
    PromotionRulesCallback(ShopApi host, Object operateTag, int operatePriority, AsyncResult<List<DBPromotion>> callback) {
    	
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
					// Checking the key first means an absent rule list is reported as a failure
					// without throwing.
					if (peotocoObj.has("coupon_activity_rules")){
						if (callback != null) {
							String str=peotocoObj.getString("coupon_activity_rules");
							List<DBPromotion> result = JSON.parseArray(str,
									DBPromotion.class);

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
        	// Request failures pass on their status, code and message.
        	if (callback != null)
        		callback.fail(getStatus(), getErrorCode(), getErrorMessage());
        }
    }

}
