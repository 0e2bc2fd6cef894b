/*
 * Second link of the refresh chain: once the cache has been reloaded from the database, it asks
 * the server for messages past the highest cached id and hands the result to a SaveListCallback.
 */
package com.dorsarix.ydb.message;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBMessage;

class LoadPageCallback extends AsyncResult {

    final RefreshCallback callback;

    LoadPageCallback(RefreshCallback callback, Object tag, int priority) {
        super(tag, priority);
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean succeed) {
        // Stays 0 when the cache is empty, so fetchMessages is then called with 0.
        int lastid = 0;
        try {
            if (succeed) {
                int ss = callback.manager.messages.size();

                if(ss>0){
                    // QueryMessagesTask fills the cache ordered by id descending, so index 0 holds
                    // the largest id; for example, ids [42, 40, 17] give lastid 42.
                    DBMessage dbMessage = callback.manager.messages.get(0);
                    lastid = dbMessage.id;
                }
                callback.manager.fetchMessages(lastid, new SaveListCallback(this, null, 2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
