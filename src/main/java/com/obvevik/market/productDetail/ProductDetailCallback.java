package com.obvevik.market.productDetail;

import com.brarario.android.core.AsyncResult;

class ProductDetailCallback extends AsyncResult<String> {
    final MProductDetailActivity activity;

    ProductDetailCallback(MProductDetailActivity activity, Object wrappedObject, int iFlag) {
        super(wrappedObject, iFlag);
        this.activity = activity;
    }

    @Override
    protected void onComplete(boolean bSuccess) {
        // On failure the original ProductPullRefreshListener stays, so pulling never opens the web
        // view.
        if (bSuccess) {
            // once the detail code is loaded, pulling up opens it in a web view
            activity.scrollView.setOnRefreshListener(new ProductPullLoadListener(this));
        }
    }
}
