/*
 * Opens the share-order detail screen for a tapped ShareOrderAdapter row. It builds a new
 * DBShareOrder by copying the row's fields one by one. It then attaches a DBOtherUserInfo built
 * from the adapter's shared userInfo as the creator and passes the result as the "shareOrderInfo"
 * extra. The order is read at click time by its stored index.
 */
package com.dorsarix.ydb.pastpublish.adapter;

import android.content.Intent;
import android.view.View;

import com.dorsarix.ydb.bean.DBOtherUserInfo;
import com.dorsarix.ydb.bean.DBShareOrder;
import com.dorsarix.ydb.shareorder.DBShareOrderDetailActivity;

class ShareOrderClickListener implements View.OnClickListener {
    final ShareOrderAdapter adapter;
    final int position;

    ShareOrderClickListener(ShareOrderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View Arg0) {
        DBShareOrder shareOrder = new DBShareOrder();
        shareOrder.id = adapter.orders.get(position).id;
        shareOrder.theme = adapter.orders.get(position).theme;
        shareOrder.detail = adapter.orders.get(position).detail;
        shareOrder.product_name = adapter.orders.get(position).product_name;
        // The array is assigned by reference, so the new order and the list item share the same
        // img_list.
        shareOrder.img_list = adapter.orders.get(position).img_list;
        shareOrder.lucky_num = adapter.orders.get(position).lucky_num;
        shareOrder.current_count = adapter.orders.get(position).current_count;
        shareOrder.created_time = adapter.orders.get(position).created_time;
        shareOrder.publish_time = adapter.orders.get(position).publish_time;
        shareOrder.group_id = adapter.orders.get(position).group_id;

        // Only avatar, nickname and uid carry over into the creator. Any other fields of the
        // shared userInfo are not passed on.
        DBOtherUserInfo userInfo = new DBOtherUserInfo();
        userInfo.avatar = adapter.userInfo.avatar;
        userInfo.nickname = adapter.userInfo.nickname;
        userInfo.uid = adapter.userInfo.uid;
        shareOrder.creator = userInfo;

        Intent intent = new Intent(adapter.context,
                DBShareOrderDetailActivity.class);
        // The detail screen receives the assembled copy, not the list item itself.
        intent.putExtra("shareOrderInfo", shareOrder);
        adapter.context.startActivity(intent);
    }
}
