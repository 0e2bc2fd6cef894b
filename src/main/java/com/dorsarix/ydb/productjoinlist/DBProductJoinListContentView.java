/*
 * Lays out the join-record screen as a title bar with a back button over a full-size list, and
 * owns the paging state its loaders share. A ListRefreshController drives loading through
 * ProductJoinListRefreshListener, which calls loadRecords. Each response arrives in
 * GroupBuyRecordCallback, which writes buyerList, lastRank and listView directly, so those fields
 * stay package-visible.
 */
package com.dorsarix.ydb.productjoinlist;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTApplication;
import com.brarario.android.core.DTListView;
import com.brarario.android.core.DTTitleBar;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.ydb.bean.DBGroupUserInfo;
import com.dorsarix.ydb.bean.DBProductGroup;
import com.dorsarix.ydb.bean.DBProductGroupDetailInfo;
import com.dorsarix.ydb.view.DBTitleBar;
import com.dorsarix.ydb.view.ListRefreshController;

import java.util.ArrayList;
import java.util.List;

public class DBProductJoinListContentView extends RelativeLayout {
    private DTTitleBar.OnTitleBarClickListener titleBarListener;
    private int groupId;
    private DBProductGroupDetailInfo detail;
    private DBProductGroup groupInfo;
    private DBTitleBar titleBar;
    private int titleBarId = 0x00000001;
    private final int viewType = 2;
    DTListView listView;
    List<DBGroupUserInfo> buyerList = new ArrayList<DBGroupUserInfo>();
    int lastRank = 0;

    public DBProductJoinListContentView(Context context, DTTitleBar.OnTitleBarClickListener titleBarListener, int groupId, DBProductGroupDetailInfo detail) {
        super(context);
        this.titleBarListener = titleBarListener;
        this.groupId = groupId;
        this.detail = detail;
        // detail must not be null: its basic_info is read here, before any view exists.
        this.groupInfo = detail.basic_info;
        initViews();
    }

    //初始化布局
    private void initViews() {
        initTitleBar();
        initListView();
    }

    /**
     * 初始化标题头
     */
    private void initTitleBar() {
        titleBar = new DBTitleBar(getContext(), titleBarListener);
        // The list is placed below the title bar through this ID.
        titleBar.setId(titleBarId);
        titleBar.showBackButton();
        titleBar.setTitle("所有参与记录", Color.BLACK, 17);
        addView(titleBar);
    }

    /**
     * 初始化列表
     */
    private void initListView() {
        listView = new DTListView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, titleBarId);
        listView.setLayoutParams(params);
        listView.setBackgroundColor(Color.WHITE);
        ListRefreshController.ListDataSource dataSource = new ProductJoinListRefreshListener(this);
        ListRefreshController refreshController = new ListRefreshController(listView, dataSource, true, true);
        addView(listView);
    }


    /**
     * 加载拼团记录
     */
    public void loadRecords(boolean append, final AsyncResult callback) {
        // A true append resets the cursor to 0 and makes the callback clear buyerList, so loading
        // starts over. False keeps lastRank, the rank of the last record received, so the request
        // continues from there.
        if (append) {
            lastRank = 0;
        }
        // The callback is tagged with this view's context and code 0, and it forwards its outcome
        // to callback.
        DTApplication.getInstance().getComponent(ShopApi.class).listGroupBuyRecords(groupId, lastRank, 20, new GroupBuyRecordCallback(this, getContext(), 0, append, callback));
    }
}
