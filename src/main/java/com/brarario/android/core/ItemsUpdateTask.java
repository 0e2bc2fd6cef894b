package com.brarario.android.core;

/**
 * Runs a DTListView refresh that was asked for off the UI thread; scheduled on channel 0, so the
 * refresh takes its main-thread path with the same notify type.
 */
class ItemsUpdateTask extends TracedCallback
{
    final DTListView owner;
    final int notifyType;

    ItemsUpdateTask(DTListView inOwner, int inNotifyType)
    {
        owner = inOwner;
        notifyType = inNotifyType;
    }

    @Override
    protected void onComplete(boolean willError)
    {
        if (!willError)
        {
            owner.refresh(notifyType);
        }
    }
}
