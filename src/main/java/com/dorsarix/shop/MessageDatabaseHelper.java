/*
 * Gives DatabaseManager the schema for a message database at version 100. onCreate builds a single
 * message table with these columns: an integer primary key id, text content, a REAL create_time,
 * text ovalue and an integer isread. The upgrade and open hooks have empty bodies.
 */
package com.dorsarix.shop;

import android.database.sqlite.SQLiteDatabase;

import com.brarario.android.core.DatabaseManager;

public class MessageDatabaseHelper extends DatabaseManager {

    private final int version = 100;

    @Override
    protected int getVersion() {
        return version;
    }

    @Override
    protected void onUpgrade(SQLiteDatabase database, int oldVersion) {
    }

    @Override
    protected void onOpen(SQLiteDatabase database) {
    }

    @Override
    protected void onCreate(SQLiteDatabase database) {
        database.execSQL("create table message (" +
                "id integer primary key, " +
                "content text, " +
                "create_time REAL, " +
                "ovalue text, " +
                "isread integer" +
                ")");
    }

}
