/*
 * Opens the calculation-details web page for a product group when its view is clicked. The page
 * address comes from the group detail view's loaded data. If that data is not there yet, a toast
 * asks the user to wait.
 */
package com.dorsarix.ydb.ProductGroupDetail;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.brarario.android.core.ToastUtil;
import com.dorsarix.ydb.webview.DBWebViewActivity;

class CalcDetailClickListener implements View.OnClickListener {
    final ProductGroupDetailView.WinnerCardView content;
    final ProductGroupDetailView view;

    CalcDetailClickListener(ProductGroupDetailView.WinnerCardView detailUserTitleView, ProductGroupDetailView productGroupDetailView) {
        this.content = detailUserTitleView;
        this.view = productGroupDetailView;
    }

    @Override
    public void onClick(View v) {
        // The detail info stays null until the group's data has loaded, so a click before then
        // only shows the wait toast and starts nothing.
        if (view.detailInfo ==null){

            ToastUtil.makeText(content.getContext(),"正在加载商品数据，请稍后...",Toast.LENGTH_LONG).show();
        } else {

            Intent intent=new Intent(content.getContext(),DBWebViewActivity.class);
            intent.putExtra("title","计算详情");
            intent.putExtra("url", view.detailInfo.calc_detail_page);
            content.getContext().startActivity(intent);
        }
    }

}
