package com.brarario.android.core;

import android.view.View;

/**
 * Scrolls the indicator so that the selected dot sits in its middle, as far as the row allows.
 */
class IndicatorScrollTask implements Runnable
{
    final DTPagerIndicator owner;
    final View target;

    IndicatorScrollTask(DTPagerIndicator inOwner, View inTarget)
    {
        owner = inOwner;
        target = inTarget;
    }

    @Override
    public void run()
    {
        if (target != null)
        {
            int scrollX = target.getLeft() - (owner.getWidth() - target.getWidth()) / 2;
            owner.smoothScrollTo(scrollX, 0);
        }
        owner.scrollRunnable = null;
    }
}
