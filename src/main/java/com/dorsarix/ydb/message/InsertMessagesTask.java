/*
 * Inserts a batch of messages into the local message table on a TaskExecutor thread, then signals
 * the caller's AsyncResult. MessageManager.insertMessages schedules it with the list fetched from
 * the server. In the refresh chain its callback is a ReloadCallback, which re-reads the table
 * afterward.
 */
package com.dorsarix.ydb.message;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.TracedCallback;
import com.dorsarix.ydb.bean.DBMessage;

import java.util.List;

class InsertMessagesTask extends TracedCallback {

    final MessageManager manager;
    /**
     * Raw list; each element is cast to DBMessage when its columns are bound.
     */
    final List messages;
    final AsyncResult callback;

    InsertMessagesTask(MessageManager manager, List messages, AsyncResult callback) {
        this.manager = manager;
        this.messages = messages;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean succeed) {
        // The inserts and the callback run only when onComplete receives false; with true the task
        // does nothing at all.
        if (!succeed){

            try{
                // An exception on any row ends the loop and is discarded, so rows before it stay
                // inserted and later rows are skipped.
                for(int i = 0;i<messages.size();i++){
                    manager.database.execSQL("insert into message(id, content, create_time, ovalue, isread) values(?, ?, ?, ?, ?)",
                            new Object[]{((DBMessage)messages.get(i)).id,((DBMessage)messages.get(i)).content,
                                    ((DBMessage)messages.get(i)).create_time,((DBMessage)messages.get(i)).ovalue,
                                    ((DBMessage)messages.get(i)).isRead});
                }
            }catch (Exception e){

            }


            // Reached even when an insert threw, so the chain still moves on to the reload.
            if (callback != null) {
                callback.succeed();
            }
        }
    }



}
