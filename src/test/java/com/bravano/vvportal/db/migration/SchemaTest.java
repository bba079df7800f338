package com.bravano.vvportal.db.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SchemaTest {
    private SQLiteDatabase db = SQLiteDatabase.create(null);

    @After
    public void closeDatabase() {
        db.close();
    }

    @Test
    public void categoryUpgradeGivesRebuiltColumns() {
        CategorySchema.createCategoryTable(db);
        // A row that exists before the add step lets the assertion below see the values the new
        // columns give to existing rows.
        db.execSQL("INSERT INTO category_new(category_id) VALUES (7)");
        CategorySchema.addCategoryCompanyAndApp(db, 42, "com.bravano", "com.bravano.vvportal");
        // Existing rows get the company id and the identifiers passed in, plus an app id of
        // 1503992159, which is not among the arguments.
        assertEquals("42,com.bravano,1503992159,com.bravano.vvportal", row("SELECT category_company_id," +
                "category_company_identifier,category_app_id,category_app_identifier FROM category_new"));
        List<String> upgraded = pragma("table_info", "category_new");
        // Dropped so the builder can create category_new from scratch in the same database.
        db.execSQL("DROP TABLE category_new");
        CategorySchema.rebuildCategoryTable(db);
        // ALTER TABLE ADD COLUMN appends at the end, while the builder lays the columns out in one
        // statement. The two lists must therefore hold the same set of names in a different order.
        assertSameColumnsInOtherOrder(upgraded, pragma("table_info", "category_new"));
        assertEquals(List.of("tbl_category_new_id_ci_or"), pragma("index_list", "category_new"));
    }

    @Test
    public void categoryChildUpgradeGivesRebuiltColumns() {
        CategoryChildSchema.createCategoryChildTable(db);
        db.execSQL("INSERT INTO category_child_new(category_child_id) VALUES (7)");
        // The argument order matches CategorySchema's: company id, company identifier, then app
        // identifier.
        CategoryChildSchema.addCategoryChildCompanyAndApp(db, 42, "com.bravano", "com.bravano.vvportal");
        assertEquals("42,com.bravano,1503992159,com.bravano.vvportal", row("SELECT category_child_company_id," +
                "category_child_company_identifier,category_child_app_id,category_child_app_identifier" +
                " FROM category_child_new"));
        List<String> upgraded = pragma("table_info", "category_child_new");
        db.execSQL("DROP TABLE category_child_new");
        CategoryChildSchema.rebuildCategoryChildTable(db);
        assertSameColumnsInOtherOrder(upgraded, pragma("table_info", "category_child_new"));
        assertEquals(List.of("tbl_category_child_new_id_ci_pi_or"), pragma("index_list", "category_child_new"));
    }

    @Test
    public void channelBuiltOnSqlCipherMatchesStepwiseUpgradeAndRecreate() {
        // The in-memory database is closed so that db can be pointed at the file below; @After
        // then closes that file database instead.
        db.close();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "channel.db");
        // The password is ignored by the SQLCipher class in stubs, so the file stays plain SQLite
        // and Android's class can open it on the next line.
        net.sqlcipher.database.SQLiteDatabase cipher =
                net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(file, "secret");
        ChannelSchema.createChannelTable(cipher);
        cipher.close();
        db = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The columns as createChannelTable leaves them; both later paths are compared against
        // this list.
        List<String> fresh = pragma("table_info", "channel");
        assertEquals(List.of("tbl_channel_l_o_ci"), pragma("index_list", "channel"));

        db.execSQL("DROP TABLE channel");
        // The older nine-column layout with defaults, which the add steps then extend in this
        // order.
        db.execSQL("CREATE TABLE channel(channel_id INTEGER DEFAULT 0,channel_name TEXT DEFAULT ''," +
                "channel_show_type INTEGER DEFAULT 0,channel_show_in_client INTEGER DEFAULT 0," +
                "channel_type INTEGER DEFAULT 0,channel_order INTEGER DEFAULT 0,channel_series_id TEXT DEFAULT ''," +
                "channel_location INTEGER DEFAULT 0,channel_identifier TEXT DEFAULT '')");
        db.execSQL("INSERT INTO channel(channel_id) VALUES (7)");
        ChannelSchema.addChannelPageLineCount(db);
        ChannelSchema.addChannelSplitNameColumns(db);
        ChannelSchema.addChannelInsideSplitColumns(db);
        ChannelSchema.addChannelDisplayColumns(db);
        // The argument order differs from the category helpers: app identifier, company
        // identifier, then company id.
        ChannelSchema.addChannelCompanyAndApp(db, "com.bravano.vvportal", "com.bravano", 42);
        assertSameColumnsInOtherOrder(fresh, pragma("table_info", "channel"));
        assertEquals("42,com.bravano,1503992159,com.bravano.vvportal", row("SELECT channel_company," +
                "channel_company_identifier,channel_app_id,channel_app_identifier FROM channel"));

        db.execSQL("DROP TABLE channel");
        ChannelSchema.recreateChannelTable(db);
        // Unlike the stepwise path, recreateChannelTable must give exactly the same column order
        // as fresh.
        assertEquals(fresh, pragma("table_info", "channel"));
        assertEquals(List.of("tbl_channel_l_o_ci"), pragma("index_list", "channel"));
    }

    @Test
    public void seriesUpgradeGivesCreatedColumnsAndIndexes() {
        SeriesTableSchema.createSeriesTable(db);
        List<String> fresh = pragma("table_info", "series");
        // Compared as sets so the order of index_list does not matter.
        assertEquals(new HashSet<>(List.of("tbl_series_si", "tbl_series_pi")),
                new HashSet<>(pragma("index_list", "series")));

        db.execSQL("DROP TABLE series");
        // The older series layout. Only tbl_series_si exists here, so createSeriesPageIndex must
        // add tbl_series_pi.
        db.execSQL("CREATE TABLE series(series_id INTEGER DEFAULT 0,series_identifier TEXT DEFAULT ''," +
                "series_company_id INTEGER DEFAULT 0,series_company_identifier TEXT DEFAULT ''," +
                "series_name TEXT DEFAULT '',series_type INTEGER DEFAULT 0,series_cover TEXT DEFAULT ''," +
                "series_book_id TEXT DEFAULT '',series_sell_status INTEGER DEFAULT 0," +
                "series_current_price REAL DEFAULT 0,series_original_price REAL DEFAULT 0," +
                "series_url TEXT DEFAULT '',series_channel_cover TEXT DEFAULT '',series_thumb TEXT DEFAULT ''," +
                "update_time INTEGER DEFAULT 0)");
        db.execSQL("CREATE INDEX tbl_series_si ON series(series_id)");
        db.execSQL("INSERT INTO series(series_id) VALUES (7)");
        SeriesTableSchema.addSeriesAppId(db);
        SeriesTableSchema.addSeriesShortName(db);
        SeriesTableSchema.addSeriesIntroAndPageId(db);
        SeriesTableSchema.addSeriesValidPeriod(db);
        SeriesTableSchema.createSeriesPageIndex(db);
        assertSameColumnsInOtherOrder(fresh, pragma("table_info", "series"));
        assertEquals(new HashSet<>(List.of("tbl_series_si", "tbl_series_pi")),
                new HashSet<>(pragma("index_list", "series")));
        // addSeriesAppId fills the existing row with 1503992159.
        assertEquals("1503992159", row("SELECT series_app_id FROM series"));
    }

    @Test
    public void seriesChannelNameTableIsBuiltWithItsIndex() {
        SeriesChannelNameSchema.createSeriesChannelNameTable(db);
        // Exact order is required here, unlike in the upgrade checks.
        assertEquals(List.of("page_id", "target_app_id", "name_text"), pragma("table_info", "series_channel_name"));
        assertEquals(List.of("tbl_series_channel_name_pi_tai"), pragma("index_list", "series_channel_name"));
    }

    @Test
    public void addAfterBuilderAndSecondBuildFail() {
        // Run the builders first; each add step below must then fail because its columns already
        // exist.
        SeriesTableSchema.createSeriesTable(db);
        ChannelSchema.recreateChannelTable(db);
        CategorySchema.rebuildCategoryTable(db);
        CategoryChildSchema.rebuildCategoryChildTable(db);
        assertDuplicateColumn(() -> SeriesTableSchema.addSeriesAppId(db));
        assertDuplicateColumn(() -> ChannelSchema.addChannelDisplayColumns(db));
        assertDuplicateColumn(() -> CategorySchema.addCategoryCompanyAndApp(db, 42, "co", "app"));
        assertDuplicateColumn(() -> CategoryChildSchema.addCategoryChildCompanyAndApp(db, 42, "co", "app"));

        // A second build fails because the table already exists; only the SQLiteException type is
        // checked.
        assertThrows(SQLiteException.class, () -> SeriesTableSchema.createSeriesTable(db));
        assertThrows(SQLiteException.class, () -> ChannelSchema.recreateChannelTable(db));
        assertThrows(SQLiteException.class, () -> CategorySchema.rebuildCategoryTable(db));
        assertThrows(SQLiteException.class, () -> CategoryChildSchema.rebuildCategoryChildTable(db));
        // This builder has not run yet in this test, so it runs once here before the repeat check.
        SeriesChannelNameSchema.createSeriesChannelNameTable(db);
        assertThrows(SQLiteException.class, () -> SeriesChannelNameSchema.createSeriesChannelNameTable(db));
    }

    private static void assertDuplicateColumn(org.junit.function.ThrowingRunnable step) {
        // Both the exception type and SQLite's duplicate column message are required.
        assertTrue(assertThrows(SQLiteException.class, step).getMessage().contains("duplicate column"));
    }

    private static void assertSameColumnsInOtherOrder(List<String> expected, List<String> actual) {
        assertEquals(new HashSet<>(expected), new HashSet<>(actual));
        assertEquals(expected.size(), actual.size());
        // The check fails if both paths list the columns in the same order.
        assertNotEquals(expected, actual);
    }

    /** The names (column 1) that PRAGMA table_info or index_list gives for the table. */
    private List<String> pragma(String pragma, String table) {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("PRAGMA " + pragma + "(" + table + ")", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(1));
            }
        }
        return names;
    }

    private String row(String sql) {
        try (Cursor cursor = db.rawQuery(sql, null)) {
            // Only the first row is read. A query with no rows leaves the cursor off the result,
            // and getString would then throw.
            cursor.moveToFirst();
            List<String> values = new ArrayList<>();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                values.add(cursor.getString(i));
            }
            // NULL columns come back as null, and String.join writes them as the text null.
            return String.join(",", values);
        }
    }
}
