/*
 * Component holding the logged-in user. It restores the user from the "userCache" preference on
 * creation, writes each change back through setUser, and refreshes from the server through
 * SessionRetryCallback and LoginResultCallback, which share retryCount with it. It also keeps the
 * server clock offset for getServerTime and opens a database named by the user's uid.
 */
package com.dorsarix.ydb.user;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarario.android.core.AsyncResult;
import com.brarario.android.core.ComponentBase;
import com.brarario.android.core.Logger;
import com.brarario.android.core.TaskExecutor;
import com.dorsarix.shop.MessageDatabaseHelper;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.ydb.bean.DBUserBean;

import java.util.Date;

public class UserManager extends ComponentBase {
    /**
     * Set by LoginResultCallback to server time minus local time; it stays 0 until a refresh
     * succeeds.
     */
    static long serverTimeOffset = 0;
    DBUserBean user;
    private MessageDatabaseHelper databaseProvider;
    private String dbName = "yaoduobao";
    /**
     * Read while the component is constructed, so it is ready before onCreate reads the cache.
     */
    private SharedPreferences prefs = getPreferences();

    /**
     * Consecutive failed refreshes; LoginResultCallback resets it to 0 on success or on the third
     * failure.
     */
    int retryCount = 0;

    @Override
    protected void onCreate() {
        super.onCreate();
        databaseProvider = getComponent(MessageDatabaseHelper.class);
        // 先读取缓存的用户信息，然后刷新用户数据
        String userCache = prefs.getString("userCache", "");
        if (!TextUtils.isEmpty(userCache)) {
            setUser(JSON.parseObject(userCache, DBUserBean.class));
            refreshUser((AsyncResult) null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void setUser(DBUserBean _user) {
        // Only the change from no user to a user opens the database under the new uid and sends
        // 65297; replacing one user with another skips both.
        if (user == null && _user != null) {
            this.user = _user;
            getDatabase();
            sendMessage(65297, null, null);
        } else {
            this.user = _user;
        }
        sendMessage(65299, null, null);
        SharedPreferences.Editor editor = prefs.edit();
        if (this.user != null) {
            editor.putString("userCache", JSON.toJSONString(this.user));
        } else {
            // Null is stored as "" so onCreate treats it as no cached user.
            editor.putString("userCache", "");
        }
        editor.commit();
    }

    public void refreshUser(AsyncResult callback) {
        // With no user the callback fails at once; otherwise the fetch is scheduled with arguments
        // 0 and 0.
        if (user == null) {
            if (callback != null) {
                callback.fail(AsyncResult.ResultStatus.DTAsyncResFailed, "用户未登陆");
            }
        } else {
            // 重新获取用户数据
            TaskExecutor.instance.schedule(0, 0, new SessionRetryCallback(this, callback));
        }

    }

    /**
     * 获取数据库操作对象
     */
    public SQLiteDatabase getDatabase() {
        String userIdPrefix = "anonymous";
        if (user != null) {
            userIdPrefix = String.valueOf(user.uid);
        } else {
            Logger.log("database 为空");
        }
        return databaseProvider.openDatabase(userIdPrefix);
    }

    public void reload(AsyncResult callback) {
        ShopApi shopApi = getComponent(ShopApi.class);
        shopApi.logout(null);
    }

    public static long getServerTime() {
        Date current = new Date();
        long serverTime = current.getTime() + serverTimeOffset;
        return serverTime;
    }

    public DBUserBean getUser() {
        return user;
    }

    public String getAppName() {
        return dbName;
    }
}
