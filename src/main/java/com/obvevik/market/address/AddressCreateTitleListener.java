/*
 * Title bar handler for the address create screen: a tap on the first left button finishes the
 * activity, and every other button position is ignored.
 */
package com.obvevik.market.address;

import com.brarario.android.core.DTTitleBar;

class AddressCreateTitleListener implements DTTitleBar.OnTitleBarClickListener {
    final MAddressCreateActivity activity;

    AddressCreateTitleListener(MAddressCreateActivity activity) {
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
