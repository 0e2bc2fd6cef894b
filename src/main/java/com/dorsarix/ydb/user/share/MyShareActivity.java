/*
 * Shows the user's share posts on two pages, pending and finished. Each page is a pull-to-refresh
 * list inside a DTPagerView, with a two-tab bar that selects the page. Checking a tab moves the
 * pager, and page changes go to PagerPageListener. Each list gets its data from MyShareModel
 * through a result callback that can wrap a caller's callback. Both lists reload when a share
 * order is submitted from CreateShareActivity.
 */
package com.dorsarix.ydb.user.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTPagerView;
import com.brarario.android.core.DTStatedButtonBar;
import com.brarario.android.core.DTTitleBar;
import com.brarario.android.core.DisplayUtil;
import com.dorsarix.shop.R;
import com.dorsarix.shop.YApplication;

import java.util.ArrayList;

public class MyShareActivity extends DTActivity {

    private ImageView headerImage;
    DTStatedButtonBar tabBar;
    private DTPagerView pager;
    private PullToRefreshListView pendingList;
    private PullToRefreshListView finishedList;
    WaitShareAdapter pendingAdapter;
    FinishedShareAdapter finishedAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyShareActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_share);
        // 65312: a share order was submitted
        YApplication.getInstance().getMessageCenter().register(this, 65312);
        initViews();
        loadData();
    }

    private void initViews() {
        initTitleBar();

        pager = (DTPagerView) findViewById(R.id.pager_view_share);

        pendingList = new PullToRefreshListView(this);
        // Mode BOTH enables both the pull-down and the pull-up gesture on the list.
        pendingList.setMode(PullToRefreshBase.Mode.BOTH);
        ((ListView) pendingList.getRefreshableView()).setDivider(new ColorDrawable(0xfff4f4f4));
        ((ListView) pendingList.getRefreshableView()).setDividerHeight(DisplayUtil.dpToPx(0.5f));
        pendingList.setEmptyView(getLayoutInflater().inflate(R.layout.empty_share_wait, null));
        // A single listener instance serves both lists.
        MyShareRefreshListener listener = new MyShareRefreshListener(this);
        pendingList.setOnRefreshListener(listener);

        finishedList = new PullToRefreshListView(this);
        finishedList.setMode(PullToRefreshBase.Mode.BOTH);
        finishedList.setOnRefreshListener(listener);
        finishedList.setEmptyView(getLayoutInflater().inflate(R.layout.empty_share_finish, null));

        // Page order matches tab order: page 0 is pending and page 1 is finished.
        pager.setPages(new View[]{pendingList, finishedList});
        pager.setPageChangeListener(new PagerPageListener(this));

        headerImage = (ImageView) findViewById(R.id.image_top_share);
        // Keeps a 750 by 240 aspect ratio. A screen 1080 wide gives 1080 * 240 / 750 = 345 after
        // integer division.
        headerImage.getLayoutParams().height = DisplayUtil.getScreenWidth(this) * 240 / 750;

        tabBar = (DTStatedButtonBar) findViewById(R.id.share_button_bar);
        tabBar.setStatedButtonBarDelegate(new TabBarDelegate());
        tabBar.setChecked(0);
    }

    /**
     * Each list gets an empty adapter before its first load starts, with isRefresh true.
     */
    private void loadData() {
        tabBar.setChecked(0);
        pendingAdapter=new WaitShareAdapter(this,new ArrayList<>());
        pendingList.setAdapter(pendingAdapter);
        loadPendingShares(true, null);
        finishedAdapter=new FinishedShareAdapter(this,new ArrayList<>());
        finishedList.setAdapter(finishedAdapter);
        loadFinishedShares(true, null);
    }

    /**
     * isRefresh is passed on to MyShareModel. WaitShareResultCallback receives this activity and
     * the optional caller callback.
     */
    public void loadPendingShares(boolean isRefresh, AsyncResult callback) {
        getComponent(MyShareModel.class).loadWaitShare(isRefresh, new WaitShareResultCallback(this, this, 0, callback));
    }

    public void loadFinishedShares(boolean isRefresh, AsyncResult callback) {
        getComponent(MyShareModel.class).loadFinishedShare(isRefresh, new FinishedShareResultCallback(this, this, 0, callback));
    }


    private void initTitleBar() {
        DTTitleBar bar = (DTTitleBar) findViewById(R.id.title_share);
        bar.showBackButton();
        bar.setTitle("我的晒单", 0xff343434, Gravity.CENTER);
        bar.setOnTitleBarClick(new TitleBarListener(this));
    }

    @Override
    public void onMessage(int eventType, Object eventParam) {
        super.onMessage(eventType, eventParam);
        switch (eventType) {
            // After a share order is submitted, both lists are reloaded from the start with
            // isRefresh true.
            case 65312:
                loadFinishedShares(true, null);
                loadPendingShares(true, null);
                break;
        }
    }

    /**
     * Creates the two tabs in page order and keeps the pager on the checked tab.
     */
    class TabBarDelegate implements DTStatedButtonBar.StatedButtonBarDelegate {

        @Override
        public void onCreateButtons(DTStatedButtonBar bar) {
            DTStatedButtonBar.DTStatedButton button1 = new DTStatedButtonBar.DTStatedButton(MyShareActivity.this);
            button1.setStatedButtonDelegate(new TabButtonDelegate("待晒单", false));
            bar.addButton(button1);

            DTStatedButtonBar.DTStatedButton button2 = new DTStatedButtonBar.DTStatedButton(MyShareActivity.this);
            button2.setStatedButtonDelegate(new TabButtonDelegate("已晒单", false));
            bar.addButton(button2);
        }

        @Override
        public void onButtonChecked(DTStatedButtonBar bar, int index) {
            // Skips setCurrentItem when the pager already shows that page.
            if (pager.getCurrentItem() != index)
                pager.setCurrentItem(index);
        }

        @Override
        public void onReselected(int index) {

        }
    }

    class TabButtonDelegate implements DTStatedButtonBar.DTStatedButton.StatedButtonDelegate {
        private String label;
        private TextView titleText;
        private TextView selectIcon;


        public TabButtonDelegate(String label, boolean hasNotification) {
            this.label = label;
        }

        @Override
        public void onCreateView(DTStatedButtonBar.DTStatedButton button, LayoutInflater inflater) {
            View buttonView = inflater.inflate(R.layout.bar_button_share, null);
            button.addView(buttonView);
            titleText = (TextView) button.findViewById(R.id.text);
            selectIcon = (TextView) button.findViewById(R.id.select_icon);

            titleText.setText(label);
            selectIcon.setVisibility(View.INVISIBLE);

        }

        @Override
        public void onStateChanged(DTStatedButtonBar.DTStatedButton button, DTStatedButtonBar.DTStatedButton.ButtonState state, int statePrevoius) {
            // A checked tab uses the same colour as the participant count in FinishedShareAdapter
            // and shows the indicator; a normal tab hides it.
            switch (state) {
                case StateNormal:
                    titleText.setTextColor(0xff323232);
                    selectIcon.setVisibility(View.INVISIBLE);
                    break;
                case StateChecked:
                    titleText.setTextColor(0xfff61d4b);
                    selectIcon.setVisibility(View.VISIBLE);

                    break;
            }
        }
    }
}
