/*
 * Keeps the signed-in user's messages in a local SQLite table plus an in-memory copy ordered
 * newest first. A login message (65297, or 65299 while no database is open) takes the user's
 * database, clears the copy, starts a local reload and starts the refresh chain. The chain runs
 * RefreshCallback, LoadPageCallback, SaveListCallback, ReloadCallback and NotifyMessagesCallback:
 * it reloads, fetches newer messages, inserts them, reloads again and broadcasts 65298. When its
 * refresh flag is set, the chain reschedules itself with delay 60000. Every TaskExecutor job here
 * uses priority 2.
 */
package com.dorsarix.ydb.message;

import android.database.sqlite.SQLiteDatabase;

import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.TaskExecutor;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.bean.DBMessage;
import com.dorsarix.ydb.user.UserManager;

import java.util.ArrayList;
import java.util.List;

public class MessageManager extends ShopApi {

    /**
     * Null until a login message is handled; loadFromDatabase schedules a query only once it is
     * set.
     */
    SQLiteDatabase database;
    /**
     * Read and cleared directly by the tasks and callbacks in this package; after a database load,
     * index 0 holds the largest id.
     */
    List<DBMessage> messages;
    private UserManager userManager;

    @Override
    protected void onCreate() {
        super.onCreate();
        this.messages = new ArrayList<>();
        YApplication.getInstance().getMessageCenter().register(this, 65297);
        YApplication.getInstance().getMessageCenter().register(this, 65299);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Taken in onStart, so onMessage and loadMessages rely on onStart having run.
        userManager = getComponent(UserManager.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onMessage(int pid, Object data) {
        super.onMessage(pid, data);
        switch (pid){
            // 65297 always takes the database again and reloads, discarding the cached list.
            case 65297:
                database = userManager.getDatabase();
                this.messages.clear();
                loadMessages(0,true);
                loadFromDatabase(null);
                break;
            case 65299:
                // 65299 does the same only when a user exists and no database has been taken yet.
                if (userManager.getUser()!=null&&database==null){
                    database = userManager.getDatabase();
                    this.messages.clear();
                    loadMessages(0,true);
                    loadFromDatabase(null);
                }
                break;
        }

    }

    public void loadMessages(int delay, boolean isRefresh) {
        // With no signed-in user nothing is scheduled and no callback fires, so the chain and any
        // polling stop here.
        if (userManager.getUser()==null){
            return;
        }
        TaskExecutor.instance.schedule(delay, 2, new RefreshCallback(this, isRefresh));
    }

    public void insertMessages(List<DBMessage> messages, AsyncResult callback) {
        // A null list counts as nothing to insert, and the callback is signalled at once so the
        // chain continues.
        if (messages == null) {
            if (callback != null) callback.succeed();
        } else {
            TaskExecutor.instance.schedule(0, 2, new InsertMessagesTask(this, messages, callback));
        }
    }

    public void loadFromDatabase(AsyncResult callback) {
        // Without a database the callback still succeeds, so a following LoadPageCallback goes on
        // with the cache as it is.
        if (database != null) {
            TaskExecutor.instance.schedule(0, 2, new QueryMessagesTask(this, callback));
        } else {
            if (callback != null) {
                callback.succeed();
            }
        }

    }

    public List<DBMessage> getMessages() {
        return messages;
    }

    public void markAllAsRead() {
        TaskExecutor.instance.schedule(0, 2, new MarkReadTask(this));
        // Passes the largest cached id, or 0 when the cache is empty. RefreshTask then runs one
        // refresh with refresh false, so no polling loop starts.
        markMessageRead(messages.size() > 0 ? messages.get(0).id : 0, new RefreshTask(this, null, 2));
    }

}
