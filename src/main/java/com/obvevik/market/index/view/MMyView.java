/*
 * Shows the personal centre: the current user's avatar, nickname and id, plus rows that open
 * profile editing, three order lists, addresses, the about page and logout. The constructor
 * inflates the layout and fetches the user manager before init, because refreshUserInfo reads both
 * the views and that manager. Logout first goes through a confirmation dialog, whose listener
 * calls back into logout. As a pager auto-scroll listener, the view asks the user manager to
 * refresh the user on each scroll.
 */
package com.obvevik.market.index.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvevik.market.about.MAboutActivity;
import com.obvevik.market.address.MAddressManagerActivity;
import com.obvevik.market.order.MOrderActivity;
import com.obvevik.market.user.MModifyUserActivity;
import com.brarario.android.core.DTImageView;
import com.brarario.android.core.DTPagerView;
import com.brarario.android.core.DTTitleBar;
import com.dorsarix.shop.R;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.bean.DBUserBean;
import com.dorsarix.ydb.user.UserManager;
import com.dorsarix.ydb.view.ConfirmDialog;

/**
 * 个人中心
 */
public class MMyView extends RelativeLayout implements View.OnClickListener,DTPagerView.OnAutoScrollListener {

    private final UserManager userService; //用户服务
    private DTImageView avatar; //头像
    private TextView nameText, idText; //名字,id

    public MMyView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate( R.layout.view_mmy, this);
        userService = YApplication.instance.getComponent(UserManager.class);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        initTitleBar();
        initViews();
        refreshUserInfo();
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        DTTitleBar title = (DTTitleBar) findViewById(R.id.title);
        title.setTitle("个人中心", 0xFF000000, 17);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        avatar = (DTImageView) findViewById(R.id.dt_image); //头像
        avatar.setCircle(true);
        nameText = (TextView) findViewById(R.id.tv_name); //用户名
        idText = (TextView) findViewById(R.id.tv_id); //id
        RelativeLayout userLayout = (RelativeLayout) findViewById(R.id.rl_user); //个人信息
        userLayout.setOnClickListener(this);
        LinearLayout waitOrder = (LinearLayout) findViewById(R.id.ll_unpaid); //待付款
        waitOrder.setOnClickListener(this);
        LinearLayout dealOrder = (LinearLayout) findViewById(R.id.ll_shiping); //待收货
        dealOrder.setOnClickListener(this);
        LinearLayout allOrder = (LinearLayout) findViewById(R.id.ll_all); //我的订单
        allOrder.setOnClickListener(this);
        RelativeLayout addressText = (RelativeLayout) findViewById(R.id.rl_address); //地址管理
        addressText.setOnClickListener(this);
        RelativeLayout aboutText = (RelativeLayout) findViewById(R.id.rl_about); //关于我们
        aboutText.setOnClickListener(this);
        RelativeLayout logout = (RelativeLayout) findViewById(R.id.rl_logout); //退出登录
        logout.setOnClickListener(this);
    }

    //刷新用户信息
    public void refreshUserInfo() {
        // With no user, each field falls back to an empty value, so the id row reads just "ID:".
        // getUser is called again for each field rather than being held once.
        avatar.setURL(userService.getUser() == null ? "" : userService.getUser().getAvatar());
        nameText.setText(userService.getUser() == null ? "" : userService.getUser().getNickname());
        // The uid is joined with an empty string to turn it into text before the prefix is added.
        idText.setText("ID:" + (userService.getUser() == null ? "" : userService.getUser().getUid() + ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_user:
                getContext().startActivity(new Intent(getContext(), MModifyUserActivity.class));
                break;
            case R.id.ll_unpaid:
                // Each order entry passes its title text and a number to the order screen; the
                // three rows use 1, 3 and 0.
                MOrderActivity.start(getContext(), "待付款", 1);
                break;
            case R.id.ll_shiping:
                MOrderActivity.start(getContext(), "待收货", 3);
                break;
            case R.id.ll_all:
                MOrderActivity.start(getContext(), "我的订单", 0);
                break;
            case R.id.rl_address:
                getContext().startActivity(new Intent(getContext(), MAddressManagerActivity.class));
                break;
            case R.id.rl_about:
                getContext().startActivity(new Intent(getContext(), MAboutActivity.class));
                break;
            case R.id.rl_logout:
                // Logout does not happen here; the dialog's listener calls logout only when the
                // user confirms.
                ConfirmDialog.show(getContext(), "确定要退出登录吗?", "确定", "取消", new LogoutConfirmListener(this));
                break;
        }
    }

    /**
     * 退出登录
     */
    final void logout() {
        // Calls reload with a null callback first and then sets the user to null. Both calls go
        // through a fresh component lookup, not through the userService field.
        YApplication.instance.getComponent(UserManager.class).reload(null);
        YApplication.instance.getComponent(UserManager.class).setUser((DBUserBean) null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onAutoScroll() {
        // Each auto-scroll event asks the manager to refresh the user with no callback, so nothing
        // in this method updates the text fields afterwards.
        userService.refreshUser(null);
    }
}
