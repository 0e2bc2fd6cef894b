/*
 * Builds the join-record screen as a vertical stack: a title bar, a five-button tab bar with a
 * thin divider below it, and a pager holding one view per record status. initViews must create the
 * button bar before the pager, because initPager registers the page listener and checks tab 0 on
 * buttonBar. ButtonBarDelegate and PagerPageListener keep tab and page in step through the
 * package-private pager and buttonBar fields. TabButtonDelegate styles each tab button for its
 * normal and checked states.
 */
package com.dorsarix.ydb.UserJoin;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.DTPagerView;
import com.brarario.android.core.DTStatedButtonBar;
import com.brarario.android.core.DTTitleBar;
import com.brarario.android.core.DisplayUtil;
import com.dorsarix.ydb.view.DBTitleBar;

public class UserJoinTabLayout extends LinearLayout {

    DTPagerView pager;
    DTStatedButtonBar buttonBar;
    private DBTitleBar titleBar;
    /**
     * Used only as the title bar's view id, which is 1.
     */
    private int selectedIndex = 1;
    private DTTitleBar.OnTitleBarClickListener titleBarListener;

    public UserJoinTabLayout(Context context, DTTitleBar.OnTitleBarClickListener i) {
        super(context);
        this.titleBarListener = i;
        this.setOrientation(VERTICAL);
        // Child views are added in call order, which fixes the top-to-bottom order as title, tabs,
        // divider, pager.
        this.initViews();
    }


    /**
     * The order matters: initPager calls buttonBar.setChecked, which would fail with a null field
     * if the button bar did not exist yet.
     */
    public void initViews() {
        this.initTitleBar();
        this.initButtonBar();
        this.initPager();
    }

    public void initPager() {
        pager = new DTPagerView(getContext());
        // Page order must match the button order in ButtonBarDelegate, because tab index and page
        // index are used interchangeably.
        pager.setPages(new View[]
                {
                        new DBUserAllJoinRecordView(getContext()),
                        new DBUserBuyListDoingView(getContext()),
                        new DBUserBuyListPublishingView(getContext()),
                        new DBUserBuyListPublishedView(getContext()),
                        new DBUserBuyListBackedView(getContext()),
                });
        this.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The pager is given an offscreen limit of 3 for its 5 pages.
        pager.setOffscreenPageLimit(3);
        pager.setPageChangeListener(new PagerPageListener(this));
        // The screen starts with the first tab checked.
        buttonBar.setChecked(0);
    }

    private void initTitleBar() {
        titleBar = new DBTitleBar(this.getContext(), titleBarListener);
        titleBar.setId(selectedIndex);
        titleBar.showBackButton();
        titleBar.setTitle("参与记录", 0xFF000000, Gravity.CENTER);
        TextView button = new TextView(this.getContext());
        button.setText("幸运记录");
        button.setTextSize(14);
        button.setTextColor(0xFF323232);
        button.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        button.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // Adds the right-hand text view to the title bar with a width argument of 60; its tap
        // handling belongs to the title bar.
        titleBar.addRightView(60, button);
        this.addView(titleBar);
    }

    public void initButtonBar() {
        buttonBar = new DTStatedButtonBar(this.getContext());
        buttonBar.setStatedButtonBarDelegate(new ButtonBarDelegate(this));
        buttonBar.setBackgroundColor(0xFFffffff);
        this.addView(buttonBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView textView = new TextView(this.getContext());
        textView.setBackgroundColor(0xfff4f4f4);
        // A 0.5 dp high TextView with a light grey background acts as the divider under the tabs.
        this.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(0.5f)));
    }

    /**
     * Draws one tab button from a DBMyStateButtonView and recolors it as the button's state
     * changes. It relies on onCreateView running before the first onStateChanged, since that fills
     * in titleView and selectIcon.
     */
    class TabButtonDelegate implements DTStatedButtonBar.DTStatedButton.StatedButtonDelegate {
        private String title;
        private TextView titleView;
        private ImageView selectIcon;


        public TabButtonDelegate(String title) {
            this.title = title;
        }


        @Override
        public void onCreateView(DTStatedButtonBar.DTStatedButton button, LayoutInflater inflater) {
            DBMyStateButtonView tabView = new DBMyStateButtonView(UserJoinTabLayout.this.getContext());
            selectIcon = tabView.getmSelectView();
            titleView = tabView.getmText();
            titleView.setText(title);
            button.addView(tabView);
        }

        @Override
        public void onStateChanged(DTStatedButtonBar.DTStatedButton button, DTStatedButtonBar.DTStatedButton.ButtonState state, int action) {
            // Normal state shows black text with the icon hidden, and checked state shows red text
            // with the icon visible; any other state leaves the views unchanged.
            if (state == DTStatedButtonBar.DTStatedButton.ButtonState.StateNormal) {
                this.titleView.setTextColor(0xff000000);
                selectIcon.setVisibility(View.INVISIBLE);
            } else if (state == DTStatedButtonBar.DTStatedButton.ButtonState.StateChecked) {
                this.titleView.setTextColor(0xfff61d4a);
                selectIcon.setVisibility(View.VISIBLE);
            }
        }

    }
}
