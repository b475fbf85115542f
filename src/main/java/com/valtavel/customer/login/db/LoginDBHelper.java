/*
 * Creates the local SQLite table that holds the saved session: user id, token, head image,
 * nickname and mshopid, with an autoincrement row id.
 */
package com.valtavel.customer.login.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The saved session: table login in login.db. */
public class LoginDBHelper extends SQLiteOpenHelper {

    public LoginDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet; later openings at the same version
        // skip it.
        db.execSQL("create table login (_id integer primary key autoincrement, userid text, token text, headimg text, nickname text, mshopid text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
