/*
 * Last link of the refresh chain. After the final reload it broadcasts 65298 so MessageActivity
 * redraws. It schedules the chain again if the originating RefreshCallback was created with
 * refresh true.
 */
package com.dorsarix.ydb.message;

import com.brarario.android.core.AsyncResult;

class NotifyMessagesCallback extends AsyncResult {

    final ReloadCallback callback;

    NotifyMessagesCallback(ReloadCallback callback, Object tag, int priority) {
        super(tag, priority);
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean succeed) {
        if (succeed) {
            // The four hops go through ReloadCallback, SaveListCallback, LoadPageCallback and
            // RefreshCallback to reach the manager.
            callback.callback.callback.callback.manager.sendMessage(65298 , null , null);
            // keep polling while the refresh loop is active
            if(callback.callback.callback.callback.refresh){
                // Passes true again, so a chain started by a login message keeps repeating; one
                // started from markAllAsRead does not.
                callback.callback.callback.callback.manager.loadMessages(60000,true);
            }
        }
    }
}
