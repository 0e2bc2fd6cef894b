/*
 * Shows the latest published results in a pull-to-refresh grid with a help button in the title
 * bar. Lists arrive through loadData and NewPublishListCallback, which either replace the adapter
 * items or append after the last group id. Pull-down and pull-up each pair their request with a 5
 * s guard callback. A 100 ms countdown loop (getOverPlusTime and NewLuckPollCallback) ticks the
 * pending items. When an item's countdown runs out, retryLoad fetches its detail, and
 * LuckDetailCallback and retryCounts space out repeat fetches for late draws.
 */
package com.dorsarix.ydb.index.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.AppConstants;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTPagerView;
import com.brarario.android.core.DTTitleBar;
import com.brarario.android.core.DisplayUtil;
import com.brarario.android.core.TaskExecutor;
import com.dorsarix.shop.DeepLinkRouter;
import com.dorsarix.shop.R;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.bean.NewPublishBean;
import com.dorsarix.ydb.index.adapter.LuckyPublishAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewLuckView extends LinearLayout implements PullToRefreshBase.OnRefreshListener2, DTPagerView.OnAutoScrollListener, DTTitleBar.OnTitleBarClickListener {
    private DTTitleBar titleBar;
    PullToRefreshGridView refreshGrid;
    LuckyPublishAdapter adapter;
    /**
     * Keys are mixed. An Integer group id maps to how many retryLoad calls to skip, and the string
     * "reTime" plus the group id maps to the current back-off size.
     */
    HashMap<Object, Integer>  retryCounts;


    /**
     * The layout must be inflated before initViews looks up its children. retryCounts must exist
     * before initViews starts the countdown loop, because that loop can reach retryLoad.
     */
    public NewLuckView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.view_newlucky, this);
        retryCounts = new HashMap<>();
        initViews();
    }

    private void initViews() {

        titleBar = (DTTitleBar) findViewById(R.id.title_newlucky);
        titleBar.setTitle("最新揭晓", Color.BLACK, Gravity.CENTER);
        TextView famuseText = new TextView(getContext());
        famuseText.setText("帮助");
        famuseText.setTextColor(0xFF323232);
        famuseText.setTextSize(14.0f);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        famuseText.setGravity(Gravity.CENTER);
        famuseText.setLayoutParams(layoutParams);
        // This text view becomes the first right button, which onTitleBarClick maps to the help
        // link.
        titleBar.addRightView(28, famuseText);
        titleBar.setOnTitleBarClick(this);


        refreshGrid = (PullToRefreshGridView) findViewById(R.id.grid_newlucky);
        ((GridView) refreshGrid.getRefreshableView()).setHorizontalSpacing(DisplayUtil.dpToPx(0.5f));
        ((GridView) refreshGrid.getRefreshableView()).setVerticalSpacing(DisplayUtil.dpToPx(0.5f));
        refreshGrid.setOnRefreshListener(this);
        // BOTH enables pull-down refresh and pull-up load-more.
        refreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new LuckyPublishAdapter(new ArrayList<NewPublishBean>(), getContext(), (GridView) refreshGrid.getRefreshableView());
        refreshGrid.setAdapter(adapter);
        // The first load passes no callback, and the countdown loop starts right away rather than
        // after the list arrives.
        loadData(true,null);
        getOverPlusTime();
    }

    public void getOverPlusTime() {
        // Schedules a single tick. NewLuckPollCallback calls this again, which keeps the loop
        // going.
        TaskExecutor.instance.schedule(100, 0, new NewLuckPollCallback(this));
    }

    public void retryLoad(final int group_id) {
        // A positive skip count is reduced by one and no request is made. At zero, or with no
        // entry, the detail is fetched. For example, a count of 2 means the first and second calls
        // are skipped and the third fetches.
        if(retryCounts.containsKey(group_id)&&retryCounts.get(group_id)>0){
            retryCounts.put(group_id,retryCounts.get(group_id)-1);
            return;
        }
        // The group id doubles as the retry key, so LuckDetailCallback can grow this group's
        // back-off.
        YApplication.getInstance().getComponent(ShopApi.class).fetchProductGroupDetail(0, group_id, new LuckDetailCallback(this, getContext(), 2, group_id));
    }

    @Override
    public void onTitleBarClick(DTTitleBar.ButtonPosition buttonIndex) {
        switch (buttonIndex) {
            case RIGHT_FIRST:
                new DeepLinkRouter().openLink(getContext(), AppConstants.Luck_help);
                break;
        }
    }

    public void loadData(final boolean replace, final AsyncResult<List<NewPublishBean>> callback) {

        // The paging cursor is the group id of the last item shown, or 0 when the grid is empty.
        // Items 10, 9, 8 give 8.
        int lastGroupId = adapter.getCount()==0?0:adapter.getItems().get(adapter.getItems().size()-1).group_id;

        // A replace always requests from cursor 0.
        YApplication.getInstance().getComponent(ShopApi.class).listLatestPublishes(replace ? 0 : lastGroupId, (new NewPublishListCallback(this, getContext(), 0, replace, callback)));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        final NewPublishRefreshCallback refreshCallback = new NewPublishRefreshCallback(this, getContext(), 0, refreshView);
        loadData(true, refreshCallback);
        TaskExecutor.instance.schedule(5000, 0, new NewLuckRefreshCallback(this, refreshCallback));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        final NewPublishLoadMoreCallback loadMoreCallback = new NewPublishLoadMoreCallback(this, getContext(), 0, refreshView);
        loadData(false, loadMoreCallback);
        TaskExecutor.instance.schedule(5000, 0, new NewLuckReloadCallback(this, loadMoreCallback));
    }

    @Override
    public void onAutoScroll() {
        // Each auto-scroll event reloads the first page, replacing the grid's items.
        loadData(true,null);
    }


}
