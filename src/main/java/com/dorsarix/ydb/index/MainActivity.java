/*
 * Hosts the app's four-page home screen, whose tab bar switches the pager and sends a user who is
 * not logged in to LoginActivity instead of the fourth page. On creation it follows an optional
 * deep link from the "ovalue" extra, subscribes to message-center events and a broadcast, checks
 * for an update and may fetch a pop window once per day. Later message-center events can open
 * UpdateActivity, refresh the MyView page, or clear the application cache and return to the first
 * tab. pager, buttonBar and pages are shared by the tab delegate, MainPageChangeListener and
 * onMessage.
 */
package com.dorsarix.ydb.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.AppConstants;
import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTPageScrollor;
import com.brarario.android.core.DTPagerView;
import com.brarario.android.core.DTStatedButtonBar;
import com.brarario.android.core.DisplayUtil;
import com.brarario.android.core.Logger;
import com.brarario.android.core.PreferenceUtil;
import com.dorsarix.shop.DeepLinkRouter;
import com.dorsarix.shop.R;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.index.view.IndexView;
import com.dorsarix.ydb.index.view.MyView;
import com.dorsarix.ydb.index.view.NewLuckView;
import com.dorsarix.ydb.login.LoginActivity;
import com.dorsarix.ydb.user.UserManager;
import com.dorsarix.ydb.versionupdate.UpdateActivity;
import com.dorsarix.ydb.versionupdate.UpdateLoader;
import com.dorsarix.ydb.webview.WebViewLayout;

/**
 * Home screen with four tab pages. The order of the pages array must match the tab order in
 * TabBarDelegate, and pages[3] is cast to MyView in onMessage.
 */
public class MainActivity extends DTActivity {

    private DTPagerView pager;
    /**
     * Package-visible so that MainPageChangeListener can reset it to tab 0.
     */
    DTStatedButtonBar buttonBar;
    /**
     * Created in initViews; index 3 is the only entry read outside that method.
     */
    private View[] pages;

    // 监听返回键时所用的时间成员变量
    private long lastBackPressTime;
    private UpdateLoader updateChecker;
    private String todayDate;  // 今天的日期
    private boolean isShowPop = false;  // 是否已弹出广告
    private MessageReceiver messageReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        if (intent != null) {
            // A non-empty "ovalue" is routed through DeepLinkRouter before the layout is set;
            // SplashActivity supplies it when its background image is tapped.
            String oValue = intent.getStringExtra("ovalue");

            DeepLinkRouter router = new DeepLinkRouter();
            if (!TextUtils.isEmpty(oValue)) {
                router.openLink(this, oValue);
            }
        }

        setContentView(R.layout.activity_main);
        // Events 65299, 65297 and 65300 are handled in onMessage; 65303 is registered only by
        // checkUpdate.
        YApplication.app.getMessageCenter().register(this, 65299);
        YApplication.app.getMessageCenter().register(this, 65297);
        YApplication.getInstance().getMessageCenter().register(this, 65300);
        // UpdateLoader is fetched here because checkUpdate reads its version a few steps later.
        updateChecker = getComponent(UpdateLoader.class);

        // Both values persist across launches, and showPopWindowIfNeeded compares them with
        // today's date.
        todayDate = PreferenceUtil.getString(this, "dateToday", "");
        isShowPop = PreferenceUtil.getBoolean(this, "isShowPop");

        messageReceiver = new MessageReceiver();
        // The receiver only logs broadcasts with this action.
        registerReceiver(messageReceiver, new IntentFilter("com.dorsarix.ydb.MESSAGE_RECEIVED_ACTION"));
        initViews();
        checkUpdate();
        showPopWindowIfNeeded();
    }

    /**
     * When UpdateLoader already has a version, UpdateActivity opens at once. Otherwise the
     * activity subscribes to event 65303, so onMessage opens UpdateActivity when that event
     * arrives.
     */
    public void checkUpdate() {
        if (updateChecker.getVersion() != null) {
            Intent intent0 = new Intent(this, UpdateActivity.class);
            this.startActivity(intent0);
        } else {
            try {
                YApplication.app.getMessageCenter().register(this, 65303);
            }catch (Exception e){
            }
        }
    }

    /**
     * 弹出广告窗口
     */
    private void showPopWindowIfNeeded() {
        // today is a "yyyy-MM-dd" string, so the comparison works per calendar day. Trace: a pop
        // shown on day 1 stores dateToday = day 1 and isShowPop = true. A later launch on day 1
        // matches the date, so nothing is fetched and the flag is reset. The first launch on day 2
        // finds the flag still true and only resets it; the next launch fetches.
        String today = DisplayUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
        if (!TextUtils.equals(today, todayDate) && !isShowPop) {
            // PopWindowCallback receives today's date so it can store it only when a window is
            // actually shown.
            getComponent(ShopApi.class).fetchPopWindows(new PopWindowCallback(this, this, 0, today));
        } else {
            PreferenceUtil.putBoolean(MainActivity.this, "isShowPop", false);
        }
    }

    private void initViews() {
        pager = (DTPagerView) findViewById(R.id.page_main);
        buttonBar = (DTStatedButtonBar) findViewById(R.id.button_bar_main);
        // All four page views are built here at once; the offscreen limit of 4 set below is at
        // least the number of other pages.
        pages = new View[]{new IndexView(this), new NewLuckView(this),
                new WebViewLayout(this, "玩家福利", AppConstants.url, null, false), new MyView(this)};

        pager.setPages(pages);

        DTPageScrollor pageScrollor = new DTPageScrollor(this);
        pageScrollor.attachToPager(pager.getViewPager());
        pageScrollor.setDuration(0);
        pager.setOffscreenPageLimit(4);

        buttonBar.setStatedButtonBarDelegate(new TabBarDelegate());

        // With scrolling off, onButtonChecked sets the page through setCurrentItem. The listener
        // below applies the same login rule when page 3 is selected.
        pager.setScrollable(false);
        pager.setPageChangeListener(new MainPageChangeListener(this));
        // Runs last, so the delegate and the page listener are already attached when the first tab
        // is checked.
        buttonBar.setChecked(0);
    }


    /**
     * Builds the four tabs in the same order as pages and turns a checked index into a page
     * change.
     */
    class TabBarDelegate implements DTStatedButtonBar.StatedButtonBarDelegate {

        @Override
        public void onCreateButtons(DTStatedButtonBar DTStatedButtonBar) {
            DTStatedButtonBar.DTStatedButton tab1 = new DTStatedButtonBar.DTStatedButton(MainActivity.this);
            tab1.setStatedButtonDelegate(new TabButtonDelegate("夺宝", R.mipmap.r_android_navigation_duobaoxxhdpi, R.mipmap.r_android_navigation_duobao_dianjixxhdpi));
            DTStatedButtonBar.addButton(tab1);

            DTStatedButtonBar.DTStatedButton tab2 = new DTStatedButtonBar.DTStatedButton(MainActivity.this);
            tab2.setStatedButtonDelegate(new TabButtonDelegate("最新揭晓", R.mipmap.r_android_navigation_zuixinjiexiao_weidianjixxhdpi, R.mipmap.r_android_navigation_zuixinjiexiao_dianjixxhdpi));
            DTStatedButtonBar.addButton(tab2);
            DTStatedButtonBar.DTStatedButton tab3 = new DTStatedButtonBar.DTStatedButton(MainActivity.this);
            tab3.setStatedButtonDelegate(new TabButtonDelegate("玩家福利", R.mipmap.r_android_navigation_wanjiafuli_weidianjixxhdpi, R.mipmap.r_android_navigation_wanjiafuli_dianjixxhdpi));
            DTStatedButtonBar.addButton(tab3);

            DTStatedButtonBar.DTStatedButton tab4 = new DTStatedButtonBar.DTStatedButton(MainActivity.this);
            tab4.setStatedButtonDelegate(new TabButtonDelegate("我的", R.mipmap.r_android_navigation_wode_weidianjixxhdpi, R.mipmap.r_android_navigation_wode_dianjixxhdpi));
            DTStatedButtonBar.addButton(tab4);
        }

        @Override
        public void onButtonChecked(DTStatedButtonBar DTStatedButtonBar, int index) {
            // Only the first tab gets the title bar background image; every other tab clears it
            // with null.
            if (index == 0) {
                setTitleBarBackground(getResources().getDrawable(R.mipmap.r_ios_shouye_dingxxhdpi));
            } else {
                setTitleBarBackground(null);
            }
            if (index == 3) {
                // With no logged-in user, tab 3 opens LoginActivity and checks tab 0 again, which
                // leaves the pager on its current page.
                if (MainActivity.this.getComponent(UserManager.class).getUser() == null) {
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    MainActivity.this.startActivity(intent);
                    // 切回首页
                    buttonBar.setChecked(0);
                } else {
                    pager.setCurrentItem(index);
                }
            } else {
                pager.setCurrentItem(index);
            }
        }

        @Override
        public void onReselected(int position) {
        }
    }

    /**
     * Holds the views of one tab. onCreateView inflates the tab layout and caches its icon and
     * label; onStateChanged needs both, so onCreateView must run first.
     */
    class TabButtonDelegate implements DTStatedButtonBar.DTStatedButton.StatedButtonDelegate {
        private ImageView icon;
        private TextView label;
        private String text;
        private int normalIcon;
        private int checkedIcon;

        public TabButtonDelegate(String atext, int anormalIcon, int acheckedIcon) {
            this.text = atext;
            this.normalIcon = anormalIcon;
            this.checkedIcon = acheckedIcon;
        }

        @Override
        public void onCreateView(DTStatedButtonBar.DTStatedButton statedButton, LayoutInflater layoutInflater) {
            View view = layoutInflater.inflate(R.layout.button_main, null);
            statedButton.addView(view);
            icon = (ImageView) statedButton.findViewById(R.id.button_img_main);
            label = (TextView) statedButton.findViewById(R.id.button_text_main);
            label.setText(text);
        }

        @Override
        public void onStateChanged(DTStatedButtonBar.DTStatedButton statedButton, DTStatedButtonBar.DTStatedButton.ButtonState newState, int oldState) {
            // The normal and checked states swap between the two icon resources given to the
            // constructor and two fixed ARGB text colors; any other state changes nothing.
            switch (newState) {
                case StateNormal:
                    icon.setImageResource(normalIcon);
                    label.setTextColor(0xff898989);
                    break;
                case StateChecked:
                    icon.setImageResource(checkedIcon);
                    label.setTextColor(0xfff61d4b);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        Logger.log("on stop");
        super.onStop();
    }

    @Override
    public void onMessage(int event, Object obj) {
        super.onMessage(event, obj);
        switch (event) {
            case 65303:
                Intent i_updateManger = new Intent(this, UpdateActivity.class);
                this.startActivity(i_updateManger);
                break;
            case 65297:
                ((MyView) pages[3]).refreshUserInfo();
                break;
            case 65300:
                // Clears the application cache and returns to the first tab; onNewIntent also
                // sends this event.
                YApplication.app.getCache().clear();
                buttonBar.setChecked(0);
                break;
            case 65299:
                // When no user is left, the cache is cleared and the first tab restored; the
                // fourth page is refreshed either way.
                if (getComponent(UserManager.class).getUser() == null) {
                    buttonBar.setChecked(0);
                    YApplication.app.getCache().clear();
                }
                ((MyView) pages[3]).refreshUserInfo();
                break;
            default:
                break;
        }
    }

    /**
     * A new intent for this running instance becomes event 65300, which clears the cache and
     * returns to tab 0 through onMessage. The new intent's extras, including any "ovalue", are not
     * read.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // 第二次打开程序
        YApplication.getInstance().sendMessage(65300, null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Exit needs a double press. lastBackPressTime starts at 0, so the first press always
        // shows the toast. A press at t stores t. A second press at t + 1500 ms falls within 2000
        // ms and finishes the activity, while one at t + 2500 ms shows the toast again and stores
        // the new time. The back key is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 判断时间间隔，执行退出操作，防误操作
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                showToast("再按一次退出夺宝");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the action registered in onCreate is handled, and only by logging its message
            // and extras.
            if ("com.dorsarix.ydb.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                Logger.log("jpush" + intent.getStringExtra("message") + "-------------"
                        + intent.getStringExtra("extras"));
            }
        }
    }
}
