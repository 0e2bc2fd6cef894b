/*
 * Shows the account detail screen: two pages, charge records and transaction details, in a
 * DTPagerView under a two-tab button bar. TabBarDelegate builds the tabs and moves the pager when
 * one is checked. PageChangeListener checks the tab matching a swiped page, so tab index and page
 * index stay equal. TabButtonDelegate draws each tab as a label with an underline indicator whose
 * colour and visibility follow the button state. The back button finishes the activity.
 */
package com.dorsarix.ydb.money;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTPagerView;
import com.brarario.android.core.DTStatedButtonBar;
import com.brarario.android.core.DTTitleBar;
import com.brarario.android.core.DisplayUtil;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.UserJoin.DBMyStateButtonView;
import com.dorsarix.ydb.money.view.ChargeRecorderView;
import com.dorsarix.ydb.money.view.DealDetailsView;

public class DBAccountDetailsActivity extends DTActivity implements DTTitleBar.OnTitleBarClickListener {

    DTPagerView pager;
    DTStatedButtonBar buttonBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_details);

        initViews();
    }

    /**
     * The button bar must exist before initPager runs, because initPager checks tab 0 on it.
     */
    private void initViews() {
        initTitleBar();
        initButtonBar();
        initPager();
    }

    private void initPager() {
        pager = (DTPagerView) findViewById(R.id.dt_pagerview);
        // Page order must match the tab order in TabBarDelegate, since indexes are passed straight
        // between them.
        pager.setPages(new View[]{new ChargeRecorderView(this),new DealDetailsView(this)});
        // A limit of 2 keeps both pages alive while switching.
        pager.setOffscreenPageLimit(2);
        pager.setPageChangeListener(new PageChangeListener(this));
        buttonBar.setChecked(0);
    }

    private void initButtonBar() {
        buttonBar = (DTStatedButtonBar) findViewById(R.id.dtbuttonbar_mingxi);
        buttonBar.setStatedButtonBarDelegate(new TabBarDelegate(this));
        buttonBar.setBackgroundColor(0xfff9f9f9);
    }

    private void initTitleBar() {
        DTTitleBar titlebar = (DTTitleBar) findViewById(R.id.title);
        titlebar.setTitle("明细", Color.BLACK, Gravity.CENTER);
        titlebar.setOnTitleBarClick(this);
        titlebar.showBackButton();
    }


    @Override
    public void onTitleBarClick(DTTitleBar.ButtonPosition e) {
        switch (e) {
            case LEFT_FIRST: {
                this.finish();
                break;
            }
        }
    }

    /**
     * Builds one tab's view. label and indicator are set in onCreateView, so onStateChanged relies
     * on that having run first.
     */
    class TabButtonDelegate implements DTStatedButtonBar.DTStatedButton.StatedButtonDelegate {

        /**
         * Tab caption supplied by TabBarDelegate.
         */
        private String text;
        private TextView label;
        private ImageView indicator;

        public TabButtonDelegate(String text) {
            this.text = text;
        }

        @Override
        public void onCreateView(DTStatedButtonBar.DTStatedButton button, LayoutInflater inflater) {
            DBMyStateButtonView view = new DBMyStateButtonView(DBAccountDetailsActivity.this);
            indicator = view.getmSelectView();
            // The indicator is 85dp wide and 2dp tall, centred, 3dp below the label.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(85.0F),DisplayUtil.dpToPx(2.0F));
            params.gravity = Gravity.CENTER;
            params.topMargin = DisplayUtil.dpToPx(3.0F);
            indicator.setLayoutParams(params);
            label = view.getmText();
            label.setText(text);
            button.addView(view);
        }

        @Override
        public void onStateChanged(DTStatedButtonBar.DTStatedButton button, DTStatedButtonBar.DTStatedButton.ButtonState state, int index) {
            // Normal state uses a light label and hides the indicator while keeping its space;
            // checked uses dark text and shows the indicator.
            if (state == DTStatedButtonBar.DTStatedButton.ButtonState.StateNormal) {
                label.setTextColor(0xffdab8ef);
                indicator.setVisibility(View.INVISIBLE);
            } else if (state == DTStatedButtonBar.DTStatedButton.ButtonState.StateChecked) {
                label.setTextColor(0xff323232);
                indicator.setVisibility(View.VISIBLE);
            }
        }
    }

}
