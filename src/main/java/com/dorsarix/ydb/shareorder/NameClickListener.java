/*
 * Opens the user details screen for the creator of the order shown on the detail screen when the
 * name is tapped, copying uid, nickname and avatar into a new DBGroupUserInfo. It reads
 * activity.shareOrder at click time, so that field must be set.
 */
package com.dorsarix.ydb.shareorder;

import android.view.View;

import com.dorsarix.ydb.bean.DBGroupUserInfo;
import com.dorsarix.ydb.pastpublish.DBTaDetailsActivity;

class NameClickListener implements View.OnClickListener {

    final DBShareOrderDetailActivity activity;

    NameClickListener(DBShareOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DBGroupUserInfo userInfo = new DBGroupUserInfo();
        userInfo.uid = activity.shareOrder.creator.uid;
        userInfo.nickname = activity.shareOrder.creator.nickname;
        userInfo.avatar = activity.shareOrder.creator.avatar;
        DBTaDetailsActivity.start(activity, userInfo);
    }
}
