/*
 * Updates one pending item in the latest-publish grid from a product group detail response and
 * backs off repeated checks while a draw is overdue. The response is copied into a NewPublishBean,
 * and the first adapter item still in status 2 with the same group_id is redrawn with it. If the
 * response is still status 2 and its publish time has passed, the skip count for that group is
 * doubled. A failure, or no matching item, changes nothing.
 */
package com.dorsarix.ydb.index.view;

import android.widget.GridView;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBProductGroupDetailInfo;
import com.dorsarix.ydb.bean.NewPublishBean;
import com.dorsarix.ydb.user.UserManager;

class LuckDetailCallback extends AsyncResult<DBProductGroupDetailInfo> {
    final NewLuckView luckView;
    final int  retryKey;

    LuckDetailCallback(NewLuckView luckView, Object tag, int modelId, int retryKey) {
        super(tag, modelId);
        this.luckView = luckView;
        this.retryKey = retryKey;
    }

    @Override
    protected void onComplete(boolean success) {
        if (success) {
            NewPublishBean newPublishBean = new NewPublishBean();
            newPublishBean.status = getResult().status;
            newPublishBean.group_id = getResult().basic_info.group_id;
            newPublishBean.lucky_num = getResult().lucky_num;
            newPublishBean.lucky_user_info = getResult().lucky_user_info;
            newPublishBean.product_info = getResult().basic_info.product_info;
            newPublishBean.publish_time = getResult().publish_time;

            for (int i = 0; i < luckView.adapter.getItems().size(); i++) {
                if (luckView.adapter.getItems().get(i).status == 2 && luckView.adapter.getItems().get(i).group_id == newPublishBean.group_id) {
                    // Zero or below means the server's publish time has already passed.
                    long countDown = (newPublishBean.publish_time - UserManager.getServerTime());
                    if (newPublishBean.status==2&&countDown<=0){
                        //出现未开奖延迟
                        //按2的几次方设置延迟
                        luckView.retryCounts.put("reTime"+retryKey,luckView.retryCounts.containsKey("reTime"+retryKey)?luckView.retryCounts.get("reTime"+retryKey)*2:2);
                        // The Integer key is the skip count that NewLuckView.retryLoad spends one
                        // at a time. A count of 2 skips two calls and fetches on the third, and
                        // the next overdue reply raises it to 4.
                        luckView.retryCounts.put(retryKey,luckView.retryCounts.get("reTime"+retryKey));
                    }
                    luckView.adapter.refreshItem(i,newPublishBean,(GridView) luckView.refreshGrid.getRefreshableView());
                    // Only the first matching item is updated.
                    return;
                }
            }
        }
    }
}
