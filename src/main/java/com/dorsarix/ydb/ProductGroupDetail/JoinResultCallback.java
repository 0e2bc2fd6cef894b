/*
 * Final step of the join check: sets the detail view's state to 2 on success and 1 on failure,
 * then rebinds in both cases. The fetched detail itself is not stored.
 */
package com.dorsarix.ydb.ProductGroupDetail;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBProductGroupDetailInfo;

class JoinResultCallback extends AsyncResult<DBProductGroupDetailInfo> {

    final GroupJoinRetryCallback owner;


    JoinResultCallback(GroupJoinRetryCallback owner, Object tag, int concurrencyId) {
        super(tag, concurrencyId);
        this.owner = owner;
    }

    @Override
    protected void onComplete(boolean result) {
        if (result) {
            owner.owner.owner.state = 2;
        } else {
            owner.owner.owner.state = 1;
        }
        owner.owner.owner.bindData();
    }
}
