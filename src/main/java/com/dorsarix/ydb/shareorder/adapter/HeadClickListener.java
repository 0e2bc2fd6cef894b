/*
 * Opens the profile screen of a share order's creator when the avatar in a list row is tapped. The
 * row index is captured when the adapter binds the row, and the creator's uid, avatar and nickname
 * are read from the adapter's list only at tap time.
 */
package com.dorsarix.ydb.shareorder.adapter;

import android.view.View;

import com.dorsarix.ydb.bean.DBGroupUserInfo;
import com.dorsarix.ydb.pastpublish.DBTaDetailsActivity;

class HeadClickListener implements View.OnClickListener {
    final ShareOrderAdapter adapter;
    final int position;

    HeadClickListener(ShareOrderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DBGroupUserInfo user = new DBGroupUserInfo();
        user.uid = adapter.orders.get(position).creator.uid;
        user.avatar = adapter.orders.get(position).creator.avatar;
        user.nickname = adapter.orders.get(position).creator.nickname;
        DBTaDetailsActivity.start(adapter.context, user);
    }

}
