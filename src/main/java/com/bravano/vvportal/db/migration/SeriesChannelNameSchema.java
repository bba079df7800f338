/*
 * Creates the series_channel_name table and its index. It also starts a background job that opens
 * a managed connection, runs DataUpgrader.upgrade on it and closes it again.
 */
package com.bravano.vvportal.db.migration;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;

import com.bravano.vvportal.data.DataUpgrader;
import com.bravano.vvportal.db.core.connection.DbConnection;
import com.bravano.vvportal.db.core.connection.DbConnectionManager;
import com.bravano.vvportal.logs.ErrorLogger;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

public class SeriesChannelNameSchema {
    @SuppressLint("CheckResult")
    public static void syncSeriesChannelNamesInBackground() {
        // The job runs on the RxJava io scheduler. It logs exceptions from upgrade itself, and
        // finally calls closeDatabase to balance openDatabase even on failure. The emitter is
        // never completed, so the empty success callback never runs.
        Completable.create(emitter -> {
            DbConnection dbConnection = DbConnectionManager.getInstance().openDatabase();
            try {
                DataUpgrader.upgrade(dbConnection, 1503992159);
            } catch (Exception e){
                ErrorLogger.log(e);
            } finally {
                DbConnectionManager.getInstance().closeDatabase();
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, ErrorLogger::log);
    }

    public static void createSeriesChannelNameTable(SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE " +
                        "series_channel_name(" +
                        "page_id INTEGER DEFAULT 0," +
                        "target_app_id INTEGER DEFAULT 0," +
                        "name_text TEXT DEFAULT ''" +
                        ")"
        );

        // The index covers lookups by page_id, or by page_id and target_app_id together.
        db.execSQL("CREATE INDEX " +
                "tbl_series_channel_name_pi_tai ON series_channel_name(page_id,target_app_id)");
    }
}
