/*
 * Keeps one shared connection for the whole process. getInstance lazily creates the singleton;
 * openDatabase builds the helper, and with it the schema, on first use; closeDatabase releases it.
 * All three methods are synchronized, so the count stays consistent across threads. The tables
 * come from the migration schema helpers that onCreate calls in sequence.
 */
package com.bravano.vvportal.db.core.connection;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.db.migration.CategoryChildSchema;
import com.bravano.vvportal.db.migration.CategorySchema;
import com.bravano.vvportal.db.migration.ChannelSchema;
import com.bravano.vvportal.db.migration.SeriesChannelNameSchema;
import com.bravano.vvportal.db.migration.SeriesTableSchema;

/**
 * One manager for the app's database. Opens and closes are counted: the database is opened on the
 * first openDatabase and closed when the last open is closed, so every openDatabase must be paired
 * with a closeDatabase.
 */
public class DbConnectionManager {
    public static final String DATABASE_NAME = "vvportal.db";
    private static final int DATABASE_VERSION = 1;

    private static DbConnectionManager instance;

    private SQLiteOpenHelper helper;
    private DbConnection connection;
    /**
     * Opens not yet matched by a close; zero means no helper is open.
     */
    private int openCount;

    public static synchronized DbConnectionManager getInstance() {
        if (instance == null) {
            instance = new DbConnectionManager();
        }
        return instance;
    }

    public synchronized DbConnection openDatabase() {
        if (openCount == 0) {
            // A new helper is built on each first open, because the last close closed the old one.
            // getWritableDatabase runs onCreate when the database file does not exist yet.
            helper = new AppDatabaseHelper(VVPApplication.instance);
            connection = new DbConnection(helper.getWritableDatabase());
        }
        openCount++;
        return connection;
    }

    public synchronized void closeDatabase() {
        // The connection field keeps its last value after this close. A DbConnection used after
        // the last close throws IllegalStateException, as SeriesChannelNameSyncTest expects.
        if (--openCount == 0) {
            helper.close();
        }
    }

    /**
     * Only openDatabase builds this helper, always with the application object that VVPApplication
     * stored.
     */
    private static class AppDatabaseHelper extends SQLiteOpenHelper {
        AppDatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Builds today's schema.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            SeriesTableSchema.createSeriesTable(db);
            ChannelSchema.recreateChannelTable(db);
            SeriesChannelNameSchema.createSeriesChannelNameTable(db);
            CategorySchema.rebuildCategoryTable(db);
            CategoryChildSchema.rebuildCategoryChildTable(db);
        }

        /**
         * Version 1 is the first; no older database is upgraded yet.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
