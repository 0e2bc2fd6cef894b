/*
 * Keeps the user's buy records in five lists, one per tab, and loads them page by page from
 * ShopApi. Each load method asks for ten records at the given page with its own status code:
 * loadAllRecords passes 0, doing 1, publishing 2, published 3 and backed 4. The first four pass a
 * callback that clears its list on page 0 and appends every page; the backed load goes through
 * UserJoinRecordCallback. onCreate must run before any load, because it creates the lists and
 * fetches the API and user-manager components.
 */
package com.dorsarix.ydb.UserJoin;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.ComponentBase;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.ydb.bean.DBUserBean;
import com.dorsarix.ydb.bean.DBUserBuyRecordListBean;
import com.dorsarix.ydb.user.UserManager;

import java.util.ArrayList;
import java.util.List;

public class UserJoinListViewModel extends ComponentBase {

    public ShopApi api;
    public UserManager userManager;

    /**
     * All five lists are created empty in onCreate. The record callbacks fill them through the
     * getters, and those same getters return the live lists, not copies.
     */
    public List<DBUserBuyRecordListBean> allRecords;
    public List<DBUserBuyRecordListBean> doingRecords;
    public List<DBUserBuyRecordListBean> publishingRecords;
    public List<DBUserBuyRecordListBean> publishedRecords;
    public List<DBUserBuyRecordListBean> backedRecords;


    public List<DBUserBuyRecordListBean> getDoingRecords() {
        return doingRecords;
    }

    public List<DBUserBuyRecordListBean> getPublishingRecords() {
        return publishingRecords;
    }

    public List<DBUserBuyRecordListBean> getPublishedRecords() {
        return publishedRecords;
    }

    public List<DBUserBuyRecordListBean> getBackedRecords() {
        return backedRecords;
    }

    public List<DBUserBuyRecordListBean> getAllRecords() {
        return allRecords;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        allRecords = new ArrayList<>();
        doingRecords = new ArrayList<>();
        publishingRecords = new ArrayList<>();
        publishedRecords = new ArrayList<>();
        backedRecords = new ArrayList<>();
        // api and userManager are set only here. A load call made before onCreate throws on
        // userManager.
        api = this.getComponent(ShopApi.class);
        userManager = this.getComponent(UserManager.class);
    }

    /**
     * With no user in userManager it reports success without sending a request, so allRecords
     * keeps whatever it held before.
     */
    public void loadAllRecords(final int pageIndex, final AsyncResult callback) {
        DBUserBean user = userManager.getUser();
        if (user == null) {
            if (callback != null) {
                callback.succeed();
            }
        } else {
            // Arguments are the user id, status 0, page index, page size 10 and the callback. The
            // callback gets a null cancel label and flags 2 for its AsyncResult base.
            api.listUserBuyRecords(user.getUid(), 0, pageIndex, 10, new AllRecordsCallback(this, null, 2, pageIndex, callback));
        }
    }

    /**
     * Same flow as loadAllRecords with status 1, merging into doingRecords.
     */
    public void loadDoingRecords(final int pageIndex, final AsyncResult callback) {
        DBUserBean user = userManager.getUser();
        if (user == null) {
            if (callback != null) {
                callback.succeed();
            }
        } else {
            api.listUserBuyRecords(user.getUid(), 1, pageIndex, 10, new DoingRecordsCallback(this, null, 2, pageIndex, callback));
        }
    }

    /**
     * Same flow with status 2, except that it reads the uid field directly where the other loaders
     * call getUid().
     */
    public void loadPublishingRecords(final int pageIndex, final AsyncResult callback) {
        DBUserBean user = userManager.getUser();
        if (user == null) {
            if (callback != null) {
                callback.succeed();
            }
        } else {
            api.listUserBuyRecords(user.uid, 2, pageIndex, 10, new PublishingRecordsCallback(this, null, 2, pageIndex, callback));
        }
    }

    /**
     * Same flow with status 3, merging into publishedRecords.
     */
    public void loadPublishedRecords(final int pageIndex, final AsyncResult callback) {
        DBUserBean user = userManager.getUser();
        if (user == null) {
            if (callback != null) {
                callback.succeed();
            }
        } else {
            api.listUserBuyRecords(user.getUid(), 3, pageIndex, 10, new PublishedRecordsCallback(this, null, 2, pageIndex, callback));
        }
    }

    /**
     * Status 4 is handled by UserJoinRecordCallback, not by a list-specific callback like the
     * other four use.
     */
    public void loadBackedRecords(final int pageIndex, final AsyncResult callback) {
        DBUserBean user = userManager.getUser();
        if (user == null) {
            if (callback != null) {
                callback.succeed();
            }
        } else {
            api.listUserBuyRecords(user.getUid(), 4, pageIndex, 10, new UserJoinRecordCallback(this, null, 2, pageIndex, callback));
        }
    }
}
