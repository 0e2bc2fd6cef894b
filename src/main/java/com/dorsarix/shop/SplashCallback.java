/*
 * Converts a splash response into DBSplashBean. The body is parsed, the "protocol" object is
 * taken, its JSON text is bound by fastjson and the bean goes to callback.succeed. A missing
 * "protocol" key or a JSONException from either parser produces DTAsyncResFailed with a fixed
 * message, and request failures pass through unchanged.
 */
package com.dorsarix.shop;

import com.alibaba.fastjson.JSON;
import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBSplashBean;

import org.json.JSONException;
import org.json.JSONObject;

class SplashCallback extends AsyncResult<String>	{

	final ShopApi host;
    final AsyncResult<DBSplashBean> callback;
    
    SplashCallback(ShopApi host, Object operateTag, int operatePriority, AsyncResult<DBSplashBean> callback) {
    	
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
						
							String str=peotocoObj.toString();
							DBSplashBean result = JSON.parseObject(str,
									DBSplashBean.class);
							
							callback.succeed(result);
						}
						return;
				}
				
			} catch (JSONException | com.alibaba.fastjson.JSONException e) {
				e.printStackTrace();
			}
        	
        	// Reached after a printed exception or when the body lacks "protocol".
        	if (callback != null) {
        		
        		callback.fail(AsyncResult.ResultStatus.DTAsyncResFailed, "UserAddrList---json结构化异常");
			}
        } else {
        	if (callback != null)
        		callback.fail(getStatus(), getErrorCode(), getErrorMessage());
        }
    }

}
