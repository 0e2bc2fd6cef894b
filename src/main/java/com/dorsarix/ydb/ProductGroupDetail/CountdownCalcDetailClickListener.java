/*
 * Click handler on the winner card's countdown that opens a web view of the calculation details.
 * If the group detail has not arrived yet, it shows a loading toast instead.
 */
package com.dorsarix.ydb.ProductGroupDetail;

import android.content.Intent;
import android.view.View;

import com.brarario.android.core.ToastUtil;
import com.dorsarix.ydb.user.UserManager;
import com.dorsarix.ydb.webview.DBWebViewActivity;

class CountdownCalcDetailClickListener implements View.OnClickListener {

    final ProductGroupDetailView.WinnerCardView holder;

    final ProductGroupDetailView detail;

    final long endTime;


    CountdownCalcDetailClickListener(ProductGroupDetailView.WinnerCardView holder, ProductGroupDetailView detail, long endTime) {
        this.holder = holder;
        this.detail = detail;
        this.endTime = endTime;
    }

    @Override
    public void onClick(View v) {
        // detailInfo stays null until GroupDetailCallback stores its first result, so no page URL
        // exists yet.
        if (detail.detailInfo == null) {
            ToastUtil.makeText(holder.getContext(), "正在加载商品数据，请稍后...", 1).show();
        } else {
            Intent intent = new Intent(holder.getContext(), DBWebViewActivity.class);
            intent.putExtra("title", "计算详情");
            // ts is the remaining time to endTime by server clock in whole seconds: 30500 ms left
            // gives ts=30, and it goes negative after the end.
            intent.putExtra("url", detail.detailInfo.calc_detail_page + "&ts=" + (endTime - UserManager.getServerTime()) / 1000);
            holder.getContext().startActivity(intent);
        }
    }
}
