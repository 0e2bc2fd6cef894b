/*
 * Refills the order list adapter after an order load. Success and error code 1 both replace the
 * adapter's data with the service's current orders; any other failure leaves the list as it is.
 * The optional chained callback succeeds only on real success. On every failure, error code 1
 * included, it gets the same status, code and message.
 */
package com.obvevik.market.order;

import com.obvevik.market.bean.MGeneralOrder;
import com.brarario.android.core.AsyncResult;

import java.util.List;

class OrderAdapterRefreshCallback extends AsyncResult<List<MGeneralOrder>> {
    final MOrderActivity orderActivity;
    final AsyncResult callback;

    OrderAdapterRefreshCallback(MOrderActivity orderActivity, Object caller, int priority, AsyncResult callback) {
        super(caller, priority);
        this.orderActivity = orderActivity;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success || getErrorCode() == 1) {
            orderActivity.orderAdapter.replaceData(orderActivity.orderListService.getOrders());
            if (callback != null) {
                if (success) {
                    callback.succeed();
                } else {
                    callback.fail(getStatus(), getErrorCode(), getErrorMessage());
                }
            }
        } else {
            if (callback != null)
                callback.fail(getStatus(), getErrorCode(), getErrorMessage());
        }
    }
}
