/*
 * Wraps one SQLiteDatabase and passes each call straight through. Its constructor is
 * package-private, so only classes in this package, such as DbConnectionManager, can create one.
 */
package com.bravano.vvportal.db.core.connection;

import android.database.sqlite.SQLiteDatabase;

/**
 * The app's open database, as DbConnectionManager.openDatabase hands it out.
 */
public class DbConnection {
    private final SQLiteDatabase db;

    DbConnection(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * bindArgs fill the ? placeholders of sql in order.
     */
    public void execSQL(String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }
}
