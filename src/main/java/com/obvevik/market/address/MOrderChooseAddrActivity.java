/*
 * Shows an AddressListView for picking an order's address and listens on the message center for
 * key 4084, which both the content tap and the selection tap of a cell send. A pick is either
 * bound to the record on the server, with OrderChooseCallback handling the result, or rebroadcast
 * as 4085 before the screen closes.
 */
package com.obvevik.market.address;

import android.os.Bundle;

import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTApplication;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.ydb.bean.DBAddress;

/**
 * Picks an address for an order. With recordId 0 the choice is only handed back, without binding
 * it on the server.
 */
public class MOrderChooseAddrActivity extends DTActivity {
    int recordId;
    AddressListView choosedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 4084: an address was picked in the list
        DTApplication.getInstance().getMessageCenter().register(this, 4084);
        recordId=getIntent().getIntExtra("recordId",0);
        // addr_id defaults to 0L and recordId to 0 when the intent lacks them; both are handed to
        // the list view.
        choosedView = new AddressListView(this, getIntent().getLongExtra("addr_id", 0L),recordId,new OrderChooseTitleListener(this));
        this.setContentView(choosedView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        choosedView.refresh();
    }

    @Override
    public void onMessage(int key, Object data) {
        super.onMessage(key, data);
        switch (key) {
            case 4084:
                if (recordId != 0) {
                    ShopApi shopApi = DTApplication.getInstance().getComponent(ShopApi.class);
                    shopApi.bindAddress(recordId, ((DBAddress) data).addr_id,"",new OrderChooseCallback(this,this,0));
                } else {
                    sendMessage(4085,data,null);
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
