/*
 * Marks every unread row in the local message table as read. Here isread 0 means read, so rows
 * holding 1 are set to 0.
 */
package com.dorsarix.ydb.message;

import com.brarario.android.core.TracedCallback;

class MarkReadTask extends TracedCallback {

    final MessageManager manager;

    MarkReadTask(MessageManager manager) {
        this.manager = manager;
    }

    @Override
    protected void onComplete(boolean succeed) {
        // Runs only when onComplete receives false.
        if (!succeed) {
            // database stays null until MessageManager handles a login message, so before that the
            // update is skipped.
            if (manager.database != null){
                manager.database.execSQL("update message set isread = 0 where isread = 1");
            }
        }

    }


}
