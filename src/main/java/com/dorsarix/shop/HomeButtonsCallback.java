/*
 * Turns a response into a list of HomeNameButton. The body is parsed, the "protocol" object is
 * taken, and its "buttons" value is read as text and parsed by fastjson as an array. The callback
 * gets the list, or DTAsyncResFailed with a fixed message when a key is missing or either parser
 * throws.
 */
package com.dorsarix.shop;

import com.alibaba.fastjson.JSON;
import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.HomeNameButton;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

class HomeButtonsCallback extends AsyncResult<String>	{

	final ShopApi host;
    final AsyncResult<List<HomeNameButton>> callback;
    
    HomeButtonsCallback(ShopApi host, Object operateTag, int operatePriority, AsyncResult<List<HomeNameButton>> callback) {
    	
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
						
							// An absent "buttons" key throws here and ends in the failure branch
							// rather than yielding an empty list.
							String str=peotocoObj.getString("buttons");
							List<HomeNameButton> result = JSON.parseArray(str,
									HomeNameButton.class);
							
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
