/*
 * Works on a DbConnection that is already open, and the caller opens and closes it; this class
 * only drives the begin, mark-successful and end calls in that order.
 */
package com.bravano.vvportal.data;

import com.bravano.vvportal.db.core.connection.DbConnection;

public class DataUpgrader {
    /**
     * Replaces the series_channel_name rows of appId with one row per series of that app, in one
     * transaction; errors go to the caller.
     */
    public static void upgrade(DbConnection connection, int appId) {
        connection.beginTransaction();
        try {
            connection.execSQL("DELETE FROM series_channel_name WHERE target_app_id = ?",
                    new Object[]{appId});
            connection.execSQL("INSERT INTO series_channel_name(page_id,target_app_id,name_text) " +
                            "SELECT series_page_id,?,series_name FROM series WHERE series_app_id = ?",
                    new Object[]{appId, appId});
            // This is reached only when both statements succeed. Otherwise endTransaction in the
            // finally block rolls back, so the old rows stay and the exception still reaches the
            // caller.
            connection.setTransactionSuccessful();
        } finally {
            connection.endTransaction();
        }
    }
}
