/*
 * Title bar handler for the manager screen: a tap on the first left button finishes
 * MAddressManagerActivity, and any other position is ignored.
 */
package com.obvevik.market.address;

import com.brarario.android.core.DTTitleBar;

class ManagerActivityTitleListener implements DTTitleBar.OnTitleBarClickListener
{
    final MAddressManagerActivity activity;
    ManagerActivityTitleListener(MAddressManagerActivity activity)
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
