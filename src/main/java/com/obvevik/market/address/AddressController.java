/*
 * Component that forwards address saves and list fetches to the ShopApi component, wrapping each
 * caller's callback before the request is sent.
 */
package com.obvevik.market.address;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.ComponentBase;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.ydb.bean.DBAddr;
import com.dorsarix.ydb.bean.DBAddress;

import java.util.List;

/**
 * address controller
 */
public class AddressController extends ComponentBase {

    private ShopApi addressApi;

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // ShopApi is looked up only once all components exist, so saveAddress and fetchAddressList
        // must not run before onStart.
        addressApi = getComponent(ShopApi.class);
    }

    /**
     * The id, fields and default flag pass through unchanged; AddressUpdateCallback relays the
     * saved DBAddress or the failure to asyncResult.
     */
    public void saveAddress(long addrId, DBAddr addr, String name, String phone, boolean defaultAddr, AsyncResult<DBAddress> asyncResult) {
        addressApi.addUserAddress(addrId, addr, name, phone, defaultAddr, new AddressUpdateCallback(this, null, 2, asyncResult));
    }

    public void fetchAddressList(AsyncResult<List<DBAddress>> addressListCallback) {
        addressApi.fetchAddressList(new AddressListForwardCallback(this, null, 2, addressListCallback));
    }
}
