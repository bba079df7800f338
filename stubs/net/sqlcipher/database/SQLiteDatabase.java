/*
 * Only openOrCreateDatabase, execSQL and close exist here, far fewer than SQLCipher's class.
 */
package net.sqlcipher.database;

import java.io.File;

/**
 * Stand-in for SQLCipher for Android's SQLiteDatabase, whose native library loads on Android alone.
 * It keeps a plain, unencrypted database file: the password is taken and not used, and each call
 * is handed on to Android's SQLiteDatabase on that file.
 */
public class SQLiteDatabase {
    private final android.database.sqlite.SQLiteDatabase db;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    public static SQLiteDatabase openOrCreateDatabase(File file, String password) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null));
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public void close() {
        db.close();
    }
}
