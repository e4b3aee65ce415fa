/*
 * Sets up the local SQLite database behind nineteen tables of jackpot, casino, news, currency,
 * country and text data, and hands out one lazily built object per DAO interface. createOpenHelper
 * gives RoomOpenHelper a delegate with four jobs: it creates the schema on first creation, drops
 * it when RoomOpenHelper rebuilds, checks every table after a migration, and on each open stores
 * the handle and starts the invalidation tracker. The same table list appears in create, drop,
 * validate, clear and the invalidation tracker, so a schema change must touch all five places. The
 * identity hash written into room_master_table must equal the one passed to RoomOpenHelper.
 */
package com.elrodex.data.local;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.elrodex.data.local.apps.AppsDao;
import com.elrodex.data.local.apps.AppsDao_Impl;
import com.elrodex.data.local.currency.CurrencyDao;
import com.elrodex.data.local.currency.CurrencyDao_Impl;
import com.elrodex.data.local.details.DetailsDao;
import com.elrodex.data.local.details.DetailsDao_Impl;
import com.elrodex.data.local.favorite.FavoriteDao;
import com.elrodex.data.local.favorite.FavoriteDao_Impl;
import com.elrodex.data.local.gambling.GamblingDao;
import com.elrodex.data.local.gambling.GamblingDao_Impl;
import com.elrodex.data.local.jackpot.JackpotDao;
import com.elrodex.data.local.jackpot.JackpotDao_Impl;
import com.elrodex.data.local.location_country.LocationCountryDao;
import com.elrodex.data.local.location_country.LocationCountryDao_Impl;
import com.elrodex.data.local.news.NewsDao;
import com.elrodex.data.local.news.NewsDao_Impl;
import com.elrodex.data.local.terms.TermsDao;
import com.elrodex.data.local.terms.TermsDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database whose DAO getters and clearAllTables all run against the single
 * SupportSQLiteDatabase that onOpen stores in mDatabase. Every DAO implementation is built with
 * this instance as its argument.
 */
@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase
{
	/**
	 * Cached DAO, null until the first jackpotDao() call. It is volatile so a thread taking the
	 * unlocked fast path sees a fully constructed object published under the lock. The eight
	 * fields below follow the same rule for their own getters.
	 */
	private volatile JackpotDao _jackpotDao;
	
	private volatile FavoriteDao _favoriteDao;
	
	private volatile DetailsDao _detailsDao;
	
	private volatile NewsDao _newsDao;
	
	private volatile CurrencyDao _currencyDao;
	
	private volatile AppsDao _appsDao;
	
	private volatile TermsDao _termsDao;
	
	private volatile GamblingDao _gamblingDao;
	
	private volatile LocationCountryDao _locationCountryDao;

	/**
	 * Builds the open helper for this database. The RoomOpenHelper wrapped around the delegate is
	 * the callback through which SQLite reports create, upgrade and open events, so the schema
	 * logic here runs only when the helper opens the file. The configuration supplies the context,
	 * file name and the factory that makes the actual helper.
	 */
	@Override
	protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
		// The 4 passed to the Delegate is the schema version that RoomOpenHelper hands to SQLite.
		// Raising it without a matching migration sends an existing database through the migration
		// or rebuild path instead of opening it as is.
		final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
			// Runs once when the database file is new, and again after dropAllTables when
			// RoomOpenHelper rebuilds destructively. Each statement uses IF NOT EXISTS, so a table
			// that already exists keeps its old shape rather than failing. That shape is only
			// caught later if validateMigration runs.
			@Override
			public void createAllTables(SupportSQLiteDatabase _db) {
				// Column order, names, affinities, NOT NULL flags and primary key here must stay
				// identical to the jackpots entry in validateMigration. Otherwise a migrated
				// database that matches this DDL would still fail the check with
				// IllegalStateException.
				_db.execSQL("CREATE TABLE IF NOT EXISTS `jackpots` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `logo_url` TEXT NOT NULL, `logo_thumbnail_url` TEXT NOT NULL, `current_amount` REAL NOT NULL, `yesterday_amount` REAL NOT NULL, `yesterday_change` REAL NOT NULL, `yesterday_change_percent` REAL NOT NULL, `software_id` TEXT NOT NULL, `currency_id` TEXT NOT NULL, `is_picked` INTEGER NOT NULL, `modified_date` INTEGER NOT NULL, PRIMARY KEY(`id`))");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`jackpot_id` TEXT NOT NULL, PRIMARY KEY(`jackpot_id`))");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `news` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `logo_url` TEXT NOT NULL, `source` TEXT NOT NULL, `publish_date` INTEGER NOT NULL, `full_article_url` TEXT NOT NULL, PRIMARY KEY(`id`))");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `currencies` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `is_default` INTEGER NOT NULL, `rate` REAL NOT NULL, PRIMARY KEY(`id`))");
				// Unlike most tables, bonuses leaves code and currency_id nullable, so rows may
				// carry null in those two columns. Other text columns reject null at insert time
				// with a constraint error.
				_db.execSQL("CREATE TABLE IF NOT EXISTS `bonuses` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `code` TEXT, `amount` REAL NOT NULL, `casino_id` TEXT NOT NULL, `currency_id` TEXT, `is_default` INTEGER NOT NULL, `is_exclusive` INTEGER NOT NULL, `tooltip_text` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, PRIMARY KEY(`id`))");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `casinos` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `logo_url` TEXT NOT NULL, `rating` REAL NOT NULL, `profile_url` TEXT NOT NULL, `is_default` INTEGER NOT NULL, `is_draft` INTEGER NOT NULL, `is_inverted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
				// The three AUTOINCREMENT tables (restricted_countries, casino_software, terms,
				// gambling) get integer keys that SQLite assigns and records in sqlite_sequence. A
				// row inserted with key 0 or null receives the next number past the highest ever
				// used.
				_db.execSQL("CREATE TABLE IF NOT EXISTS `restricted_countries` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `country_code` TEXT NOT NULL, `casino_id` TEXT NOT NULL)");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `casino_software` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `casino_id` TEXT NOT NULL, `software_id` TEXT NOT NULL)");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `apps` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `logo_url` TEXT NOT NULL, `store_url` TEXT NOT NULL, PRIMARY KEY(`id`))");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `terms` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `header` TEXT NOT NULL, `body` TEXT NOT NULL)");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `gambling` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `header` TEXT NOT NULL, `body` TEXT NOT NULL)");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `details` (`id` TEXT NOT NULL, `overview` TEXT, `video_url` TEXT, `theme_name` TEXT NOT NULL, `type_name` TEXT NOT NULL, PRIMARY KEY(`id`))");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `amounts` (`id` TEXT NOT NULL, `jackpot_id` TEXT NOT NULL, `amount` REAL NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`id`))");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `winnings` (`id` TEXT NOT NULL, `jackpot_id` TEXT NOT NULL, `amount` REAL NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`id`))");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `screenshots` (`id` TEXT NOT NULL, `jackpot_id` TEXT NOT NULL, `position` INTEGER NOT NULL, `url` TEXT NOT NULL, `thumbnail_url` TEXT NOT NULL, PRIMARY KEY(`id`))");
				// In games, jackpot_id is nullable, so a game row can exist without any jackpot
				// link.
				_db.execSQL("CREATE TABLE IF NOT EXISTS `games` (`id` TEXT NOT NULL, `jackpot_id` TEXT, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `location_countries` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `is_default` INTEGER NOT NULL, PRIMARY KEY(`id`))");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `software` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `casino_country_profiles` (`id` TEXT NOT NULL, `casino_id` TEXT NOT NULL, `country_code` TEXT NOT NULL, `country_name` TEXT NOT NULL, `profile_url` TEXT NOT NULL, PRIMARY KEY(`id`))");
				// room_master_table is the bookkeeping table RoomOpenHelper reads on open to
				// compare the stored identity hash against the one this delegate was built with.
				_db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
				// INSERT OR REPLACE keyed on the fixed id keeps exactly one row. Rerunning
				// creation overwrites the hash instead of adding a second row. The quoted hash
				// must be the same string passed as the last RoomOpenHelper argument.
				_db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d4bb6f496953a6a6eed7d33305914f41\")");
			}

			// Drops every entity table so createAllTables can rebuild from scratch, discarding all
			// stored rows. room_master_table is not dropped here, and createAllTables later
			// replaces its single row.
			@Override
			public void dropAllTables(SupportSQLiteDatabase _db) {
				_db.execSQL("DROP TABLE IF EXISTS `jackpots`");
				_db.execSQL("DROP TABLE IF EXISTS `favorites`");
				_db.execSQL("DROP TABLE IF EXISTS `news`");
				_db.execSQL("DROP TABLE IF EXISTS `currencies`");
				_db.execSQL("DROP TABLE IF EXISTS `bonuses`");
				_db.execSQL("DROP TABLE IF EXISTS `casinos`");
				_db.execSQL("DROP TABLE IF EXISTS `restricted_countries`");
				_db.execSQL("DROP TABLE IF EXISTS `casino_software`");
				_db.execSQL("DROP TABLE IF EXISTS `apps`");
				_db.execSQL("DROP TABLE IF EXISTS `terms`");
				_db.execSQL("DROP TABLE IF EXISTS `gambling`");
				_db.execSQL("DROP TABLE IF EXISTS `details`");
				_db.execSQL("DROP TABLE IF EXISTS `amounts`");
				_db.execSQL("DROP TABLE IF EXISTS `winnings`");
				_db.execSQL("DROP TABLE IF EXISTS `screenshots`");
				_db.execSQL("DROP TABLE IF EXISTS `games`");
				_db.execSQL("DROP TABLE IF EXISTS `location_countries`");
				_db.execSQL("DROP TABLE IF EXISTS `software`");
				_db.execSQL("DROP TABLE IF EXISTS `casino_country_profiles`");
			}

			// Called after the tables are first created. It forwards the event to each callback
			// registered on the database builder, in registration order, with the open handle.
			// With no callbacks mCallbacks is null and nothing runs.
			@Override
			protected void onCreate(SupportSQLiteDatabase _db) {
				if (mCallbacks != null) {
					for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
						mCallbacks.get(_i).onCreate(_db);
					}
				}
			}

			// Runs on every open, including the first one after creation.
			@Override
			public void onOpen(SupportSQLiteDatabase _db) {
				// Storing the handle must come first, because the invalidation tracker set up on
				// the next line and every DAO query go through mDatabase.
				mDatabase = _db;
				// Prepares the change tracking that lets observers of the listed tables hear about
				// writes. It runs before user callbacks, so those callbacks already see a
				// tracking-ready database.
				internalInitInvalidationTracker(_db);
				// User onOpen callbacks come last, once the database is fully wired.
				if (mCallbacks != null) {
					for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
						mCallbacks.get(_i).onOpen(_db);
					}
				}
			}

			// After RoomOpenHelper applies migrations, this builds the expected description of
			// each table in turn. It reads the live description with TableInfo.read and throws
			// IllegalStateException on the first table that differs, naming both forms in the
			// message. Because checking stops at the first mismatch, one run reports only a single
			// broken table.
			@Override
			protected void validateMigration(SupportSQLiteDatabase _db) {
				// The map is sized to the column count (12 for jackpots). Each Column entry is
				// name, affinity, notNull, then its position in the primary key, where 0 means not
				// part of the key.
				final HashMap<String, TableInfo.Column> _columnsJackpots = new HashMap<String, TableInfo.Column>(12);
				// The trailing 1 marks id as the first and only primary-key column. A composite
				// key would number its columns 1, 2 and so on.
				_columnsJackpots.put("id", new TableInfo.Column("id", "TEXT", true, 1));
				_columnsJackpots.put("name", new TableInfo.Column("name", "TEXT", true, 0));
				_columnsJackpots.put("logo_url", new TableInfo.Column("logo_url", "TEXT", true, 0));
				_columnsJackpots.put("logo_thumbnail_url", new TableInfo.Column("logo_thumbnail_url", "TEXT", true, 0));
				_columnsJackpots.put("current_amount", new TableInfo.Column("current_amount", "REAL", true, 0));
				_columnsJackpots.put("yesterday_amount", new TableInfo.Column("yesterday_amount", "REAL", true, 0));
				_columnsJackpots.put("yesterday_change", new TableInfo.Column("yesterday_change", "REAL", true, 0));
				_columnsJackpots.put("yesterday_change_percent", new TableInfo.Column("yesterday_change_percent", "REAL", true, 0));
				_columnsJackpots.put("software_id", new TableInfo.Column("software_id", "TEXT", true, 0));
				_columnsJackpots.put("currency_id", new TableInfo.Column("currency_id", "TEXT", true, 0));
				_columnsJackpots.put("is_picked", new TableInfo.Column("is_picked", "INTEGER", true, 0));
				_columnsJackpots.put("modified_date", new TableInfo.Column("modified_date", "INTEGER", true, 0));
				// Empty foreign-key and index sets mean the table is expected to have none. A
				// migration that adds a foreign key or index to jackpots would make the comparison
				// fail.
				final HashSet<TableInfo.ForeignKey> _foreignKeysJackpots = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesJackpots = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoJackpots = new TableInfo("jackpots", _columnsJackpots, _foreignKeysJackpots, _indicesJackpots);
				// TableInfo.read inspects the table as it now exists in the migrated file. If the
				// table is missing, its column map comes back empty, which also fails the
				// comparison below.
				final TableInfo _existingJackpots = TableInfo.read(_db, "jackpots");
				// equals compares the table name, columns and foreign keys of both descriptions.
				// For example, a migration that made name nullable would give notNull false here
				// versus true expected and throw.
				if (! _infoJackpots.equals(_existingJackpots)) {
					throw new IllegalStateException("Migration didn't properly handle jackpots(com.elrodex.entity.dto.JackpotDTO).\n"
							+ " Expected:\n" + _infoJackpots + "\n"
							+ " Found:\n" + _existingJackpots);
				}
				// favorites holds only a jackpot_id, which is also its whole primary key, so the
				// same jackpot can be stored only once.
				final HashMap<String, TableInfo.Column> _columnsFavorites = new HashMap<String, TableInfo.Column>(1);
				_columnsFavorites.put("jackpot_id", new TableInfo.Column("jackpot_id", "TEXT", true, 1));
				final HashSet<TableInfo.ForeignKey> _foreignKeysFavorites = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesFavorites = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoFavorites = new TableInfo("favorites", _columnsFavorites, _foreignKeysFavorites, _indicesFavorites);
				final TableInfo _existingFavorites = TableInfo.read(_db, "favorites");
				if (! _infoFavorites.equals(_existingFavorites)) {
					throw new IllegalStateException("Migration didn't properly handle favorites(com.elrodex.entity.dto.FavoriteDTO).\n"
							+ " Expected:\n" + _infoFavorites + "\n"
							+ " Found:\n" + _existingFavorites);
				}
				final HashMap<String, TableInfo.Column> _columnsNews = new HashMap<String, TableInfo.Column>(6);
				_columnsNews.put("id", new TableInfo.Column("id", "TEXT", true, 1));
				_columnsNews.put("title", new TableInfo.Column("title", "TEXT", true, 0));
				_columnsNews.put("logo_url", new TableInfo.Column("logo_url", "TEXT", true, 0));
				_columnsNews.put("source", new TableInfo.Column("source", "TEXT", true, 0));
				_columnsNews.put("publish_date", new TableInfo.Column("publish_date", "INTEGER", true, 0));
				_columnsNews.put("full_article_url", new TableInfo.Column("full_article_url", "TEXT", true, 0));
				final HashSet<TableInfo.ForeignKey> _foreignKeysNews = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesNews = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoNews = new TableInfo("news", _columnsNews, _foreignKeysNews, _indicesNews);
				final TableInfo _existingNews = TableInfo.read(_db, "news");
				if (! _infoNews.equals(_existingNews)) {
					throw new IllegalStateException("Migration didn't properly handle news(com.elrodex.entity.dto.NewsDTO).\n"
							+ " Expected:\n" + _infoNews + "\n"
							+ " Found:\n" + _existingNews);
				}
				final HashMap<String, TableInfo.Column> _columnsCurrencies = new HashMap<String, TableInfo.Column>(5);
				_columnsCurrencies.put("id", new TableInfo.Column("id", "TEXT", true, 1));
				_columnsCurrencies.put("name", new TableInfo.Column("name", "TEXT", true, 0));
				_columnsCurrencies.put("code", new TableInfo.Column("code", "TEXT", true, 0));
				_columnsCurrencies.put("is_default", new TableInfo.Column("is_default", "INTEGER", true, 0));
				_columnsCurrencies.put("rate", new TableInfo.Column("rate", "REAL", true, 0));
				final HashSet<TableInfo.ForeignKey> _foreignKeysCurrencies = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesCurrencies = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoCurrencies = new TableInfo("currencies", _columnsCurrencies, _foreignKeysCurrencies, _indicesCurrencies);
				final TableInfo _existingCurrencies = TableInfo.read(_db, "currencies");
				if (! _infoCurrencies.equals(_existingCurrencies)) {
					throw new IllegalStateException("Migration didn't properly handle currencies(com.elrodex.entity.dto.CurrencyDTO).\n"
							+ " Expected:\n" + _infoCurrencies + "\n"
							+ " Found:\n" + _existingCurrencies);
				}
				final HashMap<String, TableInfo.Column> _columnsBonuses = new HashMap<String, TableInfo.Column>(11);
				_columnsBonuses.put("id", new TableInfo.Column("id", "TEXT", true, 1));
				_columnsBonuses.put("name", new TableInfo.Column("name", "TEXT", true, 0));
				// Bonuses mirrors its DDL: code and currency_id are checked as nullable (false),
				// so a migration that added NOT NULL to either column fails validation just as
				// dropping the column would.
				_columnsBonuses.put("code", new TableInfo.Column("code", "TEXT", false, 0));
				_columnsBonuses.put("amount", new TableInfo.Column("amount", "REAL", true, 0));
				_columnsBonuses.put("casino_id", new TableInfo.Column("casino_id", "TEXT", true, 0));
				_columnsBonuses.put("currency_id", new TableInfo.Column("currency_id", "TEXT", false, 0));
				_columnsBonuses.put("is_default", new TableInfo.Column("is_default", "INTEGER", true, 0));
				_columnsBonuses.put("is_exclusive", new TableInfo.Column("is_exclusive", "INTEGER", true, 0));
				_columnsBonuses.put("tooltip_text", new TableInfo.Column("tooltip_text", "TEXT", true, 0));
				_columnsBonuses.put("title", new TableInfo.Column("title", "TEXT", true, 0));
				_columnsBonuses.put("description", new TableInfo.Column("description", "TEXT", true, 0));
				final HashSet<TableInfo.ForeignKey> _foreignKeysBonuses = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesBonuses = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoBonuses = new TableInfo("bonuses", _columnsBonuses, _foreignKeysBonuses, _indicesBonuses);
				final TableInfo _existingBonuses = TableInfo.read(_db, "bonuses");
				if (! _infoBonuses.equals(_existingBonuses)) {
					throw new IllegalStateException("Migration didn't properly handle bonuses(com.elrodex.entity.dto.BonusDTO).\n"
							+ " Expected:\n" + _infoBonuses + "\n"
							+ " Found:\n" + _existingBonuses);
				}
				final HashMap<String, TableInfo.Column> _columnsCasinos = new HashMap<String, TableInfo.Column>(8);
				_columnsCasinos.put("id", new TableInfo.Column("id", "TEXT", true, 1));
				_columnsCasinos.put("name", new TableInfo.Column("name", "TEXT", true, 0));
				_columnsCasinos.put("logo_url", new TableInfo.Column("logo_url", "TEXT", true, 0));
				_columnsCasinos.put("rating", new TableInfo.Column("rating", "REAL", true, 0));
				_columnsCasinos.put("profile_url", new TableInfo.Column("profile_url", "TEXT", true, 0));
				_columnsCasinos.put("is_default", new TableInfo.Column("is_default", "INTEGER", true, 0));
				_columnsCasinos.put("is_draft", new TableInfo.Column("is_draft", "INTEGER", true, 0));
				_columnsCasinos.put("is_inverted", new TableInfo.Column("is_inverted", "INTEGER", true, 0));
				final HashSet<TableInfo.ForeignKey> _foreignKeysCasinos = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesCasinos = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoCasinos = new TableInfo("casinos", _columnsCasinos, _foreignKeysCasinos, _indicesCasinos);
				final TableInfo _existingCasinos = TableInfo.read(_db, "casinos");
				if (! _infoCasinos.equals(_existingCasinos)) {
					throw new IllegalStateException("Migration didn't properly handle casinos(com.elrodex.entity.dto.CasinoDTO).\n"
							+ " Expected:\n" + _infoCasinos + "\n"
							+ " Found:\n" + _existingCasinos);
				}
				final HashMap<String, TableInfo.Column> _columnsRestrictedCountries = new HashMap<String, TableInfo.Column>(3);
				// The primary key of restricted_countries is the integer column named key, not id.
				// A migration must keep that name for this check to pass.
				_columnsRestrictedCountries.put("key", new TableInfo.Column("key", "INTEGER", true, 1));
				_columnsRestrictedCountries.put("country_code", new TableInfo.Column("country_code", "TEXT", true, 0));
				_columnsRestrictedCountries.put("casino_id", new TableInfo.Column("casino_id", "TEXT", true, 0));
				final HashSet<TableInfo.ForeignKey> _foreignKeysRestrictedCountries = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesRestrictedCountries = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoRestrictedCountries = new TableInfo("restricted_countries", _columnsRestrictedCountries, _foreignKeysRestrictedCountries, _indicesRestrictedCountries);
				final TableInfo _existingRestrictedCountries = TableInfo.read(_db, "restricted_countries");
				if (! _infoRestrictedCountries.equals(_existingRestrictedCountries)) {
					throw new IllegalStateException("Migration didn't properly handle restricted_countries(com.elrodex.entity.dto.CountryDTO).\n"
							+ " Expected:\n" + _infoRestrictedCountries + "\n"
							+ " Found:\n" + _existingRestrictedCountries);
				}
				final HashMap<String, TableInfo.Column> _columnsCasinoSoftware = new HashMap<String, TableInfo.Column>(3);
				// casino_software, like terms and gambling below, expects an INTEGER primary key,
				// which the DDL makes AUTOINCREMENT.
				_columnsCasinoSoftware.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
				_columnsCasinoSoftware.put("casino_id", new TableInfo.Column("casino_id", "TEXT", true, 0));
				_columnsCasinoSoftware.put("software_id", new TableInfo.Column("software_id", "TEXT", true, 0));
				final HashSet<TableInfo.ForeignKey> _foreignKeysCasinoSoftware = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesCasinoSoftware = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoCasinoSoftware = new TableInfo("casino_software", _columnsCasinoSoftware, _foreignKeysCasinoSoftware, _indicesCasinoSoftware);
				final TableInfo _existingCasinoSoftware = TableInfo.read(_db, "casino_software");
				if (! _infoCasinoSoftware.equals(_existingCasinoSoftware)) {
					throw new IllegalStateException("Migration didn't properly handle casino_software(com.elrodex.entity.dto.CasinoSoftwareDTO).\n"
							+ " Expected:\n" + _infoCasinoSoftware + "\n"
							+ " Found:\n" + _existingCasinoSoftware);
				}
				final HashMap<String, TableInfo.Column> _columnsApps = new HashMap<String, TableInfo.Column>(4);
				_columnsApps.put("id", new TableInfo.Column("id", "TEXT", true, 1));
				_columnsApps.put("name", new TableInfo.Column("name", "TEXT", true, 0));
				_columnsApps.put("logo_url", new TableInfo.Column("logo_url", "TEXT", true, 0));
				_columnsApps.put("store_url", new TableInfo.Column("store_url", "TEXT", true, 0));
				final HashSet<TableInfo.ForeignKey> _foreignKeysApps = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesApps = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoApps = new TableInfo("apps", _columnsApps, _foreignKeysApps, _indicesApps);
				final TableInfo _existingApps = TableInfo.read(_db, "apps");
				if (! _infoApps.equals(_existingApps)) {
					throw new IllegalStateException("Migration didn't properly handle apps(com.elrodex.entity.dto.AppDTO).\n"
							+ " Expected:\n" + _infoApps + "\n"
							+ " Found:\n" + _existingApps);
				}
				final HashMap<String, TableInfo.Column> _columnsTerms = new HashMap<String, TableInfo.Column>(3);
				_columnsTerms.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
				_columnsTerms.put("header", new TableInfo.Column("header", "TEXT", true, 0));
				_columnsTerms.put("body", new TableInfo.Column("body", "TEXT", true, 0));
				final HashSet<TableInfo.ForeignKey> _foreignKeysTerms = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesTerms = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoTerms = new TableInfo("terms", _columnsTerms, _foreignKeysTerms, _indicesTerms);
				final TableInfo _existingTerms = TableInfo.read(_db, "terms");
				if (! _infoTerms.equals(_existingTerms)) {
					throw new IllegalStateException("Migration didn't properly handle terms(com.elrodex.entity.dto.TermsDTO).\n"
							+ " Expected:\n" + _infoTerms + "\n"
							+ " Found:\n" + _existingTerms);
				}
				final HashMap<String, TableInfo.Column> _columnsGambling = new HashMap<String, TableInfo.Column>(3);
				_columnsGambling.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
				_columnsGambling.put("header", new TableInfo.Column("header", "TEXT", true, 0));
				_columnsGambling.put("body", new TableInfo.Column("body", "TEXT", true, 0));
				final HashSet<TableInfo.ForeignKey> _foreignKeysGambling = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesGambling = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoGambling = new TableInfo("gambling", _columnsGambling, _foreignKeysGambling, _indicesGambling);
				final TableInfo _existingGambling = TableInfo.read(_db, "gambling");
				if (! _infoGambling.equals(_existingGambling)) {
					throw new IllegalStateException("Migration didn't properly handle gambling(com.elrodex.entity.dto.GamblingDTO).\n"
							+ " Expected:\n" + _infoGambling + "\n"
							+ " Found:\n" + _existingGambling);
				}
				final HashMap<String, TableInfo.Column> _columnsDetails = new HashMap<String, TableInfo.Column>(5);
				_columnsDetails.put("id", new TableInfo.Column("id", "TEXT", true, 1));
				// overview and video_url are the only optional columns in details. theme_name and
				// type_name must stay NOT NULL.
				_columnsDetails.put("overview", new TableInfo.Column("overview", "TEXT", false, 0));
				_columnsDetails.put("video_url", new TableInfo.Column("video_url", "TEXT", false, 0));
				_columnsDetails.put("theme_name", new TableInfo.Column("theme_name", "TEXT", true, 0));
				_columnsDetails.put("type_name", new TableInfo.Column("type_name", "TEXT", true, 0));
				final HashSet<TableInfo.ForeignKey> _foreignKeysDetails = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesDetails = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoDetails = new TableInfo("details", _columnsDetails, _foreignKeysDetails, _indicesDetails);
				final TableInfo _existingDetails = TableInfo.read(_db, "details");
				if (! _infoDetails.equals(_existingDetails)) {
					throw new IllegalStateException("Migration didn't properly handle details(com.elrodex.entity.dto.DetailsDTO).\n"
							+ " Expected:\n" + _infoDetails + "\n"
							+ " Found:\n" + _existingDetails);
				}
				final HashMap<String, TableInfo.Column> _columnsAmounts = new HashMap<String, TableInfo.Column>(4);
				_columnsAmounts.put("id", new TableInfo.Column("id", "TEXT", true, 1));
				_columnsAmounts.put("jackpot_id", new TableInfo.Column("jackpot_id", "TEXT", true, 0));
				_columnsAmounts.put("amount", new TableInfo.Column("amount", "REAL", true, 0));
				_columnsAmounts.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
				final HashSet<TableInfo.ForeignKey> _foreignKeysAmounts = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesAmounts = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoAmounts = new TableInfo("amounts", _columnsAmounts, _foreignKeysAmounts, _indicesAmounts);
				final TableInfo _existingAmounts = TableInfo.read(_db, "amounts");
				if (! _infoAmounts.equals(_existingAmounts)) {
					throw new IllegalStateException("Migration didn't properly handle amounts(com.elrodex.entity.dto.AmountDTO).\n"
							+ " Expected:\n" + _infoAmounts + "\n"
							+ " Found:\n" + _existingAmounts);
				}
				final HashMap<String, TableInfo.Column> _columnsWinnings = new HashMap<String, TableInfo.Column>(4);
				_columnsWinnings.put("id", new TableInfo.Column("id", "TEXT", true, 1));
				_columnsWinnings.put("jackpot_id", new TableInfo.Column("jackpot_id", "TEXT", true, 0));
				_columnsWinnings.put("amount", new TableInfo.Column("amount", "REAL", true, 0));
				_columnsWinnings.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
				final HashSet<TableInfo.ForeignKey> _foreignKeysWinnings = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesWinnings = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoWinnings = new TableInfo("winnings", _columnsWinnings, _foreignKeysWinnings, _indicesWinnings);
				final TableInfo _existingWinnings = TableInfo.read(_db, "winnings");
				if (! _infoWinnings.equals(_existingWinnings)) {
					throw new IllegalStateException("Migration didn't properly handle winnings(com.elrodex.entity.dto.WinningDTO).\n"
							+ " Expected:\n" + _infoWinnings + "\n"
							+ " Found:\n" + _existingWinnings);
				}
				final HashMap<String, TableInfo.Column> _columnsScreenshots = new HashMap<String, TableInfo.Column>(5);
				_columnsScreenshots.put("id", new TableInfo.Column("id", "TEXT", true, 1));
				_columnsScreenshots.put("jackpot_id", new TableInfo.Column("jackpot_id", "TEXT", true, 0));
				_columnsScreenshots.put("position", new TableInfo.Column("position", "INTEGER", true, 0));
				_columnsScreenshots.put("url", new TableInfo.Column("url", "TEXT", true, 0));
				_columnsScreenshots.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", true, 0));
				final HashSet<TableInfo.ForeignKey> _foreignKeysScreenshots = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesScreenshots = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoScreenshots = new TableInfo("screenshots", _columnsScreenshots, _foreignKeysScreenshots, _indicesScreenshots);
				final TableInfo _existingScreenshots = TableInfo.read(_db, "screenshots");
				if (! _infoScreenshots.equals(_existingScreenshots)) {
					throw new IllegalStateException("Migration didn't properly handle screenshots(com.elrodex.entity.dto.ScreenshotDTO).\n"
							+ " Expected:\n" + _infoScreenshots + "\n"
							+ " Found:\n" + _existingScreenshots);
				}
				final HashMap<String, TableInfo.Column> _columnsGames = new HashMap<String, TableInfo.Column>(3);
				_columnsGames.put("id", new TableInfo.Column("id", "TEXT", true, 1));
				// jackpot_id in games is checked as nullable (false), matching its DDL, so
				// tightening it in a migration breaks validation.
				_columnsGames.put("jackpot_id", new TableInfo.Column("jackpot_id", "TEXT", false, 0));
				_columnsGames.put("name", new TableInfo.Column("name", "TEXT", true, 0));
				final HashSet<TableInfo.ForeignKey> _foreignKeysGames = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesGames = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoGames = new TableInfo("games", _columnsGames, _foreignKeysGames, _indicesGames);
				final TableInfo _existingGames = TableInfo.read(_db, "games");
				if (! _infoGames.equals(_existingGames)) {
					throw new IllegalStateException("Migration didn't properly handle games(com.elrodex.entity.dto.GameDTO).\n"
							+ " Expected:\n" + _infoGames + "\n"
							+ " Found:\n" + _existingGames);
				}
				final HashMap<String, TableInfo.Column> _columnsLocationCountries = new HashMap<String, TableInfo.Column>(4);
				_columnsLocationCountries.put("id", new TableInfo.Column("id", "TEXT", true, 1));
				_columnsLocationCountries.put("name", new TableInfo.Column("name", "TEXT", true, 0));
				_columnsLocationCountries.put("code", new TableInfo.Column("code", "TEXT", true, 0));
				_columnsLocationCountries.put("is_default", new TableInfo.Column("is_default", "INTEGER", true, 0));
				final HashSet<TableInfo.ForeignKey> _foreignKeysLocationCountries = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesLocationCountries = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoLocationCountries = new TableInfo("location_countries", _columnsLocationCountries, _foreignKeysLocationCountries, _indicesLocationCountries);
				final TableInfo _existingLocationCountries = TableInfo.read(_db, "location_countries");
				if (! _infoLocationCountries.equals(_existingLocationCountries)) {
					throw new IllegalStateException("Migration didn't properly handle location_countries(com.elrodex.entity.dto.LocationCountryDTO).\n"
							+ " Expected:\n" + _infoLocationCountries + "\n"
							+ " Found:\n" + _existingLocationCountries);
				}
				final HashMap<String, TableInfo.Column> _columnsSoftware = new HashMap<String, TableInfo.Column>(2);
				_columnsSoftware.put("id", new TableInfo.Column("id", "TEXT", true, 1));
				_columnsSoftware.put("name", new TableInfo.Column("name", "TEXT", true, 0));
				final HashSet<TableInfo.ForeignKey> _foreignKeysSoftware = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesSoftware = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoSoftware = new TableInfo("software", _columnsSoftware, _foreignKeysSoftware, _indicesSoftware);
				final TableInfo _existingSoftware = TableInfo.read(_db, "software");
				if (! _infoSoftware.equals(_existingSoftware)) {
					throw new IllegalStateException("Migration didn't properly handle software(com.elrodex.entity.dto.SoftwareDTO).\n"
							+ " Expected:\n" + _infoSoftware + "\n"
							+ " Found:\n" + _existingSoftware);
				}
				// casino_country_profiles is the last table checked. Reaching the end without an
				// exception means every table matched.
				final HashMap<String, TableInfo.Column> _columnsCasinoCountryProfiles = new HashMap<String, TableInfo.Column>(5);
				_columnsCasinoCountryProfiles.put("id", new TableInfo.Column("id", "TEXT", true, 1));
				_columnsCasinoCountryProfiles.put("casino_id", new TableInfo.Column("casino_id", "TEXT", true, 0));
				_columnsCasinoCountryProfiles.put("country_code", new TableInfo.Column("country_code", "TEXT", true, 0));
				_columnsCasinoCountryProfiles.put("country_name", new TableInfo.Column("country_name", "TEXT", true, 0));
				_columnsCasinoCountryProfiles.put("profile_url", new TableInfo.Column("profile_url", "TEXT", true, 0));
				final HashSet<TableInfo.ForeignKey> _foreignKeysCasinoCountryProfiles = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesCasinoCountryProfiles = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoCasinoCountryProfiles = new TableInfo("casino_country_profiles", _columnsCasinoCountryProfiles, _foreignKeysCasinoCountryProfiles, _indicesCasinoCountryProfiles);
				final TableInfo _existingCasinoCountryProfiles = TableInfo.read(_db, "casino_country_profiles");
				if (! _infoCasinoCountryProfiles.equals(_existingCasinoCountryProfiles)) {
					throw new IllegalStateException("Migration didn't properly handle casino_country_profiles(com.elrodex.entity.dto.CasinoCountryProfileDTO).\n"
							+ " Expected:\n" + _infoCasinoCountryProfiles + "\n"
							+ " Found:\n" + _existingCasinoCountryProfiles);
				}
			}
		}, "d4bb6f496953a6a6eed7d33305914f41");
		// Builds the helper configuration from the context and file name in the Room
		// configuration. The RoomOpenHelper callback is attached so SQLite lifecycle events reach
		// the delegate above.
		final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
				.name(configuration.name)
				.callback(_openCallback)
				.build();
		// The factory supplied through the configuration makes the concrete helper. The database
		// is opened later, on the first getWritableDatabase or getReadableDatabase call.
		final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
		return _helper;
	}

	/**
	 * Empties every entity table in one transaction while keeping the schema. It then flushes the
	 * write-ahead log and compacts the file.
	 */
	@Override
	public void clearAllTables() {
		// Throws when called on the main thread, unless the database was built to allow
		// main-thread queries, because deleting and vacuuming block.
		super.assertNotMainThread();
		// The writable database is fetched before the transaction begins, so the finally block can
		// use the same handle whether or not a delete failed.
		final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
		try {
			// All nineteen deletes share one transaction: if any statement throws,
			// setTransactionSuccessful is skipped and endTransaction rolls every table back.
			super.beginTransaction();
			// DELETE without WHERE removes all rows but keeps the tables. The AUTOINCREMENT tables
			// keep their counters in sqlite_sequence, so new keys continue past the old highest
			// value instead of restarting at 1.
			_db.execSQL("DELETE FROM `jackpots`");
			_db.execSQL("DELETE FROM `favorites`");
			_db.execSQL("DELETE FROM `news`");
			_db.execSQL("DELETE FROM `currencies`");
			_db.execSQL("DELETE FROM `bonuses`");
			_db.execSQL("DELETE FROM `casinos`");
			_db.execSQL("DELETE FROM `restricted_countries`");
			_db.execSQL("DELETE FROM `casino_software`");
			_db.execSQL("DELETE FROM `apps`");
			_db.execSQL("DELETE FROM `terms`");
			_db.execSQL("DELETE FROM `gambling`");
			_db.execSQL("DELETE FROM `details`");
			_db.execSQL("DELETE FROM `amounts`");
			_db.execSQL("DELETE FROM `winnings`");
			_db.execSQL("DELETE FROM `screenshots`");
			_db.execSQL("DELETE FROM `games`");
			_db.execSQL("DELETE FROM `location_countries`");
			_db.execSQL("DELETE FROM `software`");
			_db.execSQL("DELETE FROM `casino_country_profiles`");
			// Marks the batch for commit. Without this call, endTransaction in the finally block
			// would roll back all the deletes.
			super.setTransactionSuccessful();
		} finally {
			// Ends the transaction on both success and failure, so a failed delete does not leave
			// the connection stuck inside an open transaction.
			super.endTransaction();
			// A full checkpoint copies the write-ahead log into the main file. The cursor is
			// closed at once because only the side effect matters.
			_db.query("PRAGMA wal_checkpoint(FULL)").close();
			// SQLite refuses VACUUM inside a transaction. If the caller wrapped clearAllTables in
			// its own outer transaction, the compaction is skipped, and the deletes stay
			// uncommitted until that outer transaction ends.
			if (!_db.inTransaction()) {
				// VACUUM rebuilds the file to release the pages freed by the deletes. It can take
				// a while on a large database.
				_db.execSQL("VACUUM");
			}
		}
	}

	/**
	 * Lists the tables whose changes observers can react to. A table left out of this list would
	 * never trigger notifications, so the list must track the create and drop lists.
	 */
	@Override
	protected InvalidationTracker createInvalidationTracker() {
		return new InvalidationTracker(this,
				"jackpots",
				"favorites",
				"news",
				"currencies",
				"bonuses",
				"casinos",
				"restricted_countries",
				"casino_software",
				"apps",
				"terms",
				"gambling",
				"details",
				"amounts",
				"winnings",
				"screenshots",
				"games",
				"location_countries",
				"software",
				"casino_country_profiles");
	}

	/**
	 * Returns the single JackpotDao for this database, creating it on first use with
	 * double-checked locking. Repeated calls return the same object, and each later DAO getter
	 * follows this pattern for its own field.
	 */
	@Override
	public JackpotDao jackpotDao() {
		// Fast path with no lock: once the field is set, every caller gets the cached object. The
		// volatile read makes sure its construction is visible.
		if (_jackpotDao != null) {
			return _jackpotDao;
		} else {
			// All DAO getters lock on this same instance, so a first call to one getter can
			// briefly block a first call to another, but never a cached read.
			synchronized(this) {
				// The second check inside the lock stops two threads that both saw null from each
				// building a DAO. Only the first one to enter creates it.
				if(_jackpotDao == null) {
					// The DAO is given this database, so its queries run through the handle stored
					// in onOpen.
					_jackpotDao = new JackpotDao_Impl(this);
				}
				return _jackpotDao;
			}
		}
	}

	/**
	 * Same lazy, lock-guarded creation as jackpotDao, for the favorites DAO.
	 */
	@Override
	public FavoriteDao favoriteDao() {
		if (_favoriteDao != null) {
			return _favoriteDao;
		} else {
			synchronized(this) {
				if(_favoriteDao == null) {
					_favoriteDao = new FavoriteDao_Impl(this);
				}
				return _favoriteDao;
			}
		}
	}

	/**
	 * Same pattern for the details DAO, built once and then returned without locking.
	 */
	@Override
	public DetailsDao detailsDao() {
		if (_detailsDao != null) {
			return _detailsDao;
		} else {
			synchronized(this) {
				if(_detailsDao == null) {
					_detailsDao = new DetailsDao_Impl(this);
				}
				return _detailsDao;
			}
		}
	}

	/**
	 * Same pattern for the news DAO.
	 */
	@Override
	public NewsDao newsDao() {
		if (_newsDao != null) {
			return _newsDao;
		} else {
			synchronized(this) {
				if(_newsDao == null) {
					_newsDao = new NewsDao_Impl(this);
				}
				return _newsDao;
			}
		}
	}

	/**
	 * Same pattern for the currency DAO.
	 */
	@Override
	public CurrencyDao currencyDao() {
		if (_currencyDao != null) {
			return _currencyDao;
		} else {
			synchronized(this) {
				if(_currencyDao == null) {
					_currencyDao = new CurrencyDao_Impl(this);
				}
				return _currencyDao;
			}
		}
	}

	/**
	 * Same pattern for the apps DAO.
	 */
	@Override
	public AppsDao appsDao() {
		if (_appsDao != null) {
			return _appsDao;
		} else {
			synchronized(this) {
				if(_appsDao == null) {
					_appsDao = new AppsDao_Impl(this);
				}
				return _appsDao;
			}
		}
	}

	/**
	 * Same pattern for the terms DAO.
	 */
	@Override
	public TermsDao termsDao() {
		if (_termsDao != null) {
			return _termsDao;
		} else {
			synchronized(this) {
				if(_termsDao == null) {
					_termsDao = new TermsDao_Impl(this);
				}
				return _termsDao;
			}
		}
	}

	/**
	 * Same pattern for the gambling DAO.
	 */
	@Override
	public GamblingDao gamblingDao() {
		if (_gamblingDao != null) {
			return _gamblingDao;
		} else {
			synchronized(this) {
				if(_gamblingDao == null) {
					_gamblingDao = new GamblingDao_Impl(this);
				}
				return _gamblingDao;
			}
		}
	}

	/**
	 * Same pattern for the location-country DAO, the last of the nine getters.
	 */
	@Override
	public LocationCountryDao locationCountryDao() {
		if (_locationCountryDao != null) {
			return _locationCountryDao;
		} else {
			synchronized(this) {
				if(_locationCountryDao == null) {
					_locationCountryDao = new LocationCountryDao_Impl(this);
				}
				return _locationCountryDao;
			}
		}
	}
}
