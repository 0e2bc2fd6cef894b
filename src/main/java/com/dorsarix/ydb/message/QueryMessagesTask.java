/*
 * Replaces MessageManager's in-memory list with every row of the message table, largest id first,
 * on a TaskExecutor thread. It then signals the optional callback, so the next step of a chain can
 * read the fresh list.
 */
package com.dorsarix.ydb.message;

import android.database.Cursor;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.TracedCallback;
import com.dorsarix.ydb.bean.DBMessage;

class QueryMessagesTask extends TracedCallback {

    final MessageManager manager;
    final AsyncResult callback;

    QueryMessagesTask(MessageManager manager, AsyncResult callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean succeed) {
        // Runs only when onComplete receives false.
        if (!succeed) {
            // Descending order keeps the largest id at index 0, which LoadPageCallback sends as
            // the fetch point.
            Cursor cursor = manager.database.rawQuery("select * from message order by id desc", null);

            // Cleared just before refilling, so the list mirrors the table without repeats from
            // earlier loads.
            manager.messages.clear();
            while (cursor.moveToNext()) {
                // Positions 0 to 4 are taken as id, content, create_time, ovalue and isread, the
                // same order InsertMessagesTask writes.
                DBMessage dbMessage = new DBMessage(cursor.getInt(0), cursor.getString(1),
                        cursor.getLong(2), cursor.getString(3), cursor.getInt(4));
                try {
                    manager.messages.add(dbMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
            if (callback != null) {
                callback.succeed();
            }
        }

    }
}
