/*
 * Turns a response into a DBAddress. The text from getResult() is parsed as JSON, the object under
 * "protocol" must hold "user_addr", and that value is mapped by fastjson onto DBAddress and passed
 * to callback. Every other outcome ends in callback.fail with DTAsyncResFailed.
 */
package com.dorsarix.shop;

import com.alibaba.fastjson.JSON;
import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.Logger;
import com.dorsarix.ydb.bean.DBAddress;

import org.json.JSONException;
import org.json.JSONObject;

class AddressCallback extends AsyncResult<String>	{

	final ShopApi host;
    final AsyncResult<DBAddress> callback;
    
    AddressCallback(ShopApi host, Object operateTag, int operatePriority, AsyncResult<DBAddress> callback) {
    	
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
					// A missing key falls through to the failure below; the log line and the
					// return still run when there is no callback.
					if (peotocoObj.has("user_addr")) {
						if (callback != null) {
							
							DBAddress result = JSON.parseObject(peotocoObj.getString("user_addr"),
									DBAddress.class);
							
							callback.succeed(result);
						}
						Logger.log("执行结束---正常");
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
        	// A failed request is reported as DTAsyncResFailed with its message only, not with its
        	// own status or error code.
        	if (callback != null)
        		callback.fail(AsyncResult.ResultStatus.DTAsyncResFailed, getErrorMessage());
        }
    }

}
