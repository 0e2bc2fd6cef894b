/*
 * Title bar handler for the product screen. The LEFT_FIRST position finishes the activity, and
 * every other position falls to default and does nothing.
 */
package com.obvevik.market.productDetail;

import com.brarario.android.core.DTTitleBar;

class TitleBarClickListener implements DTTitleBar.OnTitleBarClickListener {
    final MProductDetailActivity activity;

    TitleBarClickListener(MProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleBarClick(DTTitleBar.ButtonPosition titlePosition) {
        switch (titlePosition) {
            case LEFT_FIRST:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
