/*
 * First link of the refresh chain, scheduled by loadMessages: it reloads the cache from the
 * database and continues with a LoadPageCallback.
 */
package com.dorsarix.ydb.message;

import com.brarario.android.core.TracedCallback;

class RefreshCallback extends TracedCallback {

    final MessageManager manager;
    /**
     * Read at the end of the chain by NotifyMessagesCallback to decide whether to schedule another
     * refresh.
     */
    final boolean refresh;

    RefreshCallback(MessageManager manager, boolean refresh) {
        this.manager = manager;
        this.refresh = refresh;
    }

    @Override
    protected void onComplete(boolean succeed) {
        // Runs only when onComplete receives false.
        if (!succeed){
            manager.loadFromDatabase(new LoadPageCallback(this,null, 2));
        }
    }
}
