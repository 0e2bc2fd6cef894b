/*
 * Hands the caller the raw "protocol" JSONObject from a response without mapping it to a bean, so
 * the caller reads the fields itself. Only org.json's JSONException is caught. A body that is not
 * a JSON object, or one missing the "protocol" key, ends in DTAsyncResFailed with a fixed message.
 */
package com.dorsarix.shop;

import com.brarario.android.core.AsyncResult;

import org.json.JSONException;
import org.json.JSONObject;

class RawProtocolCallback extends AsyncResult<String>	{

	final ShopApi host;
    final AsyncResult<JSONObject> callback;
    
    RawProtocolCallback(ShopApi host, Object operateTag, int operatePriority, AsyncResult<JSONObject> callback) {
    	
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
						callback.succeed(peotocoObj);
						return;
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
        	
        	if (callback != null) {
        		
        		callback.fail(AsyncResult.ResultStatus.DTAsyncResFailed, "UserAddrList---json结构化异常");
			}
        } else {
        	// Request failures forward their own status, code and message.
        	if (callback != null)
        		callback.fail(getStatus(), getErrorCode(), getErrorMessage());
        }
    }

}
