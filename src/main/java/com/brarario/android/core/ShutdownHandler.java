/*
 * Callback that shuts down its ServiceHost and then stops the YApplication instance, whatever the
 * willError flag says.
 */
package com.brarario.android.core;

import com.dorsarix.shop.YApplication;

class ShutdownHandler extends TracedCallback
{
    final ServiceHost owner;

    ShutdownHandler(ServiceHost owner)
    {
        this.owner = owner;
    }

    @Override
    protected void onComplete(boolean willError)
    {
        owner.shutdown();
        YApplication.getInstance().stop();
    }
}
