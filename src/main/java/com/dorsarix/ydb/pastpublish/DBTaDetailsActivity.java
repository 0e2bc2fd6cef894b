/*
 * Shows another user's profile page. start packs a DBGroupUserInfo under the "luckuserinfo" key,
 * and onCreate reads it back to show the avatar, nickname and ID. initPager then builds three
 * record pages (joins, wins, shared orders) in a pager linked to a tab bar.
 * TaDetailsTabBarListener and TaDetailsPagerListener carry tab taps and page swipes between the
 * two, and TabButtonDelegate draws a label with an underline that changes colour with the button
 * state.
 */
package com.dorsarix.ydb.pastpublish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTImageView;
import com.brarario.android.core.DTPagerView;
import com.brarario.android.core.DTStatedButtonBar;
import com.brarario.android.core.DTTitleBar;
import com.brarario.android.core.DisplayUtil;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.UserJoin.DBMyStateButtonView;
import com.dorsarix.ydb.bean.DBGroupUserInfo;
import com.dorsarix.ydb.pastpublish.view.OtherParentView;
import com.dorsarix.ydb.pastpublish.view.TaJoinRecordView;
import com.dorsarix.ydb.pastpublish.view.TaLuckRecordView;
import com.dorsarix.ydb.pastpublish.view.TaShareOrderRecordView;

/**
 * Ta的更多详情页
 */
public class DBTaDetailsActivity extends DTActivity implements DTTitleBar.OnTitleBarClickListener {

    private DBGroupUserInfo userInfo;
    private int uid;

    // pager
    TaJoinRecordView joinRecordView; // 参与纪录
    TaLuckRecordView luckRecordView; // 中奖纪录
    TaShareOrderRecordView shareOrderView; // 晒单纪录

    DTPagerView pagerView;// PagerView
    DTStatedButtonBar tabBar;
    OtherParentView parentView;

    public static void start(Context context, DBGroupUserInfo userInfo) {
        Intent intent = new Intent(context, DBTaDetailsActivity.class);
        // The key must match the one read back in onCreate.
        intent.putExtra("luckuserinfo", userInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ta_info);

        Intent intent = getIntent();
        if (intent != null) {
            userInfo = (DBGroupUserInfo)intent.getSerializableExtra("luckuserinfo");
            // uid is kept separately because all three record views are built from it.
            uid = userInfo.uid;
        }

        initViews();
    }

    private void initViews() {
        initTitleBar();

        initUserInfo();

        initPager();
    }

    private void initTitleBar() {
        DTTitleBar titleBar = (DTTitleBar)findViewById(R.id.title);
        titleBar.setTitle("TA的个人中心", 0xFF000000, Gravity.CENTER);
        titleBar.setOnTitleBarClick(this);
        titleBar.showBackButton();
    }

    private void initUserInfo() {
        DTImageView imgHead = (DTImageView)findViewById(R.id.dt_head);
        TextView tvName = (TextView)findViewById(R.id.tv_name);
        TextView tvId = (TextView)findViewById(R.id.tv_id);
        // The avatar is drawn as a circle with a 2-unit white border.
        imgHead.setCircle(true);
        imgHead.setBorder(0xFFFFFFFF, 2);
        imgHead.setURL(userInfo.avatar);
        tvName.setText(userInfo.nickname);
        tvId.setText("ID： " + userInfo.uid);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 初始化多个大布局
     */
    private void initPager() {
        parentView = (OtherParentView)findViewById(R.id.scrollView);
        tabBar = (DTStatedButtonBar)findViewById(R.id.scroll_bar);

        pagerView = (DTPagerView)findViewById(R.id.dt_pagerview);
        pagerView.setFocusable(false);
        pagerView.setFocusableInTouchMode(false);

        parentView.requestLayout();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)pagerView.getLayoutParams();
        // The pager height is the screen height minus 44dp and 35dp. For example, a 1920px screen
        // at density 3 gives 1920 - 132 - 105 = 1683px.
        lp.height = DisplayUtil.getScreenHeight(this) - DisplayUtil.dpToPx(44F) - DisplayUtil.dpToPx(35f);
        pagerView.setLayoutParams(lp);

        // tab bar
        tabBar.setStatedButtonBarDelegate(new TaDetailsTabBarListener(this));

        joinRecordView = new TaJoinRecordView(this, uid);
        // Only the join record list is handed to parentView for pull-to-refresh.
        parentView.setPullToRefresh(joinRecordView.getListView());

        luckRecordView = new TaLuckRecordView(this, uid);
        shareOrderView = new TaShareOrderRecordView(this, uid, userInfo);

        /* 页面切换 */
        pagerView.setPages(new View[] { joinRecordView, luckRecordView, shareOrderView });
        // The limit of 3 equals the number of pages passed to setPages.
        pagerView.setOffscreenPageLimit(3);
        // The pager and the tab bar both start at index 0, so they agree before the page change
        // listener is attached.
        pagerView.setCurrentItem(0);// 首页
        tabBar.setChecked(0);
        pagerView.setPageChangeListener(new TaDetailsPagerListener(this));
    }

    @Override
    public void onTitleBarClick(DTTitleBar.ButtonPosition button) {
        finish();
    }

    /**
     * tab 按钮代理
     */
    class TabButtonDelegate implements DTStatedButtonBar.DTStatedButton.StatedButtonDelegate {

        /**
         * Both views are assigned in onCreateView, so onStateChanged relies on that method having
         * run first.
         */
        private TextView     labelView;
        private ImageView    indicatorView;

        private String       caption;

        public TabButtonDelegate(String caption) {
            this.caption = caption;
        }

        @Override
        public void onCreateView(DTStatedButtonBar.DTStatedButton button, LayoutInflater inflater) {

            DBMyStateButtonView customView = new DBMyStateButtonView(DBTaDetailsActivity.this);
            indicatorView = customView.getmSelectView();// 下划线
            // The underline is 85dp wide and 2dp tall and sits 9dp below the item above it; the
            // label gets a 10dp top margin.
            LinearLayout.LayoutParams indicatorViewParam = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(85F),
                    DisplayUtil.dpToPx(2F));
            indicatorViewParam.gravity = Gravity.CENTER;

            indicatorViewParam.topMargin = DisplayUtil.dpToPx(9F);
            indicatorView.setLayoutParams(indicatorViewParam);

            labelView = customView.getmText();// 标签
            LinearLayout.LayoutParams tv = new LinearLayout.LayoutParams(-2, -2);
            tv.topMargin = DisplayUtil.dpToPx(10F);
            tv.gravity = Gravity.CENTER;
            labelView.setLayoutParams(tv);

            labelView.setText(caption);

            button.addView(customView);
        }

        @Override
        public void onStateChanged(DTStatedButtonBar.DTStatedButton button, DTStatedButtonBar.DTStatedButton.ButtonState state, int position) {
            // The normal state gives dark gray text with the underline hidden, and the checked
            // state gives red text with the underline shown. Any other state leaves both
            // unchanged.
            if (state == DTStatedButtonBar.DTStatedButton.ButtonState.StateNormal) {
                labelView.setTextColor(0xff323232);
                indicatorView.setVisibility(View.INVISIBLE);
            } else if (state == DTStatedButtonBar.DTStatedButton.ButtonState.StateChecked) {
                labelView.setTextColor(0xFFF61D4B);
                indicatorView.setVisibility(View.VISIBLE);
            }
        }
    }
}
