/*
 * Opens the profile activity for the group user it was built with when the user detail view is
 * clicked.
 */
package com.dorsarix.ydb.ProductGroupDetail;

import android.view.View;

import com.dorsarix.ydb.bean.DBGroupUserInfo;
import com.dorsarix.ydb.pastpublish.DBTaDetailsActivity;

class UserDetailClickListener implements View.OnClickListener {
    final ProductGroupDetailView.WinnerCardView content;
    final ProductGroupDetailView view;
    final DBGroupUserInfo user;

    UserDetailClickListener(ProductGroupDetailView.WinnerCardView detailContent, ProductGroupDetailView productGroupDetailView, DBGroupUserInfo group_winner_id) {
        this.content = detailContent;
        this.view = productGroupDetailView;
        this.user = group_winner_id;
    }

    @Override
    public void onClick(View v) {
        // The stored user is passed as-is and started from the winner card's context. The detail
        // view reference is not read here.
        DBTaDetailsActivity.start(content.getContext(),user);
    }

}
