/*
 * Receives the fetched order detail for DBMyOrderDetailView: on success it stores the detail and
 * its basic_info on the owner and then calls refreshStatus; on failure it shows a toast and logs
 * the error message.
 */
package com.dorsarix.ydb.order;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.Logger;
import com.brarario.android.core.ToastUtil;
import com.dorsarix.ydb.bean.DBOrderDetail;

class OrderDetailFetchCallback extends AsyncResult<DBOrderDetail> {
    final DBMyOrderDetailView owner;

    OrderDetailFetchCallback(DBMyOrderDetailView owner, Object creator, int tag) {
        super(creator, tag);
        this.owner = owner;
    }

    @Override
    protected void onComplete(boolean succ) {
        if (succ) {
            owner.orderDetail = getResult();
            owner.product = owner.orderDetail.basic_info;
            owner.refreshStatus();
        } else {
            ToastUtil.makeText(owner.getContext(), "获取数据失败了", 1).show();
            Logger.error(getErrorMessage());
        }
    }
}
