/*
 * Runs syncSeriesChannelNamesInBackground against the app's real database file. The io scheduler
 * handler returns trampoline, so work placed on the io scheduler runs on the test thread and is
 * finished when the call returns. RxJavaPlugins.reset undoes this after each test. Rows are read
 * back through a separate read-only connection on the same file.
 */
package com.bravano.vvportal.db.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bravano.vvportal.db.core.connection.DbConnection;
import com.bravano.vvportal.db.core.connection.DbConnectionManager;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SeriesChannelNameSyncTest {
    /**
     * The process-wide manager; openDatabase creates the schema on first use of the file.
     */
    private final DbConnectionManager manager = DbConnectionManager.getInstance();

    @Before
    public void runIoWorkInPlace() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void resetRxJava() {
        RxJavaPlugins.reset();
    }

    @Test
    public void syncFillsNamesOfTheAppFromSeries() {
        DbConnection connection = manager.openDatabase();
        String insert = "INSERT INTO series(series_app_id,series_page_id,series_name) VALUES (?,?,?)";
        // Two series rows for app 1503992159 and one for app 7; only the first two may be copied.
        connection.execSQL(insert, new Object[]{1503992159, 11, "First"});
        connection.execSQL(insert, new Object[]{1503992159, 12, "Second"});
        connection.execSQL(insert, new Object[]{7, 13, "Other app"});
        manager.closeDatabase();

        List<String> expected = List.of("11,1503992159,First", "12,1503992159,Second");
        SeriesChannelNameSchema.syncSeriesChannelNamesInBackground();
        assertEquals(expected, seriesChannelNames());
        // A second run must give the same two rows again, not duplicates.
        SeriesChannelNameSchema.syncSeriesChannelNamesInBackground();
        assertEquals(expected, seriesChannelNames());
    }

    @Test
    public void failedSyncIsLoggedAndClosesTheDatabase() {
        // Dropping series makes the sync's SQL fail.
        manager.openDatabase().execSQL("DROP TABLE series", new Object[0]);
        manager.closeDatabase();

        SeriesChannelNameSchema.syncSeriesChannelNamesInBackground();

        ShadowLog.LogItem logged = ShadowLog.getLogsForTag("ErrorLogger").get(0);
        assertEquals(Log.ERROR, logged.type);
        // The error reaches ErrorLogger with SQLite's message instead of being thrown at the test.
        assertTrue(logged.throwable.getMessage().contains("no such table: series"));
        DbConnection connection = manager.openDatabase();
        // If the failed sync had kept its open, this close would not bring the count to zero and
        // the connection would stay usable. The expected IllegalStateException shows that the
        // count was balanced.
        connection.execSQL("DELETE FROM series_channel_name", new Object[0]);
        manager.closeDatabase();
        assertThrows(IllegalStateException.class,
                () -> connection.execSQL("DELETE FROM series_channel_name", new Object[0]));
    }

    private static List<String> seriesChannelNames() {
        List<String> rows = new ArrayList<>();
        // Opened read-only straight from the file path, bypassing the manager, so its open count
        // is left untouched.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath(DbConnectionManager.DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery(
                "SELECT page_id,target_app_id,name_text FROM series_channel_name ORDER BY page_id", null)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getInt(0) + "," + cursor.getInt(1) + "," + cursor.getString(2));
            }
        } finally {
            db.close();
        }
        return rows;
    }
}
