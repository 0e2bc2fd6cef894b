/*
 * The account page shows the current user's avatar, nickname, id, balance and identity status, and
 * turns taps on its rows into activity launches. The constructor inflates the layout, fetches
 * UserManager, finds and wires the views in initViews, then fills them once with refreshUserInfo.
 * onClick routes each tap by view id. onAutoScroll asks UserManager to refresh the user but does
 * not redraw the fields itself.
 */
package com.dorsarix.ydb.index.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTImageView;
import com.brarario.android.core.DTPagerView;
import com.brarario.android.core.ToastUtil;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.UserJoin.DBUserJoinListActivity;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.address.DBAddressManagerActivity;
import com.dorsarix.ydb.coupon.DBCouponActivity;
import com.dorsarix.ydb.money.DBDuoBaoMoneyActivity;
import com.dorsarix.ydb.order.DBMyOrderActivity;
import com.dorsarix.ydb.setting.DBSettingActivity;
import com.dorsarix.ydb.user.DBPersonalIncomeTaxActivity;
import com.dorsarix.ydb.user.ModifyUserActivity;
import com.dorsarix.ydb.user.UserManager;
import com.dorsarix.ydb.user.share.MyShareActivity;
import com.dorsarix.ydb.webview.DBWebViewActivity;
import com.AppConstants;

public class MyView extends RelativeLayout implements View.OnClickListener, DTPagerView.OnAutoScrollListener {
    private RelativeLayout userDetailView;
    private RelativeLayout joinHistoryView;
    private RelativeLayout getedGoodView;
    private RelativeLayout shareListView;
    private RelativeLayout addrManagerView;
    private RelativeLayout accountView;
    private RelativeLayout userAuthView;
    private RelativeLayout helpView;

    private TextView userAuthStateText;
    private TextView balanceText;
    private TextView chargeText;

    private TextView nickText; // 昵称
    private TextView idText;   // id
    private TextView settingText;   // 设置
    private DTImageView avatar; //头像图片

    private UserManager userModel;

    public MyView(Context context) {
        super(context);
        // Inflation must come before initViews, whose lookups search these children, and userModel
        // must be set before refreshUserInfo reads it.
        LayoutInflater.from(context).inflate(R.layout.view_my, this);
        this.userModel = YApplication.getInstance().getComponent(UserManager.class);

        initViews();
        refreshUserInfo();
    }

    private void initViews() {
        avatar = (DTImageView) findViewById(R.id.head_img_my);
        avatar.setCircle(true);
        avatar.setBorder(0xFFFFFFFF, 2);
        nickText = (TextView) findViewById(R.id.nick_my);
        idText = (TextView) findViewById(R.id.id_my);
        settingText = (TextView)findViewById(R.id.setting_my);
        userDetailView = (RelativeLayout) findViewById(R.id.user_detail_my);
        joinHistoryView = (RelativeLayout) findViewById(R.id.join_history_my);
        getedGoodView = (RelativeLayout) findViewById(R.id.geted_good_my);
        shareListView = (RelativeLayout) findViewById(R.id.share_list_my);
        addrManagerView = (RelativeLayout) findViewById(R.id.addr_manager_my);
        accountView = (RelativeLayout) findViewById(R.id.account_my);
        userAuthView = (RelativeLayout) findViewById(R.id.user_auth_my);
        helpView = (RelativeLayout) findViewById(R.id.help_my);

        userAuthStateText = (TextView) findViewById(R.id.user_auth_state_my);
        balanceText = (TextView) findViewById(R.id.balance_my_value);
        chargeText = (TextView)findViewById(R.id.charge_my);

        // This row is wired by id without being kept in a field, and onClick sends it to the
        // coupon screen.
        findViewById(R.id.account_my_discunt).setOnClickListener(this);
        // Each view registered here has a matching case in onClick. A view added later without a
        // case would do nothing when tapped.
        chargeText.setOnClickListener(this);
        settingText.setOnClickListener(this);
        userDetailView.setOnClickListener(this);
        joinHistoryView.setOnClickListener(this);
        getedGoodView.setOnClickListener(this);
        addrManagerView.setOnClickListener(this);
        accountView.setOnClickListener(this);
        userAuthView.setOnClickListener(this);
        helpView.setOnClickListener(this);
        shareListView.setOnClickListener(this);
    }

    /**
     * Reads the current user on each call. With no user every field is set to an empty string,
     * except idText, which still shows its "ID:" prefix.
     */
    public void refreshUserInfo() {
        avatar.setURL(userModel.getUser() == null ? "" : userModel.getUser().getAvatar());
        nickText.setText(userModel.getUser() == null ? "" : userModel.getUser().getNickname());
        idText.setText("ID:" + (userModel.getUser() == null ? "" : "" + userModel.getUser().getUid()));
        // balance is divided by 100 with integer division, so 1250 shows as "12" and the remainder
        // is dropped.
        balanceText.setText(userModel.getUser() == null ? "" : (""+userModel.getUser().balance/100L));
        // "未填写" appears only for a logged-in user whose has_identity is false. With no user, or
        // with has_identity true, "已通过" is shown.
        if (userModel.getUser()!=null&&!userModel.getUser().has_identity) {
            userAuthStateText.setText("未填写");
        }else {
            userAuthStateText.setText("已通过");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_detail_my:
                getContext().startActivity(new Intent(getContext(), ModifyUserActivity.class));
                break;
            case R.id.setting_my:
                getContext().startActivity(new Intent(getContext(), DBSettingActivity.class));
                break;
            // charge_my and account_my both open the same money activity.
            case R.id.charge_my:
                getContext().startActivity(new Intent(getContext(), DBDuoBaoMoneyActivity.class));
                break;
            case R.id.join_history_my:
                getContext().startActivity(new Intent(getContext(), DBUserJoinListActivity.class));
                break;
            case R.id.geted_good_my:
                getContext().startActivity(new Intent(getContext(), DBMyOrderActivity.class));
                break;
            case R.id.share_list_my:
                MyShareActivity.start(getContext());
                break;
            case R.id.addr_manager_my:
                getContext().startActivity(new Intent(getContext(), DBAddressManagerActivity.class));
                break;
            case R.id.account_my:
                getContext().startActivity(new Intent(getContext(), DBDuoBaoMoneyActivity.class));
                break;
            case R.id.account_my_discunt:
                getContext().startActivity(new Intent(getContext(), DBCouponActivity.class));
                break;
            case R.id.user_auth_my:
                // This is the inverse of the condition in refreshUserInfo. With no user, or with
                // has_identity true, only a toast is shown; a logged-in user without identity
                // opens the identity form, passing null and 2.
                if (userModel.getUser() == null || userModel.getUser().has_identity) {
                   ToastUtil.makeText(getContext(),"你已认证成功",1).show();
                } else{
                    DBPersonalIncomeTaxActivity.start(getContext(),null,2);
                }
                break;
            case R.id.help_my:
                // The web view activity receives the help address in the "url" extra.
                Intent intent = new Intent(getContext(), DBWebViewActivity.class);
                intent.putExtra("url", AppConstants.helpUrl);
                getContext().startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onAutoScroll() {
        // Refreshes the user with no callback. The displayed fields change only when
        // refreshUserInfo is called again.
        userModel.refreshUser((AsyncResult) null);
    }
}
