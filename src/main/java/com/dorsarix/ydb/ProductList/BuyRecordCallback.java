/*
 * Finishes a listLatestBuyRecords request. On success only, it reverses the returned page in place
 * and appends it to the end of the model's buyRecords list. A failure adds nothing.
 */
package com.dorsarix.ydb.ProductList;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBBuyRecordBean;

import java.util.Collections;
import java.util.List;

class BuyRecordCallback extends AsyncResult<List<DBBuyRecordBean>> {
    final ProductListModel model;

    BuyRecordCallback(ProductListModel model, Object tag, int mode) {
        super(tag, mode);
        this.model = model;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            List<DBBuyRecordBean> list = getResult();
            Collections.reverse(list);
            model.buyRecords.addAll(list);
        }
    }
}
