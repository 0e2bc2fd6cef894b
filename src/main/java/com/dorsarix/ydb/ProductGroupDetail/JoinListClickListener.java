/*
 * Click handler on the "my numbers" block. It opens the user's join list for this group, passing
 * the count of numbers and the group's basic info.
 */
package com.dorsarix.ydb.ProductGroupDetail;

import android.content.Intent;
import android.view.View;

import com.dorsarix.ydb.UserJoin.DBUserProductJoinListActivity;

class JoinListClickListener implements View.OnClickListener {

    final ProductGroupDetailView.MyNumbersView numbersView;

    final ProductGroupDetailView detail;


    JoinListClickListener(ProductGroupDetailView.MyNumbersView numbersView, ProductGroupDetailView detail) {
        this.numbersView = numbersView;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(numbersView.getContext(), DBUserProductJoinListActivity.class);
        // buyNum is the length of the numbers array, and detail.detailInfo must be non-null when
        // tapped.
        intent.putExtra("buyNum", numbersView.numbers.length);
        intent.putExtra("group", detail.detailInfo.basic_info);
        numbersView.getContext().startActivity(intent);
    }
}
