/*
 * Holds the paged lists behind the user-detail screens: past publishes, buy records, lucky
 * products and share orders. Each load method starts an asynchronous ShopApi request and hands it
 * a page callback that writes results back into this loader's package-visible lists and cursors.
 * The caller's callback is then told success, or failure with error code 1 at the last page.
 * onCreate must run before any callback fires, and onStart before any load, because the lists and
 * the service are created there.
 */
package com.dorsarix.ydb.pastpublish;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.ComponentBase;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.ydb.bean.DBOtherUserShareOrder;
import com.dorsarix.ydb.bean.DBProduct;
import com.dorsarix.ydb.bean.DBUserBuyRecordListBean;
import com.dorsarix.ydb.bean.PastPublish;

import java.util.ArrayList;
import java.util.List;

public class PastPublishDataLoader extends ComponentBase {

    /**
     * Filled in place by PastPublishPageCallback; getPublishes returns this same instance, so it
     * changes after each load.
     */
    List<PastPublish> publishes;
    /**
     * Paging cursor taken from the last response's rank and sent with the next request; a refresh
     * resets it to 0.
     */
    long publishRank;
    /**
     * Set from the response's last_page; while true, non-refresh loads fail at once without a
     * request.
     */
    boolean publishLastPage;
    private ShopApi service;

    // 参与记录
    List<DBUserBuyRecordListBean> buyRecords;

    // 幸运纪录
    List<DBProduct> products;

    // 晒单纪录
    List<DBOtherUserShareOrder> shareOrders;
    /**
     * Cursor for share orders, kept the same way as publishRank.
     */
    int shareOrderRank;
    /**
     * Last-page flag for share orders, read by loadShareOrders to skip requests.
     */
    boolean shareOrderLastPage;

    /**
     * The lists are created once here and only cleared or appended afterwards, so references
     * handed out by the getters stay valid.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        buyRecords = new ArrayList<DBUserBuyRecordListBean>();
        publishes = new ArrayList<PastPublish>();
        products = new ArrayList<DBProduct>();
        shareOrders = new ArrayList<DBOtherUserShareOrder>();
    }

    /**
     * service stays null until this runs, so every load call depends on onStart having happened.
     */
    @Override
    protected void onStart() {
        super.onStart();
        service = this.getComponent(ShopApi.class);
    }

    /**
     * refresh restarts from rank 0 and the callback later clears the list. Otherwise a load past
     * the last page fails right away with code 1, just as a request that reached the last page
     * would.
     */
    public void loadPastPublishes(boolean refresh, int userId, AsyncResult<List<PastPublish>> callback) {
        if (refresh) {
            publishRank = 0;
        } else {
            if (publishLastPage) {
                if (callback != null) {
                    callback.fail(AsyncResult.ResultStatus.DTAsyncResFailed, 1, "最后一页");
                }
                return;
            }
        }
        // The page callback stores the new rank and last_page flag that the next call reads.
        service.fetchPreviousPublished(userId, publishRank, new PastPublishPageCallback(this, null, 2, refresh, callback));
    }

    public List<PastPublish> getPublishes() {
        return publishes;
    }

    /**
     * where is sent both as a request argument and as the callback's offset, so where 0 makes the
     * callback clear buyRecords first.
     */
    public void loadBuyRecords(int userId, int where, AsyncResult<List<DBUserBuyRecordListBean>> callback) {
        service.listUserBuyRecords(userId, 0, where, 10, new BuyRecordPageCallback(this, null, 2, where, callback));
    }

    public List<DBUserBuyRecordListBean> getBuyRecords() {
        return buyRecords;
    }

    /**
     * where is also the callback's lastId, and 0 there clears products before the page is added.
     */
    public void loadProducts(int userId, long where, AsyncResult<List<DBProduct>> callback) {
        service.listUserProducts(userId, where, 10, new ProductPageCallback(this, null, 2, where, callback));
    }

    public List<DBProduct> getProducts() {
        return products;
    }

    /**
     * Follows the same refresh and last-page rules as loadPastPublishes, using shareOrderRank and
     * shareOrderLastPage.
     */
    public void loadShareOrders(boolean refresh, int userId, AsyncResult<List<DBOtherUserShareOrder>> callback) {
        if (refresh) {
            shareOrderRank = 0;
        } else {
            if (shareOrderLastPage) {
                if (callback != null) {
                    callback.fail(AsyncResult.ResultStatus.DTAsyncResFailed, 1, "最后一页");
                }
                return;
            }
        }
        service.fetchFinishedShareOrder(userId, shareOrderRank, new ShareOrderPageCallback(this, null, 2, refresh, callback));
    }

    public List<DBOtherUserShareOrder> getShareOrders() {
        return shareOrders;
    }
}
