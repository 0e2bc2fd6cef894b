/*
 * Holds the current user's paged deposit and consumption records as an app component. Each load
 * method asks ShopApi for a page of ten and passes a callback. The callback clears the matching
 * list on page 0, appends later pages and sets the last-page flag, so the getters return the same
 * live lists the callbacks change. onCreate must run before any callback so the lists exist, and
 * onStart before any load so ShopApi and UserManager are set.
 */
package com.dorsarix.ydb.money;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.ComponentBase;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.ydb.bean.DBUserChargeRecoderBean;
import com.dorsarix.ydb.bean.DBUserTransactionDetailsBean;
import com.dorsarix.ydb.user.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录和消费明细
 */

public class MoneyRecordModel extends ComponentBase {

    private ShopApi shopApi;

    private UserManager userManager;

    /**
     * Package-private so the callbacks in this package write these lists and flags directly.
     */
    List<DBUserChargeRecoderBean> chargeRecords;
    List<DBUserTransactionDetailsBean> transactionDetails;

    /**
     * A single status for the whole charge list, overwritten by each page that carries
     * DepositInfo.
     */
    int orderStatus;


    boolean chargeLastPage;

    boolean transactionLastPage;

    @Override
    protected void onCreate() {
        super.onCreate();
        // Created once and only cleared or appended afterwards, so adapters holding these
        // references see each new page.
        chargeRecords = new ArrayList<>();
        transactionDetails = new ArrayList<>();

    }

    @Override
    protected void onStart() {
        super.onStart();
        shopApi = getComponent(ShopApi.class);
        userManager = getComponent(UserManager.class);
    }


    public void loadChargeRecords(int page, final AsyncResult listener) {
        // Requests page size 10 with a null reference and weight 2; the page number is passed on
        // so the callback knows whether to clear.
        shopApi.listDeposits(userManager.getUser().getUid(), 10, page, new ChargeRecordCallback(this, null, 2, page, listener));
    }

    public void loadTransactionDetails(int page, final AsyncResult listener) {
        shopApi.listConsumeRecords(userManager.getUser().getUid(), 10, page, new TransactionDetailsCallback(this, null, 2, page, listener));
    }


    public List<DBUserChargeRecoderBean> getChargeRecords() {
        return chargeRecords;
    }

    public List<DBUserTransactionDetailsBean> getTransactionDetails() {
        return transactionDetails;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public boolean isChargeLastPage() {
        return chargeLastPage;
    }

    public boolean isTransactionLastPage() {
        return transactionLastPage;
    }
}
