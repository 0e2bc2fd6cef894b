/*
 * Title bar handler for the address picker: the first left button finishes
 * MOrderChooseAddrActivity, and every other button position is ignored.
 */
package com.obvevik.market.address;

import com.brarario.android.core.DTTitleBar;

class OrderChooseTitleListener implements DTTitleBar.OnTitleBarClickListener {
    final MOrderChooseAddrActivity activity;

    OrderChooseTitleListener(MOrderChooseAddrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleBarClick(DTTitleBar.ButtonPosition item) {
        switch (item) {
            case LEFT_FIRST:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
