/*
 * Holds the schema steps that carry an existing on-disk database from version 1 to version 4, one
 * Migration per adjacent pair of versions. Room runs each step inside a transaction when the
 * stored version is older than the declared one. It chains the steps in order, so a version-1
 * database runs 1 to 2, then 2 to 3, then 3 to 4. After the last step Room checks that the
 * resulting tables match the entity definitions, which is why the column types and NOT NULL flags
 * below must mirror the entity classes.
 */
package com.elrodex.data.local;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.migration.Migration;
import android.support.annotation.NonNull;

public class MigrationFactory {

    /**
     * Runs no SQL: only the version number changes, so a version-1 schema has to already match
     * what version 2 expects.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
        }
    };

    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // jackpots is rebuilt rather than altered, so the new logo_thumbnail_url column can be
            // declared NOT NULL with no default. A copy table is created, filled and then swapped
            // in under the old name.
            database.execSQL("CREATE TABLE IF NOT EXISTS jackpots_new " +
                "(id TEXT NOT NULL, name TEXT NOT NULL, logo_url TEXT NOT NULL, logo_thumbnail_url TEXT NOT NULL, " +
                "current_amount REAL NOT NULL, yesterday_amount REAL NOT NULL, yesterday_change REAL NOT NULL, " +
                "yesterday_change_percent REAL NOT NULL, software_id TEXT NOT NULL, currency_id TEXT NOT NULL, " +
                "is_picked INTEGER NOT NULL, modified_date INTEGER NOT NULL, PRIMARY KEY(id))");
            // Existing rows take their current logo_url as the thumbnail value, so every migrated
            // row satisfies the NOT NULL constraint; the two column lists must line up position by
            // position.
            database.execSQL("INSERT INTO jackpots_new (id, name, logo_url, logo_thumbnail_url," +
                "current_amount, yesterday_amount, yesterday_change, yesterday_change_percent, software_id, currency_id, " +
                "is_picked, modified_date) SELECT id, name, logo_url, logo_url AS logo_thumbnail_url, current_amount, " +
                "yesterday_amount, yesterday_change, yesterday_change_percent, software_id, currency_id, " +
                "is_picked, modified_date FROM jackpots");

            // Dropping only after the copy keeps the data. The rename needs the name jackpots to
            // be free, so it must come after this drop.
            database.execSQL("DROP TABLE jackpots");
            database.execSQL("ALTER TABLE jackpots_new RENAME TO jackpots");
            // The remaining statements create tables that did not exist at version 2; IF NOT
            // EXISTS lets the step succeed if one is already present.
            database.execSQL("CREATE TABLE IF NOT EXISTS details (id TEXT NOT NULL, overview TEXT, video_url TEXT, " +
                "theme_name TEXT NOT NULL, type_name TEXT NOT NULL, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS amounts (id TEXT NOT NULL, jackpot_id TEXT NOT NULL, " +
                "amount REAL NOT NULL, date INTEGER NOT NULL, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS winnings (id TEXT NOT NULL, jackpot_id TEXT NOT NULL, " +
                "amount REAL NOT NULL, date INTEGER NOT NULL, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS screenshots (id TEXT NOT NULL, jackpot_id TEXT NOT NULL, " +
                "position INTEGER NOT NULL, url TEXT NOT NULL, thumbnail_url TEXT NOT NULL, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS games (id TEXT NOT NULL, jackpot_id TEXT, " +
                "name TEXT NOT NULL, PRIMARY KEY(id))");
        }
    };

    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS location_countries (id TEXT NOT NULL, name TEXT NOT NULL, " +
                "code TEXT NOT NULL, is_default INTEGER NOT NULL, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS software (id TEXT NOT NULL, " +
                "name TEXT NOT NULL, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE IF NOT EXISTS casino_country_profiles (id TEXT NOT NULL, casino_id TEXT NOT NULL, " +
                "country_code TEXT NOT NULL, country_name TEXT NOT NULL, profile_url TEXT NOT NULL, PRIMARY KEY(id))");
            // SQLite requires a non-null default when a NOT NULL column is added to an existing
            // table, so bonus rows already stored receive the declared default.
            database.execSQL("ALTER TABLE bonuses ADD COLUMN tooltip_text TEXT NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE bonuses ADD COLUMN title TEXT NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE bonuses ADD COLUMN description TEXT NOT NULL DEFAULT ''");
        }
    };
}
