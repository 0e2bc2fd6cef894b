/*
 * Opens the share-order detail screen for a row of the user's finished share orders. The list item
 * is mapped field by field into a DBShareOrder, with the current user filled in as the creator.
 * The mapped object is then sent through an Intent started from the adapter's context.
 */
package com.dorsarix.ydb.user.share;

import android.content.Intent;
import android.view.View;

import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.bean.DBOtherUserInfo;
import com.dorsarix.ydb.bean.DBOtherUserShareOrder;
import com.dorsarix.ydb.bean.DBShareOrder;
import com.dorsarix.ydb.bean.DBUserBean;
import com.dorsarix.ydb.shareorder.DBShareOrderDetailActivity;
import com.dorsarix.ydb.user.UserManager;

class OtherShareOrderClickListener implements View.OnClickListener {
    final FinishedShareAdapter owner;
    final DBOtherUserShareOrder order;

    OtherShareOrderClickListener(FinishedShareAdapter owner, DBOtherUserShareOrder order) {
        this.owner = owner;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // Only the fields listed here are copied, and any other DBShareOrder field keeps its
        // default. img_list is assigned by reference, so both objects point to the same list.
        DBShareOrder dbOrder = new DBShareOrder();
        dbOrder.id = order.id;
        dbOrder.theme = order.theme;
        dbOrder.detail = order.detail;
        dbOrder.img_list = order.img_list;
        dbOrder.lucky_num = order.lucky_num;
        dbOrder.current_count = order.current_count;
        dbOrder.created_time = order.created_time;
        dbOrder.publish_time = order.publish_time;
        dbOrder.group_id = order.group_id;
        dbOrder.product_name = order.product_name;

        // the current user is the creator of their own share orders
        dbOrder.creator = new DBOtherUserInfo();
        // Reads the user from the application-wide UserManager, because the listener has no
        // component context of its own.
        DBUserBean user = YApplication.getInstance().getComponent(UserManager.class).getUser();
        dbOrder.creator.nickname = user.nickname;
        dbOrder.creator.avatar = user.avatar;
        dbOrder.creator.uid = user.uid;

        Intent intent = new Intent(owner.context, DBShareOrderDetailActivity.class);
        // The detail screen must read the order back under the key shareOrderInfo.
        intent.putExtra("shareOrderInfo", dbOrder);
        owner.context.startActivity(intent);
    }
}
