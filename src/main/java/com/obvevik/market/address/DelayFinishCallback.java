/*
 * Runs once the scheduled delay ends and, unless the task was canceled, finishes the activity
 * hosting the edit view, reached through the callback chain.
 */
package com.obvevik.market.address;

import android.app.Activity;

import com.brarario.android.core.TracedCallback;

class DelayFinishCallback extends TracedCallback
{
    final AddressSaveDoneCallback owner;
    DelayFinishCallback(AddressSaveDoneCallback owner)
    {
        this.owner = owner;
    }
    @Override
    protected void onComplete(boolean canceled)
    {
        if(!canceled)((Activity)owner.owner.owner.getContext()).finish();
    }
}
