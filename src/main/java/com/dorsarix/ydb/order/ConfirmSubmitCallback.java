/*
 * Handles the result of the address-binding request started by ConfirmSubmitClickListener. On
 * success it notifies the confirmation view's OrderConfirmCallback, if one was given. On failure
 * it shows a toast asking the user to submit again later and logs the error message.
 */
package com.dorsarix.ydb.order;

import com.brarario.android.core.ToastUtil;
import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.Logger;

class ConfirmSubmitCallback extends AsyncResult {

    final ConfirmSubmitClickListener clickListener;

    ConfirmSubmitCallback(ConfirmSubmitClickListener clickListener,
                                 Object tag,
                                 int priority) {
        super(tag, priority);
        this.clickListener = clickListener;
    }

    @Override
    protected void onComplete(boolean transactionSucceed) {
        if (transactionSucceed == true) {
            // The view's callback may be null, and then success passes silently.
            if (clickListener.view.callback != null) {
                clickListener.view.callback.onSubmitSuccess();
            }
        } else {
            ToastUtil.makeText(clickListener.view.getContext(),
                    "提交失败了，请稍后重新提交",
                    1)
                    .show();
            Logger.log("error----"
                            + getErrorMessage());
        }
    }
}
