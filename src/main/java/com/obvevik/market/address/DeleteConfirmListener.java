/*
 * Receives the confirm dialog's choice and, only for OK, asks ShopApi to delete the address held
 * by the originating DeleteClickListener. Any other choice does nothing, and DeleteCallback
 * handles the reply.
 */
package com.obvevik.market.address;

import com.brarario.android.core.DTApplication;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.ydb.view.ConfirmDialog;

/**
 * delete confirm listener
 */


class DeleteConfirmListener implements ConfirmDialog.ConfirmListener {
    final DeleteClickListener outer;

    DeleteConfirmListener(DeleteClickListener clickListener) {
        super();
        this.outer = clickListener;
    }

    @Override
    public void onResult(ConfirmDialog.ConfirmChoice confirmChoice) {
        if (confirmChoice == ConfirmDialog.ConfirmChoice.OK) {
            DTApplication.getInstance().getComponent(ShopApi.class).deleteUserAddress(this.outer.address.addr_id, new DeleteCallback(this, null, 0));
        }
    }
}
