/*
 * Opens the creator's profile screen when the nickname in a list row is tapped, doing the same
 * copy as the avatar listener: uid, avatar and nickname are read from the adapter's list at the
 * index captured when the row was bound.
 */
package com.dorsarix.ydb.shareorder.adapter;

import android.view.View;

import com.dorsarix.ydb.bean.DBGroupUserInfo;
import com.dorsarix.ydb.pastpublish.DBTaDetailsActivity;

class NameClickListener implements View.OnClickListener {
    final ShareOrderAdapter adapter;
    final int position;

    NameClickListener(ShareOrderAdapter adapter, int position) {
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
