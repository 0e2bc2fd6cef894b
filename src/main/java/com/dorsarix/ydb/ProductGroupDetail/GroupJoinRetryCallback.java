/*
 * Task scheduled by GroupDetailCallback that reloads the group detail for the current product and
 * group ids when it completes with a false flag. It hands the result to JoinResultCallback, which
 * sets the detail view's state.
 */
package com.dorsarix.ydb.ProductGroupDetail;

import com.brarario.android.core.TracedCallback;

class GroupJoinRetryCallback extends TracedCallback {

    final GroupDetailCallback owner;

    GroupJoinRetryCallback(GroupDetailCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected void onComplete(boolean result) {
        if (!result) {
            // The ids are read from productGroup when the task runs, not when it was scheduled.
            owner.owner.productService.loadGroupDetail(
                    owner.owner.productGroup.product_info.product_id,
                    owner.owner.productGroup.group_id,
                    new JoinResultCallback(this, owner.owner.getContext(), 0));
        }
    }
}
