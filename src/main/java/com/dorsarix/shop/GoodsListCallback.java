/*
 * Extracts a product list. After the response text is parsed, the value under "protocol" then
 * "goods" is read as text and parsed by fastjson as an array of MProduct, which the callback
 * receives as a List. Missing keys, a non-object body or malformed array text all end in
 * DTAsyncResFailed.
 */
package com.dorsarix.shop;

import com.alibaba.fastjson.JSON;
import com.obvevik.market.bean.MProduct;
import com.brarario.android.core.AsyncResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

class GoodsListCallback extends AsyncResult<String>	{

	final ShopApi host;
    final AsyncResult<List<MProduct>> callback;
    
    GoodsListCallback(ShopApi host, Object operateTag, int operatePriority, AsyncResult<List<MProduct>> callback) {
    	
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
						
							// getString throws JSONException when "goods" is absent, so a missing
							// list is reported as a failure, not as an empty list.
							String str=peotocoObj.getString("goods").toString();
							List<MProduct> result = JSON.parseArray(str,
									MProduct.class);
							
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
        	if (callback != null)
        		callback.fail(getStatus(), getErrorCode(), getErrorMessage());
        }
    }

}
