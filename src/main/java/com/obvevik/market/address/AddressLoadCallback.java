/*
 * Receives the loaded addresses for AddressListView, replaces the list's items with them, marks
 * the selected one and reports the outcome to the optional load callback.
 */
package com.obvevik.market.address;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBAddress;

import java.util.List;

class AddressLoadCallback extends AsyncResult<List<DBAddress>>
{
    final AddressListView owner;
    final AsyncResult callback;
    AddressLoadCallback(AddressListView owner, Object tag, int priority, AsyncResult callback)
    {
        super(tag, priority);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean success)
    {
        if(success)
        {
            // Old items are cleared first, so a reload replaces the list instead of appending to
            // it.
            owner.listView.clearPendingItems();
            List<DBAddress> addressList = (List) getResult();
            // With a nonzero selection, each address gets isSelect 1 if its addr_id matches and 0
            // otherwise; for example, selection 42 over ids 41 and 42 gives 0 and 1. With
            // selection 0 the flags stay as loaded.
            if(owner.selectedAddressId != 0)
            {
                for(int i = 0;i<addressList.size();i++)
                {
                    if(addressList.get(i).addr_id == owner.selectedAddressId)
                    {
                        addressList.get(i).isSelect = 1;
                    }
                    else
                    {
                        addressList.get(i).isSelect = 0;
                    }
                }
            }
            owner.listView.addItems(AddressListAdapter.class, addressList);
            owner.listView.refresh(3);
            if(callback != null)callback.succeed();
        }
        else
        {
            // On failure the list keeps its previous items; only the callback, if any, receives
            // the status and message.
            if(callback != null)callback.fail(getStatus(), getErrorMessage());
        }
    }
}
