package com.syromex.sdk.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Stand-in for the ad SDK's settings store: named booleans in a small SQLite database. */
public class MotilityDBAdapter extends SQLiteOpenHelper {
    private SQLiteDatabase db;

    public MotilityDBAdapter(Context context) {
        super(context, "motility.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE settings (key TEXT PRIMARY KEY, value INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        db = getWritableDatabase();
    }

    public void writeBoolean(boolean value, String key) {
        db.execSQL("INSERT OR REPLACE INTO settings (key, value) VALUES (?, ?)", new Object[] { key, value ? 1 : 0 });
    }

    @Override
    public void close() {
        super.close();
        db = null;
    }
}
