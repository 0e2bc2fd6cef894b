/*
 * Application component holding the accumulated list of the user's records. loadProducts asks
 * ShopApi for one page of 10 for the current user, starting at beginId. ProductPageCallback writes
 * that page into products before the caller's callback runs. getProducts returns this same list
 * object.
 */
package com.dorsarix.ydb.order;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.ComponentBase;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.ydb.bean.DBProduct;
import com.dorsarix.ydb.user.UserManager;

import java.util.ArrayList;
import java.util.List;

public class OrderListModel extends ComponentBase {
	private ShopApi productService;
	private UserManager userService;
	List<DBProduct> products;
	
	public List<DBProduct> getProducts() {
		return products;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onCreate() {
		super.onCreate();
		this.productService = getComponent(ShopApi.class);
		this.userService = getComponent(UserManager.class);
		// The list is created in onCreate, so loadProducts and getProducts both depend on the
		// component having been created.
		this.products = new ArrayList<DBProduct>();
	}
	
	public void loadProducts(final long beginId,final AsyncResult callback){
		// With no user, the load fails at once with an empty message and no request is sent.
		if(this.userService.getUser()==null){
			if (callback != null) callback.fail(AsyncResult.ResultStatus.DTAsyncResFailed, "");
		} else {
			productService.listUserProducts(userService.getUser().getUid(), beginId, 10, new ProductPageCallback(this,null, 2, beginId, callback));
		}
	}
	
}
