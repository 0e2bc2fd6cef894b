package com.dorsarix.ydb.address;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.ComponentBase;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.ydb.bean.DBAddr;
import com.dorsarix.ydb.bean.DBAddress;

import java.util.List;

/**
 * 地址管理类
 */
public class AddressManager extends ComponentBase {

    //服务类
	private ShopApi service;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate() {
		// service stays null until this runs, so saveAddress and loadAddresses must only be called
		// after onCreate.
		super.onCreate();
        //获取service
		service = getComponent(ShopApi.class);
	}

    /**
     * 保存地址
     * */
	public void saveAddress(long id, DBAddr addr,String provice, String phone, boolean default_,
                            AsyncResult<DBAddress> callback){
        //使用service进行上传操作
        service.addUserAddress(id,addr,provice,phone,default_,new AddressSaveCallback(this,null,2,callback));
    }
	/**
	 * The caller's callback is wrapped, so it gets the list on success or status and message on
	 * failure.
	 */
	public void loadAddresses(AsyncResult<List<DBAddress>> callback) {
		
		// 获取地址列表
		service.fetchAddressList(new AddressListFetchCallback(this,null,2,callback));
	}
}
