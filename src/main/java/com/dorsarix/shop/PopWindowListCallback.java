/*
 * Maps a pop-window response to DBPopWindowList by parsing the response text, pulling out the
 * "protocol" object and letting fastjson bind its JSON text. The callback receives the bean on
 * success. Structural problems become DTAsyncResFailed with a fixed message, while a failed
 * request forwards its original status, code and message.
 */
package com.dorsarix.shop;

import com.alibaba.fastjson.JSON;
import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBPopWindowList;

import org.json.JSONException;
import org.json.JSONObject;

class PopWindowListCallback extends AsyncResult<String>	{

	final ShopApi host;
    final AsyncResult<DBPopWindowList> callback;
    
    PopWindowListCallback(ShopApi host, Object operateTag, int operatePriority, AsyncResult<DBPopWindowList> callback) {
    	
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
					// Without a callback nothing is parsed or reported, but control still returns
					// here instead of reaching the failure call.
					if (callback != null) {
						
							String str=peotocoObj.toString();
							DBPopWindowList result = JSON.parseObject(str,
									DBPopWindowList.class);
							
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
