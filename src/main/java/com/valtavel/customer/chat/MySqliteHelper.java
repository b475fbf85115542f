/*
 * Creates the single chatmsg table the first time the database is opened; the file name, cursor
 * factory and version all come from the caller.
 */
package com.valtavel.customer.chat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The local chat history: table chatmsg in chatmsg.db. */
public class MySqliteHelper extends SQLiteOpenHelper {

    public MySqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // qunid is the one column ChatMessage has no field for; every other value, including times
        // and coordinates, is stored as text.
        db.execSQL("create table chatmsg (_id integer primary key autoincrement, qunid text, id text, userid text,"
                + " name text, headimg text, content text, ctype text, sendtime text, duration text, latitude text, longitude text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
