/*
 * Application component that fetches coupons through ShopApi and keeps the results for the coupon
 * screens. It holds the filtered valid list, a disabled list that grows across pages, and lastId
 * as the paging cursor. Each load wraps the caller's AsyncResult in a callback that updates this
 * state before passing the outcome on. couponModel is set in onStart, so loads need onStart to
 * have run first.
 */
package com.dorsarix.ydb.ProductGroupDetail;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.ComponentBase;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.ydb.bean.DBCoupon;

import java.util.ArrayList;
import java.util.List;

public class CouponPresenter extends ComponentBase {

    private ShopApi couponModel;
    private List<DBCoupon> validCoupons;
    /**
     * Created once in onCreate and then cleared or appended by DisabledCouponsPageCallback, so
     * getDisabledCoupons hands out the same live list.
     */
    List<DBCoupon> disabledCoupons;
    /**
     * last_id of the most recent disabled-coupons page; 0 marks the final page.
     */
    int lastId = 0;

    @Override
    protected void onCreate() {
        super.onCreate();
        disabledCoupons = new ArrayList<>();
    }

    @Override
    protected void onStart() {
        super.onStart();
        couponModel = getComponent(ShopApi.class);
    }

    public void loadValidCoupons(int productId, AsyncResult<List<DBCoupon>> asyncResult) {
        couponModel.fetchCoupons(new ValidCouponsCallback(this, null, 2, productId, asyncResult));
    }

    public void loadAllCoupons(AsyncResult<List<DBCoupon>> asyncResult) {
        couponModel.fetchCoupons(new CouponsCallback(this, null, 2, asyncResult));
    }

    public void loadDisabledCoupons(int mode, AsyncResult<List<DBCoupon>> asyncResult) {
        // A mode of 0 makes the page callback clear the accumulated list before appending.
        couponModel.listDisabledCoupons(mode, 10, new DisabledCouponsPageCallback(this, null, 2, mode, asyncResult));
    }

    public void setLastId(int lastId) {
        this.lastId = lastId;
    }

    public int getLastId() {
        return lastId;
    }

    public void setValidCoupons(List<DBCoupon> coupons) {
        this.validCoupons = coupons;
    }

    public List<DBCoupon> getValidCoupons() {
        return this.validCoupons;
    }

    public List<DBCoupon> getDisabledCoupons() {
        return this.disabledCoupons;
    }
}
