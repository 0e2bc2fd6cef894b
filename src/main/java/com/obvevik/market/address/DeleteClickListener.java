/*
 * Click handler for a row's delete button. It only opens a confirmation dialog;
 * DeleteConfirmListener sends the delete for the address captured when the row was bound.
 */
package com.obvevik.market.address;

import android.view.View;

import com.brarario.android.core.DTListView;
import com.dorsarix.ydb.bean.DBAddress;
import com.dorsarix.ydb.view.ConfirmDialog;

/**
 * delete listener
 */


class DeleteClickListener implements View.OnClickListener {
    final DTListView listView;

    final DBAddress address;

    final AddressAdapter outer;

    DeleteClickListener(AddressAdapter addressAdapter, DTListView dTListView, DBAddress dBAddress) {
        super();
        this.outer = addressAdapter;
        this.listView = dTListView;
        this.address = dBAddress;
    }

    @Override
    public void onClick(View arg0) {
        ConfirmDialog.show(listView.getContext(), "确定要删除此收获地址吗?", "确定", "取消", new DeleteConfirmListener(this));
    }
}
