/*
 * A component that forwards a buy-record history request for one product group to the ShopApi
 * component; the results arrive through the caller's AsyncResult.
 */
package com.dorsarix.ydb.index;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.ComponentBase;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.ydb.bean.DBBuyRecordBean;

import java.util.List;

public class BuyRecordLoader extends ComponentBase {

    public void loadBuyRecords(long aproductGroupId, AsyncResult<List<DBBuyRecordBean>> aasyncResult) {
        getComponent(ShopApi.class).listBuyRecordsHistory(aproductGroupId, aasyncResult);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }
}
