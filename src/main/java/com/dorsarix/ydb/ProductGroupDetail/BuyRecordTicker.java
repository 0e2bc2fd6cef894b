/*
 * One tick of a repeating loop for the "recent join" banner on the detail view. Each tick shows
 * the newest buy record's avatar, nickname, count and age, then schedules FadeOutCallback two
 * seconds later. It then asks the owner to schedule the next tick. The records list from
 * productService is shared with FadeOutCallback and RemoveRecordCallback, which removes its head,
 * so each tick shows the next record.
 */
package com.dorsarix.ydb.ProductGroupDetail;

import android.view.View;

import com.brarario.android.core.TaskExecutor;
import com.brarario.android.core.TracedCallback;
import com.dorsarix.ydb.bean.DBBuyRecordBean;
import com.dorsarix.ydb.user.UserManager;

import java.util.List;

class BuyRecordTicker extends TracedCallback {

    final ProductGroupDetailView owner;


    BuyRecordTicker(ProductGroupDetailView owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected void onComplete(boolean result) {
        // Runs only while attachState is not -1 and the completion flag is false; attachState is
        // bumped on every tick that runs.
        if (owner.attachState != -1 && !result) {
            owner.attachState++;
            List<DBBuyRecordBean> records = owner.productService.getBuyRecords();
            if (records.size() != 0) {
                owner.recentJoinBar.setVisibility(View.VISIBLE);
                owner.recentJoinAvatar.setURL(records.get(0).avatar);
                long tsNow = UserManager.getServerTime();
                // Age in whole seconds from server time: 90000 ms gives 90, which is over 60, so
                // the banner shows 90 / 60 = 1 minute.
                long elapsed = (tsNow - records.get(0).time) / 1000;
                if (elapsed <= 60)
                    owner.recentJoinText.setText(records.get(0).nickname + " 参加了" + records.get(0).buy_num + "人次," + elapsed + "秒前");
                else
                    owner.recentJoinText.setText(records.get(0).nickname + " 参加了" + records.get(0).buy_num + "人次," + elapsed / 60 + "分钟前");
                TaskExecutor.instance.schedule(2000, 0, new FadeOutCallback(this, records));
            }
            // The next tick is scheduled even when the list is empty, so the loop keeps running
            // with no records.
            owner.scheduleRecentJoinHint();
        }
    }
}
