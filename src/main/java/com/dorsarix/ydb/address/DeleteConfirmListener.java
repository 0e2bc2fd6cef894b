/*
 * Acts on the delete dialog's answer: only OK sends the stored address id to
 * ShopApi.deleteUserAddress, and any other choice does nothing.
 */
package com.dorsarix.ydb.address;

import com.brarario.android.core.DTApplication;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.ydb.view.ConfirmDialog;

class DeleteConfirmListener implements ConfirmDialog.ConfirmListener {

    final DeleteClickListener deleteClick;

    DeleteConfirmListener(DeleteClickListener deleteClick) {
        this.deleteClick = deleteClick;
    }

    @Override
    public void onResult(ConfirmDialog.ConfirmChoice choice) {
        if (choice == ConfirmDialog.ConfirmChoice.OK) {
            ShopApi service = DTApplication.getInstance().getComponent(ShopApi.class);
            // The callback receives this listener so it can find a context for its error toast.
            service.deleteUserAddress(deleteClick.address.addr_id, new DeleteAddressCallback(this, null, 0));
        }
    }
}
