/*
 * Handles a fetched group detail for ProductGroupDetailView. On success it may start a join check,
 * jump to the next period when the status changed, or close the screen for status 4. It then
 * stores the result as detailInfo and productGroup and may resume a pending buy. A failure with
 * code 304 and retryOnConflict set reloads again; other failures are forwarded.
 */
package com.dorsarix.ydb.ProductGroupDetail;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTApplication;
import com.brarario.android.core.TaskExecutor;
import com.brarario.android.core.ToastUtil;
import com.dorsarix.ydb.bean.DBProductGroupDetailInfo;

class GroupDetailCallback extends AsyncResult<DBProductGroupDetailInfo> {

    final ProductGroupDetailView owner;

    final boolean refreshOnChange;

    final AsyncResult callback;

    final boolean retryOnConflict;


    GroupDetailCallback(ProductGroupDetailView owner, Object tag, int concurrencyId, boolean refreshOnChange, AsyncResult callback, boolean retryOnConflict) {
        super(tag, concurrencyId);
        this.owner = owner;
        this.refreshOnChange = refreshOnChange;
        this.callback = callback;
        this.retryOnConflict = retryOnConflict;
    }

    @Override
    protected void onComplete(boolean result) {
        if (result) {
            // With owner state 0 and status above 1, schedules GroupJoinRetryCallback at once.
            // That task reloads the detail and sets state from the outcome.
            if (owner.state == 0) {
                if (getResult().status > 1)
                    TaskExecutor.instance.schedule(0, 0, new GroupJoinRetryCallback(this));
            }
            if (refreshOnChange) {
                // Compares with the previous detailInfo before it is overwritten below, so this
                // check must stay ahead of that assignment. detailInfo must already be non-null
                // whenever refreshOnChange is true.
                if (owner.detailInfo.status != getResult().status) {
                    // 当前期已抢完，转到下一期的页面
                    ToastUtil.makeText(owner.getContext(), "商品团期已满，将自动跳转到下一期", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(owner.getContext(), DBProductGroupDetailActivity.class);
                    // Uses the old productGroup's id, since productGroup is replaced only further
                    // down.
                    intent.putExtra("groupId", owner.productGroup.group_id);
                    intent.putExtra("productId", owner.detailInfo.basic_info.product_info.product_id);
                    owner.getContext().startActivity(intent);
                } else {
                    if (owner.productGroupView != null) {
                        owner.productGroupView.setData(getResult().basic_info);
                    }
                }
            }
            // Status 4 finishes the activity, but the code below still runs and stores the result.
            if (getResult().status == 4) {
                ToastUtil.makeText(owner.getContext(), "商品已下架", Toast.LENGTH_SHORT).show();
                DTApplication.getInstance().getMessageCenter().sendMessage(4082, null, null);
                ((Activity) owner.getContext()).finish();
            }
            owner.detailInfo = getResult();
            // A buy deferred via preloaded runs only if the fresh status is 1. The flag is then
            // cleared, so it fires at most once.
            if (owner.preloaded && owner.detailInfo.status == 1) {
                owner.onBuyClick();
            }
            owner.preloaded = false;
            owner.productGroup = owner.detailInfo.basic_info;
            if (callback != null)
                callback.succeed();
        } else {
            // The same callback is handed to the reload, so the caller hears from the retry
            // instead of this attempt.
            if (retryOnConflict && getErrorCode() == 304) {
                owner.loadData(false, false, callback);
            } else {
                if (callback != null)
                    callback.fail(getStatus(), getErrorMessage());
            }
        }
    }
}
