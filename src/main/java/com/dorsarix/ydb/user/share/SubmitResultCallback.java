/*
 * Ends the submit flow once the server replies. It hides the loading dialog and closes the screen
 * either way; on success it also posts the message that makes MyShareActivity reload both lists.
 */
package com.dorsarix.ydb.user.share;

import com.brarario.android.core.AsyncResult;
import org.json.JSONObject;

class SubmitResultCallback extends AsyncResult<JSONObject>{
    final SubmitShareCallback submitter;
    SubmitResultCallback(SubmitShareCallback submitter,Object tag, int flags) {
        super(tag, flags);
        this.submitter = submitter;
    }

    @Override
    protected void onComplete(boolean succ) {
        submitter.activity.hideLoading(null);
        if (succ) {
            submitter.activity.showToast("提交成功，等待审核！");
            submitter.activity.sendMessage(65312,null,null);
            submitter.activity.finish();
        }else {
            submitter.activity.showToast("提交失败，请重试");
            submitter.activity.finish();
        }
    }

}
