/*
 * Refreshes the index view's buy records and re-arms polling. On success it replaces the records,
 * pushes them to the message adapter and refreshes the notice view. Whether the request succeeded
 * or not, it schedules a BuyRecordPollCallback 90000 ms later, which asks for the records again.
 */
package com.dorsarix.ydb.index.view;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.TaskExecutor;
import com.dorsarix.ydb.bean.DBBuyRecordBean;

import java.util.List;

class BuyRecordCallback extends AsyncResult<List<DBBuyRecordBean>> {
    final IndexView indexView;

    BuyRecordCallback(IndexView indexView, Object tag, int modelId) {
        super(tag, modelId);
        this.indexView = indexView;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            indexView.records.clear();
            indexView.records.addAll(getResult());
            indexView.messageAdapter.setItems(indexView.records);
            indexView.noticeView.refresh();
        }

        TaskExecutor.instance.schedule(90000, 2, new BuyRecordPollCallback(this));
    }
}
