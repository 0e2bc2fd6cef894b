/*
 * Hosts the main screen: a four-page pager that changes pages only through a bottom tab bar,
 * because swiping is turned off. The tab bar's delegate builds four buttons, recolours the status
 * bar and moves the pager, but shows the fourth page only when UserManager has a user; otherwise
 * it opens MLoginActivity and checks the first tab again. Messages from the application's message
 * center refresh the fourth page or switch tabs. Back must be pressed twice within two seconds to
 * finish.
 */
package com.obvevik.market.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevik.market.index.view.MGoodsView;
import com.obvevik.market.index.view.MIndexView;
import com.obvevik.market.index.view.MMessageView;
import com.obvevik.market.index.view.MMyView;
import com.obvevik.market.login.MLoginActivity;
import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTPageScrollor;
import com.brarario.android.core.DTPagerView;
import com.brarario.android.core.DTStatedButtonBar;
import com.dorsarix.shop.R;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.user.UserManager;

public class MIndexActivity extends DTActivity {

    private DTPagerView pager;
    private View[] pages;
    DTStatedButtonBar buttonBar;
    /**
     * Time in ms of the last back press that showed the toast; it starts at 0, so the first press
     * only shows the toast.
     */
    private long lastBackPressTime;


    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mindex);
        // The three ids registered here are exactly the ones handled in onMessage.
        YApplication.instance.getMessageCenter().register(this, 65316);
        YApplication.instance.getMessageCenter().register(this, 65299);
        YApplication.instance.getMessageCenter().register(this, 65297);

        initViews();
    }

    private void initViews () {
        pager = (DTPagerView) findViewById(R.id.page_main);
        buttonBar = (DTStatedButtonBar) findViewById(R.id.button_bar_main);

        // The order must match the buttons added in TabBarDelegate.onCreateButtons. Index 3 is cast to
        // MMyView and is gated by login.
        pages = new View[]{
                new MIndexView(this),
                new MGoodsView(this),
                new MMessageView(this),
                new MMyView(this)};
        pager.setPages(pages);

        // The scroller is attached to the inner ViewPager with a duration of 0, so page changes
        // made from code take no scroll time.
        DTPageScrollor scrollor = new DTPageScrollor(this);
        scrollor.attachToPager(pager.getViewPager());
        scrollor.setDuration(0);
        // A limit of 4 is enough to keep all four pages alive while another tab is shown.
        pager.setOffscreenPageLimit(4);

        buttonBar.setStatedButtonBarDelegate(new TabBarDelegate());
        // With swiping off, only setCurrentItem calls move the pager, and those calls apply the
        // login gate for page 3.
        pager.setScrollable(false);
        pager.setPageChangeListener(new PagerChangeListener(this));

        buttonBar.setChecked(0);
    }

    @Override
    public void onMessage (int message, Object obj) {
        super.onMessage(message, obj);
        switch (message) {
            // Refreshes the user info shown on the fourth page.
            case 65297:
                ((MMyView) pages[3]).refreshUserInfo();
                break;
            // When no user is left, the first tab is checked and the session is cleared; the
            // fourth page is refreshed in either case.
            case 65299:
                if (getComponent(UserManager.class).getUser() == null) {
                    buttonBar.setChecked(0);
                    YApplication.instance.getSessionManager().clear();
                }
                ((MMyView) pages[3]).refreshUserInfo();
                break;
            // Switches to the second tab.
            case 65316:
                buttonBar.setChecked(1);
                break;
        }
    }

    /**
     * Builds the four tab buttons and turns a checked index into a pager position.
     */
    class TabBarDelegate implements DTStatedButtonBar.StatedButtonBarDelegate {

        @Override
        public void onCreateButtons (DTStatedButtonBar buttonBar) {

            DTStatedButtonBar.DTStatedButton button = new DTStatedButtonBar.DTStatedButton(MIndexActivity.this);
            button.setStatedButtonDelegate(new TabButtonDelegate("首页", R.mipmap.r_android_dianshang_shouye1xxhdpi, R.mipmap.r_android_dianshang_shouye2xxhdpi));
            buttonBar.addButton(button);

            button = new DTStatedButtonBar.DTStatedButton(MIndexActivity.this);
            button.setStatedButtonDelegate(new TabButtonDelegate("商品", R.mipmap.r_android_dianshang_shangpin1xxhdpi, R.mipmap.r_android_dianshang_shangpin2xxhdpi));
            buttonBar.addButton(button);

            button = new DTStatedButtonBar.DTStatedButton(MIndexActivity.this);
            button.setStatedButtonDelegate(new TabButtonDelegate("消息", R.mipmap.r_android_dianshang_xiaoxi1xxxhdpi, R.mipmap.r_android_dianshang_xiaoxi2xxhdpi));
            buttonBar.addButton(button);

            button = new DTStatedButtonBar.DTStatedButton(MIndexActivity.this);
            button.setStatedButtonDelegate(new TabButtonDelegate("我的", R.mipmap.r_android_dianshang_wode1xxhdpi, R.mipmap.r_android_dianshang_wode2xxhdpi));
            buttonBar.addButton(button);
        }

        @Override
        public void onButtonChecked (DTStatedButtonBar buttonBar, int index) {

            // Only the first tab uses the orange status bar colour; every other tab passes 0.
            if (index == 0) {
                setStatusBarColor(0xffff7c00);
            } else {
                setStatusBarColor(0);
            }

            // Tab 3 needs a logged-in user; without one, the login screen starts and tab 0 is
            // checked instead, so the pager is never moved to page 3.
            if (index == 3) {
                //判断有没有登录
                if (getComponent(UserManager.class).getUser() == null) {
                    Intent loginIntent = new Intent(MIndexActivity.this, MLoginActivity.class);
                    startActivity(loginIntent);
                    MIndexActivity.this.buttonBar.setChecked(0);
                } else {
                    pager.setCurrentItem(index);
                }
            } else {
                pager.setCurrentItem(index);
            }

        }

        /**
         * Tapping an already checked tab does nothing.
         */
        @Override
        public void onReselected (int index) {

        }
    }

    /**
     * Draws one tab, swapping its icon and label colour between a grey normal state and an orange
     * checked state.
     */
    class TabButtonDelegate implements DTStatedButtonBar.DTStatedButton.StatedButtonDelegate {

        private String title;
        private ImageView iconView;
        private TextView labelView;
        private int normalIconRes;
        private int checkedIconRes;

        public TabButtonDelegate (String title, int iconNormal, int iconChecked) {

            this.title = title;
            this.normalIconRes = iconNormal;
            this.checkedIconRes = iconChecked;
        }

        @Override
        public void onCreateView (DTStatedButtonBar.DTStatedButton button, LayoutInflater inflater) {

            // iconView and labelView stay null until this runs, so onStateChanged depends on it
            // having run first.
            button.addView(inflater.inflate(R.layout.button_main, null));
            iconView = (ImageView) button.findViewById(R.id.button_img_main);
            labelView = (TextView) button.findViewById(R.id.button_text_main);
            labelView.setText(title);
        }

        @Override
        public void onStateChanged (DTStatedButtonBar.DTStatedButton button, DTStatedButtonBar.DTStatedButton.ButtonState state, int position) {

            // Any state other than normal or checked leaves the icon and colour unchanged.
            switch (state) {
                case StateNormal:
                    iconView.setImageResource(normalIconRes);
                    labelView.setTextColor(0xff5d5f6a);
                    break;
                case StateChecked:
                    iconView.setImageResource(checkedIconRes);
                    labelView.setTextColor(0xffff7c00);
                    break;
            }
        }
    }

    /**
     * 监听返回按钮
     */
    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event) {

        boolean consume;

        // Back is always consumed here, while other keys go to the superclass. For example,
        // presses at 10000 and 11500 ms differ by 1500, which is not over 2000, so the second
        // press finishes. A gap over 2000 ms only shows the toast again and restarts the window.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 连续2秒内按两次才退出
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                showToast("再按一次退出示例商城");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }

            consume = true;
        } else {
            consume = super.onKeyDown(keyCode, event);
        }

        return consume;
    }
}
