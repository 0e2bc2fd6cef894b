/*
 * Handles the result of submitting a batch buy. An out_of_pocket of 0 counts as a failed purchase:
 * it shows a toast and resubmits in select-all mode with the count typed in countEdit. Any other
 * value opens the result screen with the response.
 */
package com.dorsarix.ydb.batch;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBBatchBuyProductGroupBean;

class BatchBuyTask extends AsyncResult<DBBatchBuyProductGroupBean> {

    final DBBatchBuyActivity activity;

    BatchBuyTask(DBBatchBuyActivity activity, Object session, int sn) {
        super(session, sn);
        this.activity = activity;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            activity.loadingDialog.dismiss();
            DBBatchBuyProductGroupBean resBean = getResult();
            if (resBean.out_of_pocket == 0) {
                activity.showToast("购买失败，请重新提交。");
                // Integer.parseInt throws NumberFormatException if the count field is empty or not
                // a whole number.
                activity.submitBuy(true, Integer.parseInt(activity.countEdit.getText().toString()));
            } else {
                DBBatchBuyResultActivity.start(activity, resBean);
            }
        } else {
            activity.loadingDialog.dismiss();
        }
    }
}
