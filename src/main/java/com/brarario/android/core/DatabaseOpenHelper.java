/*
 * Adapts SQLiteOpenHelper callbacks to the owning DatabaseManager, splitting one upgrade range
 * into single-version steps.
 */
package com.brarario.android.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseOpenHelper extends SQLiteOpenHelper
{
    final DatabaseManager owner;

    DatabaseOpenHelper(DatabaseManager inOwner, Context inContext, String inName, SQLiteDatabase.CursorFactory inFactory, int inVersion)
    {
        super(inContext, inName, inFactory, inVersion);
        owner = inOwner;
    }

    @Override
    public void onCreate(SQLiteDatabase database)
    {
        owner.onCreate(database);
    }

    /**
     * For example, oldVersion 2 and newVersion 5 calls owner.onUpgrade with 3, 4 and then 5. Equal
     * versions call it zero times.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {
        // apply each version step in turn
        for (int i = oldVersion + 1; i <= newVersion; ++i)
            owner.onUpgrade(database, i);
    }

    @Override
    public void onOpen(SQLiteDatabase database)
    {
        owner.onOpen(database);
    }
}
