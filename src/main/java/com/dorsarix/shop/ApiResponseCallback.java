/*
 * Decodes an encrypted byte reply and routes it to the caller's listener by the server's status
 * field. A successful transfer is read as UTF-8, AES-decrypted and parsed, and the listener gets
 * the decrypted JSON text; status 206 also clears the owner's stored user and queues
 * AccountBannedToast. On a failed transfer, a JSON error body with status 118 clears a logged-in
 * user and queues LoginExpiredToast before the listener hears the failure.
 */
package com.dorsarix.shop;

import android.text.TextUtils;

import com.brarario.android.core.ApiRequest;
import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.AsyncResult.ResultStatus;
import com.brarario.android.core.DisplayUtil;
import com.brarario.android.core.Logger;
import com.brarario.android.core.TaskExecutor;
import com.dorsarix.ydb.bean.DBUserBean;

import org.json.JSONObject;

class ApiResponseCallback extends AsyncResult<byte[]> {
    final ShopApi owner;
    final AsyncResult listener;
    /**
     * Used only in log lines, which print its toString ahead of the reply or error.
     */
    final ApiRequest request;

    ApiResponseCallback(ShopApi inSource, Object inTag, int inTimeout, AsyncResult inListener, ApiRequest req) {
        super(inTag, inTimeout);
        owner = inSource;
        listener = inListener;
        request = req;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            try {
                final String json = CryptoUtil.aesDecrypt(DisplayUtil.bytesToString(getResult(), "utf-8"));
                final JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("status") && jsonObject.getInt("status") == 0) {
                    if (listener != null)
                        listener.succeed(json);
                } else {
                    if (listener != null && jsonObject.has("status")) {
                        // 208 and any other non-zero status pass fail the same three values; only
                        // 206 adds steps.
                        if (jsonObject.getInt("status") == 208) {
                            listener.fail(getStatus(), jsonObject.getInt("status"), json);
                        } else if (jsonObject.getInt("status") == 206) {
                            // The user is cleared before the toast is queued and before the
                            // listener is told.
                            owner.userService.setUser((DBUserBean) null);
                            TaskExecutor.instance.schedule(0, 0, new AccountBannedToast(this));
                            listener.fail(getStatus(), jsonObject.getInt("status"), json);
                        } else {
                            listener.fail(getStatus(), jsonObject.getInt("status"), json);
                        }
                    } else if (listener != null) {
                        listener.fail(getStatus(), jsonObject.getInt("status"), "state 字段丢失");
                    }
                }
                Logger.log(request.toString() + "---------" + json);

            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.fail(getStatus(), "JSON 解析异常");
                }
            }
        } else {
            Logger.log(request.toString() + "---------访问失败--------" + getErrorCode() + "-------------"
                    + getErrorMessage());
            if (!TextUtils.isEmpty(getErrorMessage()))
                try {
                    final JSONObject jsonObject = new JSONObject(getErrorMessage());
                    // Acts only while getUser returns a user.
                    if (jsonObject.has("status") && jsonObject.getInt("status") == 118 && owner.userService.getUser() != null) {
                        owner.userService.setUser((DBUserBean) null);
                        TaskExecutor.instance.schedule(0, 0, new LoginExpiredToast(this));
                    }
                } catch (Exception e) {
                    // A non-JSON error body is only printed; the listener is still told below.
                    e.printStackTrace();
                }
            if (listener != null) {
                listener.fail(ResultStatus.DTAsyncResFailed, getErrorCode(), getErrorMessage());
            }
        }
    }
}
