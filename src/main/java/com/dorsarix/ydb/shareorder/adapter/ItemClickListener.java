/*
 * Opens the share order detail screen when a whole list row is tapped, passing the order at the
 * row index captured when the adapter bound that row.
 */
package com.dorsarix.ydb.shareorder.adapter;

import android.content.Intent;
import android.view.View;

import com.dorsarix.ydb.shareorder.DBShareOrderDetailActivity;

import java.io.Serializable;

class ItemClickListener implements View.OnClickListener {
    final ShareOrderAdapter adapter;
    final int position;

    ItemClickListener(ShareOrderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, DBShareOrderDetailActivity.class);
        // The cast needs DBShareOrder to implement Serializable; otherwise the tap throws
        // ClassCastException before any screen opens.
        intent.putExtra("shareOrderInfo", (Serializable) adapter.orders.get(position));
        adapter.context.startActivity(intent);
    }
}
