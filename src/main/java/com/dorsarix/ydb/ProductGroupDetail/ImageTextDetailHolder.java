/*
 * Footer provider for the detail scroll view. It builds a centred grey label and changes its text
 * as the pull moves from idle to ready. On load it requests the product's detail page through
 * ShopApi, leaving the outcome to ImageTextDetailCallback.
 */
package com.dorsarix.ydb.ProductGroupDetail;

import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.DTApplication;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.ydb.view.DBScrollView;

class ImageTextDetailHolder implements DBScrollView.FooterProvider {

    final ProductGroupDetailView owner;

    /**
     * Assigned in getView and written by onIdle, onSuccess and the callback, so getView must run
     * before any of them.
     */
    TextView label;

    ImageTextDetailHolder(ProductGroupDetailView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public View getView() {
        // Each call builds a new label and replaces the field; only the latest label receives
        // later text.
        label = new TextView(owner.getContext());
        RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        label.setGravity(Gravity.CENTER);
        label.setLayoutParams(labelLayoutParams);
        label.setTextColor(0xffcccccc);
        label.setTextSize(13.0f);
        return label;
    }

    @Override
    public void onIdle() {
        label.setText("上拉加载图文详情...");
    }

    @Override
    public void onSuccess() {
        label.setText("释放查看图文详情");
    }

    /**
     * Failure text is set by ImageTextDetailCallback instead.
     */
    @Override
    public void onFailure() {
    }

    @Override
    public void load(final AsyncResult callback) {
        // The product id is read from the owner's productGroup at load time.
        DTApplication.getInstance().getComponent(ShopApi.class)
                .fetchProductDetailPage(owner.productGroup.product_info.product_id, new ImageTextDetailCallback(this, null, 0, callback));
    }
}
