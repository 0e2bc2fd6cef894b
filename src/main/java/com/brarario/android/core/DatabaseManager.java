/*
 * Component that caches one writable SQLiteDatabase per name. Each database is opened through a
 * DatabaseOpenHelper, which forwards create, upgrade and open events to the abstract hooks a
 * subclass implements, with getVersion as the schema version.
 */
package com.brarario.android.core;

import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;

public abstract class DatabaseManager extends ComponentBase
{
    /**
     * Created in onCreate; calling getDatabase before it throws NullPointerException.
     */
    private HashMap<String, SQLiteDatabase> databases;

    @Override
    protected void onCreate()
    {
        super.onCreate();
        databases = new HashMap<String, SQLiteDatabase>();
    }

    public SQLiteDatabase getDatabase(String inDBName)
    {
        if (DisplayUtil.isMainThread())
        {
            // This only warns; the database call still proceeds on the main thread.
            Logger.warn("UI线程中调用数据库建议优化");
        }

        // Locking the map ensures that concurrent callers asking for the same name open it once
        // and share the same instance.
        synchronized (databases)
        {
            SQLiteDatabase database = databases.get(inDBName);
            if (database == null)
            {
                database = openDatabase(inDBName);
                databases.put(inDBName, database);
            }
            return database;
        }
    }

    /**
     * Appends ".db" to the name and builds a new helper and connection on every call, without
     * caching. Callers wanting the shared instance should use getDatabase.
     */
    public SQLiteDatabase openDatabase(String inDBName)
    {
        if (DisplayUtil.isMainThread())
        {
            Logger.warn("UI线程中调用数据库建议优化");
        }
        String path = inDBName + ".db";
        DatabaseOpenHelper helper = new DatabaseOpenHelper(this, getContext(), path, null, getVersion());
        SQLiteDatabase database = helper.getWritableDatabase();
        return database;
    }

    protected abstract void onCreate(SQLiteDatabase inDatabase);

    protected abstract void onUpgrade(SQLiteDatabase inDatabase, int inNewVersion);

    protected abstract void onOpen(SQLiteDatabase inDatabase);

    protected abstract int getVersion();

}
