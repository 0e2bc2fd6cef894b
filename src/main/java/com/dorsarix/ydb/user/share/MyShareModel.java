/*
 * Holds the two paged lists, waiting and finished share orders, with their paging state, and sends
 * page requests through ShopApi. A refresh starts again from rank 0; any other load continues from
 * the rank the previous page returned. Once a list's last-page flag is set, non-refresh loads fail
 * at once with code 1 and send no request. The list callbacks fill the lists and update rank and
 * flag. The lists are created in onCreate, so loads must not run before it.
 */
package com.dorsarix.ydb.user.share;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.ComponentBase;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.ydb.bean.DBOtherUserShareOrder;
import com.dorsarix.ydb.bean.WaitShareBean;
import com.dorsarix.ydb.user.UserManager;

import java.util.ArrayList;
import java.util.List;

public class MyShareModel extends ComponentBase {
    List<WaitShareBean> waitShareList;
    List<DBOtherUserShareOrder> finishedShareList;

    /**
     * Set from the latest response and checked only for non-refresh loads. A refresh bypasses it
     * until the next response replaces it.
     */
    boolean waitLastPage = false;
    int waitRank = 0;


    int finishedRank = 0;
    boolean finishedLastPage = false;

    public List<WaitShareBean> getWaitShareList() {
        return waitShareList;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        waitShareList = new ArrayList<>();
        finishedShareList = new ArrayList<>();
    }

    public List<DBOtherUserShareOrder> getFinishedShareList() {
        return finishedShareList;
    }

    /**
     * 加载待分享的奖品列表
     * @param refresh         是否需要刷新
     * @param callback 回调函数
     */
    public void loadWaitShare(boolean refresh, AsyncResult callback) {

        if (refresh) {
            // The flag is not reset here. WaitShareListCallback overwrites it only if the response
            // has a last_page key.
            waitRank  = 0;
        } else if (waitLastPage) {
            if (callback != null) {
                callback.fail(AsyncResult.ResultStatus.DTAsyncResFailed, 1, "最后一页");
            }
            return;
        }
        getComponent(ShopApi.class).listWaitingShareOrders(waitRank, new WaitShareListCallback(this, null, 2, refresh, callback));
    }


    public void loadFinishedShare(boolean refresh, AsyncResult callback) {
        if (refresh) {
            finishedRank  = 0;
        } else if (finishedLastPage) {
            if (callback != null) {
                callback.fail(AsyncResult.ResultStatus.DTAsyncResFailed, 1, "最后一页");
            }
            return;
        }
        // Finished orders are requested for the logged-in user's uid, so a user must be set in
        // UserManager.
        getComponent(ShopApi.class).fetchFinishedShareOrder(getComponent(UserManager.class).getUser().uid, finishedRank, new FinishedShareListCallback(this, null, 0, refresh, callback));
    }
}
