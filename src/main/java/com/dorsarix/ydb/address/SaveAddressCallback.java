/*
 * Completes the form's save. It first clears the saving flag so the form can be submitted again,
 * then reports an error or continues according to saveAndUse. Nonzero saveAndUse binds the saved
 * address through ShopApi and leaves closing to PostSaveCallback. Zero optionally posts event 4085
 * with the saved address and finishes the activity at once.
 */
package com.dorsarix.ydb.address;

import android.app.Activity;

import com.brarario.android.core.DTApplication;
import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.ToastUtil;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.ydb.bean.DBAddress;

class SaveAddressCallback extends AsyncResult<DBAddress> {

    final AddressFormView addressView;

    SaveAddressCallback(AddressFormView addressView, Object context, int level) {
        super(context, level);
        this.addressView = addressView;
    }

    @Override
    protected void onComplete(boolean success) {
        // Cleared before branching, so a failed save lets the user press save again.
        addressView.saving = false;
        if (success) {
            ToastUtil.makeText(addressView.getContext(), "保存成功", 1).show();
            if (addressView.saveAndUse != 0) {
                ShopApi service = DTApplication.getInstance().getComponent(ShopApi.class);
                PostSaveCallback callback = new PostSaveCallback(this, addressView.getContext(), 0);
                // getResult must supply the saved address, since its addr_id is what gets bound
                // under saveAndUse.
                service.bindAddress(addressView.saveAndUse, getResult().addr_id, "", callback);
            } else {
                if (addressView.notifyOnSave) {
                    DTApplication.getInstance().getMessageCenter().sendMessage(4085, getResult(), null);
                }
                ((Activity) addressView.getContext()).finish();
            }
        } else {
            ToastUtil.makeText(addressView.getContext(), getErrorMessage(), 1).show();
        }
    }
}
