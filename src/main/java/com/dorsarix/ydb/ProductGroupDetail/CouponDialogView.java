/*
 * Overlay view that lists coupons for a product group together with a "use no coupon" check. The
 * applied coupon, the selected flag and the coupon list pass straight into CouponAdapter. It
 * registers with the app message center for id 65302 when built and unregisters on detach, and any
 * message it receives hides it. Tapping the close icon or the root view hides it. Tapping the
 * check hides it and broadcasts message 65301 carrying the coupon list.
 */
package com.dorsarix.ydb.ProductGroupDetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarario.android.core.DTApplication;
import com.brarario.android.core.MessageCenter;
import com.dorsarix.shop.R;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.ProductGroupDetail.coupon.CouponAdapter;
import com.dorsarix.ydb.bean.DBCoupon;
import com.dorsarix.ydb.bean.DBProductGroup;

import java.util.List;

/**
 * 购买栏对话框
 */
public class CouponDialogView extends RelativeLayout implements View.OnClickListener, MessageCenter.Listener {

    private DBProductGroup group;
    private DBCoupon coupon;
    /**
     * Decides the check icon shown on open: false uses the unchecked image, true the checked one.
     */
    private boolean selected;
    private List<DBCoupon> coupons;

    private View contentView;
    private ImageView checkIcon;
    private PullToRefreshListView listView;


    private CouponPresenter presenter;


    public CouponDialogView(Context context, DBProductGroup group, DBCoupon coupon, boolean selected, List<DBCoupon> coupons) {
        super(context);
        // Fetched from the application component registry rather than created here.
        presenter = DTApplication.getInstance().getComponent(CouponPresenter.class);
        // Pairs with the unregister in onDetachedFromWindow; both use YApplication's message
        // center.
        YApplication.instance.getMessageCenter().register(this, 65302);
        this.group = group;
        this.coupon = coupon;
        this.selected = selected;
        this.coupons = coupons;
        // initViews must run before initAdapter, which sets the adapter on the listView found
        // there.
        initViews();
        initAdapter();
    }

    private void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_shopping_discunt, null);
        addView(contentView);
        contentView.setOnClickListener(this);
        // Searched after addView, so this view's findViewById reaches into the inflated content.
        RelativeLayout rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        // A listener makes the bottom panel consume taps. Its id matches no case in onClick, so a
        // tap there does nothing.
        rl_bottom.setOnClickListener(this);
        final ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        checkIcon = (ImageView) contentView.findViewById(R.id.iv_useless_check);
        if (!selected)
            checkIcon.setImageResource(R.mipmap.r_android_discunt_weixuanzhong);
        else
            checkIcon.setImageResource(R.mipmap.r_android_discunt_xuanzhong);
        checkIcon.setOnClickListener(this);
        listView = (PullToRefreshListView) contentView.findViewById(R.id.listView);
        // Pull-to-refresh is off; the list only shows the coupons passed in.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }


    private void initAdapter() {
        CouponAdapter adapter = new CouponAdapter(getContext(), coupons, coupon, selected);
        listView.setAdapter(adapter);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                setVisibility(GONE);
                break;
            case R.id.root:
                setVisibility(GONE);
                break;
            // Hides the dialog before broadcasting; listeners receive the full coupon list as the
            // message data.
            case R.id.iv_useless_check://"不使用任何优惠券"
                setVisibility(GONE);
                DTApplication.getInstance().getMessageCenter().sendMessage(65301, coupons, null);
                break;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Every visibility change, including GONE, reapplies the translucent black backdrop and
        // the near-white panel colour.
        setBackgroundColor(0x99000000);
        contentView.setBackgroundColor(0xfffefefe);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        YApplication.instance.getMessageCenter().unregister(this);
    }

    @Override
    public void onMessage(int Id, Object data) {
        // Id and data are ignored; any delivered message, here only 65302, hides the dialog.
        setVisibility(GONE);
    }
}
