/*
 * Order confirmation screen: a vertical stack of product card, delivery address, extra input and a
 * note, with a submit button pinned to the bottom. The shown address arrives through message 4085,
 * which AddressListView sends when it closes with its selection unchanged. Tapping the address
 * area opens the creation or chooser screen, and the submit button binds the address to the
 * product's record through ConfirmSubmitClickListener. The result goes to the caller's
 * OrderConfirmCallback, and the message registration lasts from construction until the view leaves
 * the window.
 */
package com.dorsarix.ydb.order;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.DTApplication;
import com.brarario.android.core.DisplayUtil;
import com.brarario.android.core.MessageCenter;
import com.dorsarix.ydb.bean.DBAddress;
import com.dorsarix.ydb.bean.DBProduct;

/**
 * 订单提交
 */
public class OrderConfirmView extends RelativeLayout implements MessageCenter.Listener {

    public DBMyOrderAddressView getmMyOrderAddressView() {
        return addressView;
    }

    /**
     * Package-private so the click listeners can read the chosen address and the extra text; both
     * stay null until initLayout runs.
     */
    DBMyOrderAddressView addressView;
    DBMyOrderExtraView extraView;

    DBProduct product;
    /**
     * May be null; ConfirmSubmitCallback checks it before calling onSubmitSuccess.
     */
    OrderConfirmCallback callback;

    @Override
    public void onMessage(int eventCode, Object data) {
        // Only 4085 is registered, so data is taken to be a DBAddress and passed to setAddress
        // with true.
        DBAddress address = (DBAddress) data;
        addressView.setAddress(address, true);
    }

    public interface OrderConfirmCallback {
        void onSubmitSuccess();

        void onCancel();
    }

    public OrderConfirmView(Context context, DBProduct product, OrderConfirmCallback callback) {
        super(context);
        this.product = product;
        this.callback = callback;

        DTApplication.getInstance().getMessageCenter().register(this, 4085);

        initLayout();
    }


    private void initLayout() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFF4F4F4);
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The stack fills the whole view. The button is added to the RelativeLayout after it, so
        // it draws over the bottom 50 dp of the stack.
        addView(layout,
                layoutParam);

        ProductCardView productCardView = new ProductCardView(getContext(), product);
        layout.addView(productCardView);

        addressView = new DBMyOrderAddressView(getContext());
        layout.addView(addressView);

        extraView = new DBMyOrderExtraView(getContext());
        layout.addView(extraView);

        TextView confirmTitle = new TextView(getContext());
        confirmTitle.setTextSize(12);
        confirmTitle.setTextColor(0xFF666666);
        confirmTitle.setText("恭喜您购买成功,请尽快确认收货地址，并保持电话通畅以便我们为您配送。");
        LinearLayout.LayoutParams confirmTitleParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        confirmTitleParam.leftMargin = DisplayUtil.dpToPx(10);
        confirmTitleParam.rightMargin = DisplayUtil.dpToPx(10);
        confirmTitleParam.topMargin = DisplayUtil.dpToPx(5);
        layout.addView(confirmTitle,
                confirmTitleParam);

        TextView buttonView = new TextView(getContext());
        buttonView.setBackgroundColor(0xFFF61D4B);
        buttonView.setText("确认提交");
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setTextColor(0xFFFFFFFF);
        RelativeLayout.LayoutParams buttonViewParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.dpToPx(50));
        buttonViewParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(buttonView, buttonViewParam);
        buttonView.setOnClickListener(new ConfirmSubmitClickListener(this));
        addressView.setOnClickListener(new AddressAreaClickListener(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DTApplication.getInstance().getMessageCenter().unregister(this);
    }
}
