/*
 * Click handler for a row's delete control that asks for confirmation before anything is deleted.
 * It holds the row's address and list view so DeleteConfirmListener and DeleteAddressCallback can
 * reach them through it.
 */
package com.dorsarix.ydb.address;

import android.view.View;

import com.brarario.android.core.DTListView;
import com.dorsarix.ydb.bean.DBAddress;
import com.dorsarix.ydb.view.ConfirmDialog;

class DeleteClickListener implements View.OnClickListener {

    final AddressListAdapter adapter;
    final DTListView listView;
    final DBAddress address;

    DeleteClickListener(AddressListAdapter adapter, DTListView listView, DBAddress address) {
        this.adapter = adapter;
        this.listView = listView;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialog.show(listView.getContext(), "确定要删除此收获地址吗?", "确定", "取消",
                new DeleteConfirmListener(this));
    }

}
