/*
 * Opens a home button's link. The clicked view's tag must be an Integer index into buttonData, and
 * that entry's ovalue is passed to a new DeepLinkRouter.
 */
package com.dorsarix.ydb.index.view;

import android.view.View;

import com.dorsarix.shop.DeepLinkRouter;

class HomeButtonClickListener implements View.OnClickListener {
    final HomePageButtonsView buttonsView;

    HomeButtonClickListener(HomePageButtonsView buttonsView) {
        this.buttonsView = buttonsView;
    }

    @Override
    public void onClick(View v) {
        new DeepLinkRouter().openLink(buttonsView.context, buttonsView.buttonData.get((Integer) v.getTag()).ovalue);
    }
}
