package com.brarario.android.core;

/**
 * Captures the list's sticky anchor once the rows of a refresh have been laid out.
 */
class StickyUpdateTask extends TracedCallback
{
    final DTListView owner;

    StickyUpdateTask(DTListView inOwner)
    {
        owner = inOwner;
    }

    @Override
    protected void onComplete(boolean willError)
    {
        if (!willError)
        {
            owner.updateStickyHeader();
        }
    }
}
