/*
 * Creates and extends the SQLite schema of the category_new table. createCategoryTable builds the
 * base table and its index, and addCategoryCompanyAndApp appends company and app columns to an
 * existing table. rebuildCategoryTable creates the table with those columns already defined. Both
 * create methods use the same index name and no IF NOT EXISTS, so running either one on a database
 * that already holds the table fails.
 */
package com.bravano.vvportal.db.migration;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public class CategorySchema {
    public static void createCategoryTable(SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE " +
                        "category_new(" +
                        "category_id INTEGER DEFAULT 0," +
                        "category_channel_id INTEGER DEFAULT 0," +
                        "category_name TEXT DEFAULT ''," +
                        "category_book_count INTEGER DEFAULT 0," +
                        "category_open_book_count INTEGER DEFAULT 0," +
                        "category_order INTEGER DEFAULT 0," +
                        "category_cover_url TEXT DEFAULT ''" +
                        ")"
        );

        // The column order lets the index serve lookups by category_id, with channel and order as
        // further keys.
        db.execSQL(
                "CREATE INDEX " +
                        "tbl_category_new_id_ci_or ON category_new" +
                        "(" +
                        "category_id,category_channel_id,category_order" +
                        ")"
        );
    }

    /**
     * The defaults fill the new columns on rows that already exist. Identifiers are quoted through
     * sqlEscapeString, and companyId is inlined as a number.
     */
    public static void addCategoryCompanyAndApp(SQLiteDatabase db, int companyId, String companyIdentifier, String appIdentifier) {
        db.execSQL("ALTER TABLE category_new ADD category_company_id INTEGER  DEFAULT " + companyId);
        db.execSQL("ALTER TABLE category_new ADD category_company_identifier TEXT  DEFAULT " + DatabaseUtils.sqlEscapeString(companyIdentifier));
        db.execSQL("ALTER TABLE category_new ADD category_app_id INTEGER  DEFAULT 1503992159");
        db.execSQL("ALTER TABLE category_new ADD category_app_identifier TEXT  DEFAULT " + DatabaseUtils.sqlEscapeString(appIdentifier));
    }

    /**
     * Here the company columns come before the app columns. Compare this with the order that
     * addCategoryCompanyAndApp produces before relying on column positions.
     */
    public static void rebuildCategoryTable(SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE " +
                        "category_new(" +
                        "category_id INTEGER DEFAULT 0," +
                        "category_company_id INTEGER DEFAULT 0," +
                        "category_company_identifier TEXT DEFAULT ''," +
                        "category_app_id INTEGER DEFAULT 0," +
                        "category_app_identifier TEXT DEFAULT ''," +
                        "category_channel_id INTEGER DEFAULT 0," +
                        "category_name TEXT DEFAULT ''," +
                        "category_book_count INTEGER DEFAULT 0," +
                        "category_open_book_count INTEGER DEFAULT 0," +
                        "category_order INTEGER DEFAULT 0," +
                        "category_cover_url TEXT DEFAULT ''" +
                        ")"
        );

        db.execSQL(
                "CREATE INDEX " +
                        "tbl_category_new_id_ci_or ON category_new" +
                        "(" +
                        "category_id,category_channel_id,category_order" +
                        ")"
        );
    }
}
