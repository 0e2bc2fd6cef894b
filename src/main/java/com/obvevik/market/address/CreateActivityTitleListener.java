/*
 * Title bar handler for the create screen: a tap on the first left button finishes
 * MAddressCreateActivity, and any other position is ignored.
 */
package com.obvevik.market.address;

import com.brarario.android.core.DTTitleBar;

class CreateActivityTitleListener implements DTTitleBar.OnTitleBarClickListener
{
    final MAddressCreateActivity activity;
    CreateActivityTitleListener(MAddressCreateActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onTitleBarClick(DTTitleBar.ButtonPosition buttonType)
    {
        switch(buttonType)
        {
            case LEFT_FIRST:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
