/*
 * Creates and extends the SQLite schema of the category_child_new table through static methods
 * that run DDL on a database the caller passes in. createCategoryChildTable builds the base table
 * and index, and addCategoryChildCompanyAndApp then appends company and app columns to that table.
 * rebuildCategoryChildTable creates the table with those columns already present. Neither create
 * method uses IF NOT EXISTS, so each fails if the table or index name is already taken.
 */
package com.bravano.vvportal.db.migration;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public class CategoryChildSchema {
    /**
     * Every column has a default, so an insert that names only some columns leaves 0 or an empty
     * string in the rest rather than NULL.
     */
    public static void createCategoryChildTable(SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE " +
                        "category_child_new(" +
                        "category_child_id INTEGER DEFAULT 0," +
                        "category_channel_id INTEGER DEFAULT 0," +
                        "category_parent_id INTEGER DEFAULT 0," +
                        "category_name TEXT DEFAULT ''," +
                        "category_book_count INTEGER DEFAULT 0," +
                        "category_open_book_count INTEGER DEFAULT 0," +
                        "category_order INTEGER DEFAULT 0," +
                        "category_cover_url TEXT DEFAULT ''" +
                        ")"
        );

        // The index starts with category_child_id, so it serves lookups by that id alone or by id
        // plus channel, parent and order.
        db.execSQL(
                "CREATE INDEX " +
                        "tbl_category_child_new_id_ci_pi_or ON category_child_new" +
                        "(" +
                        "category_child_id,category_channel_id,category_parent_id,category_order" +
                        ")"
        );
    }

    /**
     * Existing rows take these defaults when the columns are added. sqlEscapeString quotes each
     * identifier and doubles embedded single quotes, so O'Neil becomes 'O''Neil'; companyId is an
     * int and is concatenated directly.
     */
    public static void addCategoryChildCompanyAndApp(SQLiteDatabase db, int companyId, String companyIdentifier, String appIdentifier) {
        db.execSQL("ALTER TABLE category_child_new ADD category_child_company_id INTEGER  DEFAULT " + companyId);
        db.execSQL("ALTER TABLE category_child_new ADD category_child_company_identifier TEXT  DEFAULT " + DatabaseUtils.sqlEscapeString(companyIdentifier));
        // The app id default is a fixed literal rather than a parameter, unlike the other three
        // columns.
        db.execSQL("ALTER TABLE category_child_new ADD category_child_app_id INTEGER  DEFAULT 1503992159");
        db.execSQL("ALTER TABLE category_child_new ADD category_child_app_identifier TEXT  DEFAULT " + DatabaseUtils.sqlEscapeString(appIdentifier));
    }

    public static void rebuildCategoryChildTable(SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE " +
                        "category_child_new(" +
                        "category_child_id INTEGER DEFAULT 0," +
                        "category_child_app_id INTEGER DEFAULT 0," +
                        "category_child_app_identifier TEXT DEFAULT ''," +
                        "category_child_company_id INTEGER DEFAULT 0," +
                        "category_child_company_identifier TEXT DEFAULT ''," +
                        "category_channel_id INTEGER DEFAULT 0," +
                        "category_parent_id INTEGER DEFAULT 0," +
                        "category_name TEXT DEFAULT ''," +
                        "category_book_count INTEGER DEFAULT 0," +
                        "category_open_book_count INTEGER DEFAULT 0," +
                        "category_order INTEGER DEFAULT 0," +
                        "category_cover_url TEXT DEFAULT ''" +
                        ")"
        );

        db.execSQL(
                "CREATE INDEX " +
                        "tbl_category_child_new_id_ci_pi_or ON category_child_new" +
                        "(" +
                        "category_child_id,category_channel_id,category_parent_id,category_order" +
                        ")"
        );
    }
}
