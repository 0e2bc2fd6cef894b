/*
 * Pull listener that ProductDetailCallback installs once the detail request succeeds. Pulling down
 * only ends the refresh. Pulling up opens DBWebViewActivity with the callback's String result as
 * the "code" extra and then ends the refresh.
 */
package com.obvevik.market.productDetail;

import android.content.Intent;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dorsarix.ydb.webview.DBWebViewActivity;

class ProductPullLoadListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    final ProductDetailCallback parent;

    ProductPullLoadListener(ProductDetailCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        refreshView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        Intent intent = new Intent(parent.activity, DBWebViewActivity.class);
        intent.putExtra("code", (String) parent.getResult());
        parent.activity.startActivity(intent);
        // Called after starting the web view so the pull indicator is released in this path as
        // well.
        refreshView.onRefreshComplete();
    }
}
