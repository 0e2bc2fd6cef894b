/*
 * Handles the result of a save started by AddressEditView: it re-enables saving, then on success
 * either binds the saved address to the record or closes the screen.
 */
package com.obvevik.market.address;

import android.app.Activity;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTApplication;
import com.brarario.android.core.ToastUtil;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.ydb.bean.DBAddress;

class AddressSaveCallback extends AsyncResult<DBAddress>
{
    final AddressEditView owner;

    AddressSaveCallback(AddressEditView owner, Object tag, int priority)
    {
        super(tag, priority);
        this.owner = owner;
    }

    @Override
    protected void onComplete(boolean success)
    {
        // Cleared first, so either outcome allows another save attempt.
        owner.saving = false;
        if(success)
        {
            ToastUtil.makeText(owner.getContext(), "保存成功", 1).show();
            if(owner.recordId != 0)
            {
                // With a record, the screen stays open until the bind completes;
                // AddressSaveDoneCallback then schedules the close.
                DTApplication.getInstance().getComponent(ShopApi.class).bindAddress(owner.recordId, ((DBAddress) getResult()).addr_id, "", new AddressSaveDoneCallback(this, owner.getContext(), 0));
            }
            else
            {
                if(owner.refreshListOnSave) DTApplication.getInstance().getMessageCenter().sendMessage(4085, getResult(), null);
                ((Activity)owner.getContext()).finish();
            }
        }
        else
        {
            // On failure the form stays open with its inputs intact and shows the result's error
            // message.
            ToastUtil.makeText(owner.getContext(), getErrorMessage(), 1).show();
        }
    }
}
