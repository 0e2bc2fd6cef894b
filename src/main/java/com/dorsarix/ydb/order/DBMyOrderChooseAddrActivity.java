/*
 * Lets the user pick a delivery address from an AddressListView and acts on the pick, which
 * arrives as message 4084. When the intent carries a nonzero record id, the address is bound to
 * that record through ShopApi. Otherwise the address is sent back as message 4085 and the screen
 * closes.
 */
package com.dorsarix.ydb.order;

import android.os.Bundle;

import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTApplication;
import com.brarario.android.core.MessageCenter;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.ydb.bean.DBAddress;

public class DBMyOrderChooseAddrActivity extends DTActivity implements MessageCenter.Listener {

	AddressListView addrView;
	int recordId;

	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// Registers for 4084 before the list is built, so a pick made in the list reaches
		// onMessage.
		DTApplication.getInstance().getMessageCenter().register(this , 4084);
		// Defaults to 0 when the extra is missing, which selects the send-back branch in
		// onMessage.
		recordId = this.getIntent().getIntExtra("record_id",0);
		addrView = new AddressListView(this,this.getIntent().getLongExtra("addr_id",0),recordId,new ChooseAddrTitleBarListener(this));
		setContentView(addrView);
	}

	@Override
	protected void onResume(){
		super.onResume();
		// Reloads on every resume, so addresses added or edited on another screen appear in the
		// list.
		addrView.reloadAddresses();
	}

	@Override
	public void onMessage(int reqeustId,Object errorDescription){
		super.onMessage(reqeustId,errorDescription);
		switch (reqeustId){
			case 4084:{
				if(recordId != 0) {
					// The payload is cast to DBAddress. ChooseAddrFinishCallback receives the
					// result, and this branch leaves the activity open.
					DTApplication.getInstance().getComponent(ShopApi.class).bindAddress(recordId,((DBAddress)errorDescription).addr_id,"",new ChooseAddrFinishCallback(this,this,0));
				}else {
					this.sendMessage(4085,errorDescription,null);
					this.finish();
				}
				break;
			}

		}
	}
}
