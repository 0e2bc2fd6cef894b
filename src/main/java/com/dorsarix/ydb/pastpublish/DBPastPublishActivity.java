/*
 * Lists past results for one product. The productId comes from the intent, and loading is
 * delegated to the PastPublishDataLoader component. The list pulls in both directions, and each
 * pull reaches loadRecords through PastPublishRefreshListener with its own callback. Results come
 * back through PastPublishLoadCallback, and an inflated placeholder is shown whenever the adapter
 * is empty.
 */
package com.dorsarix.ydb.pastpublish;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTApplication;
import com.brarario.android.core.DTTitleBar;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.PastPublish;
import com.dorsarix.ydb.pastpublish.adapter.PastPublishAdapter;

import java.util.ArrayList;
import java.util.List;

public class DBPastPublishActivity extends DTActivity implements DTTitleBar.OnTitleBarClickListener {

    PastPublishDataLoader service; // 获取数据的服务类

    PastPublishAdapter    adapter; // adapter
    private int productId;// 商品ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_past_publish);
        service = DTApplication.getInstance().getComponent(PastPublishDataLoader.class);

        Intent intent = getIntent();
        if (intent != null) {
            productId = intent.getIntExtra("productId", 0);
        }
        initViews();
    }

    private void initViews() {
        initTitleBar();
        initList();
    }

    private void initTitleBar() {
        DTTitleBar titleBar = (DTTitleBar)findViewById(R.id.title);
        titleBar.setTitle("往期揭晓", 0xFF000000, Gravity.CENTER);
        titleBar.setOnTitleBarClick(this);
        titleBar.showBackButton();
    }

    /**
     * 初始化列表视图
     */
    public void initList() {
        PullToRefreshListView lv = (PullToRefreshListView)findViewById(R.id.listView);
        // BOTH mode enables pull-down refresh and pull-up load-more on the same list.
        lv.setMode(PullToRefreshBase.Mode.BOTH);

        adapter = new PastPublishAdapter(this, new ArrayList<PastPublish>());
        lv.setAdapter(adapter);

        // The first load runs before the refresh listener is attached, and no callback is passed
        // because no pull indicator is active yet.
        loadRecords(true, null);// 加载初始数据

        lv.setOnRefreshListener(new PastPublishRefreshListener(this));

        // The placeholder is inflated with no parent and handed to setEmptyView, so the list shows
        // it while the adapter holds no rows.
        View view = LayoutInflater.from(this).inflate(R.layout.empty_ta, null);
        ImageView imageView = (ImageView)view.findViewById(R.id.iv_no);
        imageView.setImageResource(R.mipmap.r_android_wangqijiexiao_wujilu); // 设置背景
        TextView tvDetail = (TextView)view.findViewById(R.id.tv_detail);
        tvDetail.setText("暂无中奖纪录");
        lv.setEmptyView(view);
    }

    /**
     * 加载数据
     *
     * @param refresh
     * @param callback
     */
    void loadRecords(final boolean refresh, final AsyncResult<List<PastPublish>> callback) {
        // This activity keeps no offset of its own; it passes only the refresh flag and productId
        // to the loader.
        service.loadPastPublishes(refresh, productId,
                new PastPublishLoadCallback(this, this, 0, callback));
    }

    @Override
    public void onTitleBarClick(DTTitleBar.ButtonPosition button) {
        finish();
    }
}
