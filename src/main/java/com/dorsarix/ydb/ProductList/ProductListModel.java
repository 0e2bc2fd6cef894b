/*
 * Application component that holds the loaded product groups and recent buy records, and sends
 * server requests through ShopApi. The service and both lists are created in onStart, so loading
 * and lookups depend on the component having started. Groups are fetched ten at a time, using the
 * last loaded group's id as the cursor. updateGroup swaps in fresher data and broadcasts message
 * 4081, which ProductListView listens for to redraw.
 */
package com.dorsarix.ydb.ProductList;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.ComponentBase;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.ydb.bean.DBBuyRecordBean;
import com.dorsarix.ydb.bean.DBProductGroup;
import com.dorsarix.ydb.bean.DBProductGroupDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class ProductListModel extends ComponentBase {

    private ShopApi dataService;
    List<DBProductGroup> groups;
    List<DBBuyRecordBean> buyRecords;


    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        dataService = getComponent(ShopApi.class);
        groups = new ArrayList<DBProductGroup>();
        buyRecords = new ArrayList<DBBuyRecordBean>();
    }

    public void loadGroups(boolean reload, final AsyncResult<Object> callback) {
        int group_id;
        // Reload or an empty list requests from cursor 0. Otherwise, for example, a last loaded
        // group_id of 57 asks for the 10 groups after it.
        if (reload || groups == null || groups.size() <= 0) {
            group_id = 0;
        } else {
            group_id = groups.get(groups.size() - 1).group_id;
        }
        dataService.listProductGroups(0, 1, group_id, 10, new GroupsCallback(this, null, 2, reload, callback));
    }

    public List<DBProductGroup> getGroups() {
        return groups;
    }


    public void loadGroupDetail(int product_id, int group_id, AsyncResult<DBProductGroupDetailInfo> callback) {
        dataService.fetchProductGroupDetail(product_id, group_id, new DetailCallback(this, null, 2, callback));


    }

    /**
     * A group matches only when both group_id and product_id agree. Each replacement sends its own
     * 4081 message.
     */
    public void updateGroup(DBProductGroup newGroup) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).group_id == newGroup.group_id && groups.get(i).product_info.product_id == newGroup.product_info.product_id) {
                groups.set(i, newGroup);
                sendMessage(4081, null, null);
            }
        }


    }


    //join a group
    public void joinGroup(int product_id, int groupId, int unitCount, int[] couponIds, AsyncResult callback) {
        dataService.buyProductGroup(product_id, groupId, unitCount, couponIds, new JoinCallback(this, null, 0, callback));
    }


    public List<DBBuyRecordBean> getBuyRecords() {
        // Returns the current list at once. When fewer than 4 records are held, each call also
        // starts another request, whose results arrive later through BuyRecordCallback into this
        // same list.
        if (buyRecords.size() < 4) {
            loadBuyRecords();
        }
        return buyRecords;
    }

    private void loadBuyRecords() {
        long time;
        // The time cursor is 0 for an empty list, and otherwise the time of the last record held.
        if (buyRecords.size() == 0) {
            time = 0L;
        } else {
            time = buyRecords.get(buyRecords.size() - 1).time;
        }

        dataService.listLatestBuyRecords(time, new BuyRecordCallback(this, null, 2));
    }

}
