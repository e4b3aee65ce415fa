/*
 * Stores and reads jackpot, casino, casino-software link, restricted-country, bonus, software and
 * casino country-profile rows in a Room SQLite database. Writes go through insertion adapters that
 * bind each DTO field to a positional INSERT OR REPLACE statement, and through reusable DELETE
 * statements that each empty one table; addAll and updateAll run their work inside a single
 * transaction. Reads either return a list or object directly on the calling thread, or wrap the
 * query in a ComputableLiveData that runs again whenever the invalidation tracker reports a write
 * to one of the tables it watches. Most reads build parent DTOs from the main cursor and give each
 * one an empty list kept in an ArrayMap by key. A second IN (...) query then fills those lists
 * with winnings, amounts or country profiles.
 */
package com.elrodex.data.local.jackpot;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker.Observer;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.elrodex.entity.dto.AmountDTO;
import com.elrodex.entity.dto.BonusDTO;
import com.elrodex.entity.dto.CasinoAndCountryProfileUrlsDTO;
import com.elrodex.entity.dto.CasinoCountryProfileDTO;
import com.elrodex.entity.dto.CasinoDTO;
import com.elrodex.entity.dto.CasinoSoftwareDTO;
import com.elrodex.entity.dto.CountryDTO;
import com.elrodex.entity.dto.JackpotAndFavoritesDTO;
import com.elrodex.entity.dto.JackpotDTO;
import com.elrodex.entity.dto.JackpotResponseDTO;
import com.elrodex.entity.dto.JackpotStatsDTO;
import com.elrodex.entity.dto.SoftwareDTO;
import com.elrodex.entity.dto.WinningDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Needed because the insertion adapter fields are declared as raw EntityInsertionAdapter types, so
 * each insert(List) call in addAll is an unchecked call.
 */
@SuppressWarnings("unchecked")
public class JackpotDao_Impl extends JackpotDao {
  /**
   * The one database that every adapter, shared statement, query and transaction in this class
   * runs against; its invalidation tracker is also what wakes the LiveData queries after a write.
   */
  private final RoomDatabase __db;

  /**
   * Writes JackpotDTO rows; like the other adapters it is a shared statement, so repeated inserts
   * reuse one compiled INSERT instead of preparing it again for each row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfJackpotDTO;

  /**
   * Writes CasinoDTO rows into casinos, the table that every where-to-play and casino listing
   * query below selects from.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCasinoDTO;

  /**
   * Writes the casino-to-software link rows that the INNER JOINs in the software-filtered and
   * default casino queries depend on.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCasinoSoftwareDTO;

  /**
   * Writes restricted_countries rows, which decide for each country whether a casino appears in
   * the country-filtered casino queries.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCountryDTO;

  /**
   * Writes BonusDTO rows, which are read back only through findAllBonuses, by casino_id.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBonusDTO;

  /**
   * Writes software rows, whose name is joined into the jackpot queries as software_name.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSoftwareDTO;

  /**
   * Writes per-country casino profile rows, which are attached to casinos afterwards as
   * countryProfileUrls lists rather than joined into the main query.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCasinoCountryProfileDTO;

  /**
   * Each of these shared statements holds a DELETE with no WHERE clause, so running it empties its
   * whole table; callers must acquire it before use and release it afterwards so the compiled
   * statement can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveAllJackpots;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAllCasinos;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAllCasinoSoftware;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAllCountries;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAllBonuses;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAllSoftware;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAllCasinoCountryProfiles;

  /**
   * Only builds the adapter and statement objects; each one supplies its SQL through createQuery,
   * which is called when the statement is first acquired, so constructing this class runs no SQL.
   */
  public JackpotDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfJackpotDTO = new EntityInsertionAdapter<JackpotDTO>(__db) {
      @Override
      public String createQuery() {
        // Twelve columns and twelve placeholders: the bind method below must fill positions 1 to
        // 12 in exactly this column order. OR REPLACE makes a row that hits a uniqueness conflict
        // replace the stored row instead of throwing.
        return "INSERT OR REPLACE INTO `jackpots`(`id`,`name`,`logo_url`,`logo_thumbnail_url`,`current_amount`,`yesterday_amount`,`yesterday_change`,`yesterday_change_percent`,`software_id`,`currency_id`,`is_picked`,`modified_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JackpotDTO value) {
        // String fields may be null, and Android SQLite statements reject a null passed to
        // bindString, so each nullable string is bound through bindNull instead.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.logoUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.logoUrl);
        }
        if (value.logoThumbnailUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.logoThumbnailUrl);
        }
        // The four amount fields are primitive doubles, so they always bind a number and never
        // NULL; a field that was never set is stored as 0.0.
        stmt.bindDouble(5, value.currentAmount);
        stmt.bindDouble(6, value.yesterdayAmount);
        stmt.bindDouble(7, value.yesterdayChange);
        stmt.bindDouble(8, value.yesterdayChangePercent);
        if (value.softwareId == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.softwareId);
        }
        if (value.currencyId == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.currencyId);
        }
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 or 0; the readers convert back
        // with != 0, so any nonzero value also reads as true.
        _tmp = value.isPicked ? 1 : 0;
        stmt.bindLong(11, _tmp);
        // modifiedDate is a primitive long bound as it is, so the column always holds a number.
        stmt.bindLong(12, value.modifiedDate);
      }
    };
    this.__insertionAdapterOfCasinoDTO = new EntityInsertionAdapter<CasinoDTO>(__db) {
      @Override
      public String createQuery() {
        // Eight columns in the order that the casino bind method fills positions 1 to 8.
        return "INSERT OR REPLACE INTO `casinos`(`id`,`name`,`logo_url`,`rating`,`profile_url`,`is_default`,`is_draft`,`is_inverted`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CasinoDTO value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.logoUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.logoUrl);
        }
        // rating is bound with bindDouble here and read back with getFloat in every casino query
        // below.
        stmt.bindDouble(4, value.rating);
        if (value.profileUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.profileUrl);
        }
        // The three flags are stored as 1 or 0, matching the is_default = 1, is_draft = 0 and
        // is_inverted = 0 or 1 equality tests in the casino queries.
        final int _tmp;
        _tmp = value.isDefault ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDraft ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isInverted ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
      }
    };
    this.__insertionAdapterOfCasinoSoftwareDTO = new EntityInsertionAdapter<CasinoSoftwareDTO>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into SQL NULL, so a link object whose id was never set is
        // stored with a NULL id and does not collide with other unset objects on the value 0; any
        // nonzero id is written as given.
        return "INSERT OR REPLACE INTO `casino_software`(`id`,`casino_id`,`software_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CasinoSoftwareDTO value) {
        // id is always bound as a number; the zero-to-NULL step happens in the SQL, not here.
        stmt.bindLong(1, value.id);
        if (value.casinoId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.casinoId);
        }
        if (value.softwareId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.softwareId);
        }
      }
    };
    this.__insertionAdapterOfCountryDTO = new EntityInsertionAdapter<CountryDTO>(__db) {
      @Override
      public String createQuery() {
        // Same zero-to-NULL rule on key: CountryDTOs built with key 0 get NULL keys, so several of
        // them, for example two rows for one casino with codes for different countries, can be
        // inserted side by side.
        return "INSERT OR REPLACE INTO `restricted_countries`(`key`,`country_code`,`casino_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CountryDTO value) {
        stmt.bindLong(1, value.key);
        if (value.countryCode == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.countryCode);
        }
        if (value.casinoId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.casinoId);
        }
      }
    };
    this.__insertionAdapterOfBonusDTO = new EntityInsertionAdapter<BonusDTO>(__db) {
      @Override
      public String createQuery() {
        // Eleven columns; this order is the contract with the bind positions 1 to 11 and matches
        // the BonusDTO constructor argument order used in findAllBonuses.
        return "INSERT OR REPLACE INTO `bonuses`(`id`,`name`,`code`,`amount`,`casino_id`,`currency_id`,`is_default`,`is_exclusive`,`tooltip_text`,`title`,`description`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BonusDTO value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.code == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.code);
        }
        // amount is a primitive double, so a bonus whose amount was never set is stored as 0.0
        // rather than NULL.
        stmt.bindDouble(4, value.amount);
        if (value.casinoId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.casinoId);
        }
        if (value.currencyId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.currencyId);
        }
        // is_default and is_exclusive are stored as 1 or 0 and turned back into booleans with != 0
        // in findAllBonuses.
        final int _tmp;
        _tmp = value.isDefault ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isExclusive ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        if (value.tooltipText == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.tooltipText);
        }
        if (value.title == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.title);
        }
        if (value.description == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.description);
        }
      }
    };
    this.__insertionAdapterOfSoftwareDTO = new EntityInsertionAdapter<SoftwareDTO>(__db) {
      @Override
      public String createQuery() {
        // Only id and name; the jackpot queries join this table on software.id =
        // jackpots.software_id to fill software_name.
        return "INSERT OR REPLACE INTO `software`(`id`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SoftwareDTO value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
      }
    };
    this.__insertionAdapterOfCasinoCountryProfileDTO = new EntityInsertionAdapter<CasinoCountryProfileDTO>(__db) {
      @Override
      public String createQuery() {
        // Five string columns; rows are later grouped by casino_id into each casino's
        // countryProfileUrls list.
        return "INSERT OR REPLACE INTO `casino_country_profiles`(`id`,`casino_id`,`country_code`,`country_name`,`profile_url`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CasinoCountryProfileDTO value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.casinoId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.casinoId);
        }
        if (value.countryCode == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.countryCode);
        }
        if (value.countryName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.countryName);
        }
        if (value.profileUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.profileUrl);
        }
      }
    };
    // Supplies the jackpots DELETE; together with the other six delete statements it covers each
    // table that addAll writes to.
    this.__preparedStmtOfRemoveAllJackpots = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM jackpots";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveAllCasinos = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM casinos";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveAllCasinoSoftware = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM casino_software";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveAllCountries = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM restricted_countries";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveAllBonuses = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM bonuses";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveAllSoftware = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM software";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveAllCasinoCountryProfiles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM casino_country_profiles";
        return _query;
      }
    };
  }

  /**
   * Inserts all seven lists inside one transaction: if any insert throws, setTransactionSuccessful
   * is skipped and endTransaction rolls back every row written so far, so a failed batch leaves
   * none of its rows behind. Each list is written element by element through its adapter; an empty
   * list writes nothing for that table.
   */
  @Override
  void addAll(final List<JackpotDTO> jackpots, final List<CasinoDTO> casinos,
      final List<CasinoSoftwareDTO> casinoSoftware, final List<CountryDTO> allCountries,
      final List<BonusDTO> bonuses, final List<SoftwareDTO> software,
      final List<CasinoCountryProfileDTO> casinoCountryProfiles) {
    __db.beginTransaction();
    try {
      // The lists go in table by table; since every statement is OR REPLACE, a list holding two
      // objects with the same conflicting key ends with the later one stored.
      __insertionAdapterOfJackpotDTO.insert(jackpots);
      __insertionAdapterOfCasinoDTO.insert(casinos);
      __insertionAdapterOfCasinoSoftwareDTO.insert(casinoSoftware);
      __insertionAdapterOfCountryDTO.insert(allCountries);
      __insertionAdapterOfBonusDTO.insert(bonuses);
      __insertionAdapterOfSoftwareDTO.insert(software);
      __insertionAdapterOfCasinoCountryProfileDTO.insert(casinoCountryProfiles);
      // Marking success must stay the last step in the try block; anything that threw after it
      // would still be committed.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs on both paths: it commits when success was marked and rolls back
      // otherwise.
      __db.endTransaction();
    }
  }

  /**
   * Runs the inherited updateAll inside a transaction opened here. Room transactions nest, so any
   * transaction another method of this class opens during that call joins this one, and nothing
   * becomes permanent until this outer transaction ends successfully; an exception from
   * super.updateAll rolls all of it back.
   */
  @Override
  public void updateAll(final JackpotResponseDTO jackpotResponse) {
    __db.beginTransaction();
    try {
      super.updateAll(jackpotResponse);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Acquires the shared DELETE, runs it in its own transaction and then releases it. When called
   * inside an outer transaction, such as the one updateAll opens, the delete commits only together
   * with that outer transaction.
   */
  @Override
  void removeAllJackpots() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllJackpots.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release happens after endTransaction and inside finally, so the compiled statement goes
      // back for reuse even if the delete throws; without it, the next acquire would have to
      // compile a fresh statement.
      __preparedStmtOfRemoveAllJackpots.release(_stmt);
    }
  }

  /**
   * Same acquire, transaction, release pattern as removeAllJackpots. Emptying casinos makes every
   * casino query return an empty list, since each of them selects from casinos.
   */
  @Override
  void removeAllCasinos() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllCasinos.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAllCasinos.release(_stmt);
    }
  }

  /**
   * Clearing casino_software empties the results of the software-filtered and default casino
   * queries, because they INNER JOIN this table; findAllCasinos does not join it and is
   * unaffected.
   */
  @Override
  void removeAllCasinoSoftware() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllCasinoSoftware.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAllCasinoSoftware.release(_stmt);
    }
  }

  /**
   * With restricted_countries empty, the country rule in the casino queries keeps every casino
   * with is_inverted = 0 and drops every casino with is_inverted = 1, because the LEFT JOIN then
   * never finds a row.
   */
  @Override
  void removeAllCountries() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllCountries.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAllCountries.release(_stmt);
    }
  }

  /**
   * After this runs, findAllBonuses returns an empty list for any casino id.
   */
  @Override
  void removeAllBonuses() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllBonuses.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAllBonuses.release(_stmt);
    }
  }

  /**
   * Jackpots are still listed after this because software is LEFT JOINed; their software_name
   * simply comes back NULL.
   */
  @Override
  void removeAllSoftware() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllSoftware.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAllSoftware.release(_stmt);
    }
  }

  /**
   * Casinos are still returned after this, each with an empty countryProfileUrls list, because
   * profiles are loaded by a separate query that then finds no rows.
   */
  @Override
  void removeAllCasinoCountryProfiles() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllCasinoCountryProfiles.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAllCasinoCountryProfiles.release(_stmt);
    }
  }

  /**
   * Every jackpot with its favorite marker, software name and winnings, as LiveData that is
   * computed again after changes. The LEFT JOIN to winnings repeats a jackpot once per winning,
   * and GROUP BY j.id folds those rows back into one; for example, a jackpot with three winnings
   * produces three joined rows but one result. No winnings columns are selected, so the winnings
   * lists come from a second query.
   */
  @Override
  public LiveData<List<JackpotAndFavoritesDTO>> findAll() {
    final String _sql = "SELECT j.*, f.jackpot_id, s.name AS software_name FROM jackpots AS j LEFT JOIN favorites AS f ON f.jackpot_id = j.id LEFT JOIN software AS s ON s.id = j.software_id LEFT JOIN winnings AS w ON j.id = w.jackpot_id GROUP BY j.id ";
    // No arguments are bound; the query object is kept for as long as the LiveData lives and goes
    // back to the pool only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute runs off the main thread when the LiveData first becomes active and again after each
    // invalidate; its return value is posted to observers.
    return new ComputableLiveData<List<JackpotAndFavoritesDTO>>() {
      private Observer _observer;

      @Override
      protected List<JackpotAndFavoritesDTO> compute() {
        // The observer is created once, on the first compute, and kept in this field. The tracker
        // holds it only weakly, so this field is what keeps it alive; if it were a local variable
        // it could be collected and updates would stop.
        if (_observer == null) {
          // Lists every table the result depends on, including winnings, which feeds the winnings
          // lists, so a write to any of them triggers another compute.
          _observer = new Observer("winnings","jackpots","favorites","software") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the current value stale and schedules another compute.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The jackpot query and the winnings query below run in one transaction so both read the
        // same database state; otherwise a write landing between them could attach winnings that
        // no longer match the jackpot rows.
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            // Maps each jackpot id to the list object given to that jackpot's DTO; the lists stay
            // empty until the winnings query fills them after the loop.
            final ArrayMap<String, ArrayList<WinningDTO>> _collectionWinnings = new ArrayMap<String, ArrayList<WinningDTO>>();
            // Column positions are looked up once per compute; getColumnIndexOrThrow throws
            // IllegalArgumentException if the result lacks the named column.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfLogoUrl = _cursor.getColumnIndexOrThrow("logo_url");
            final int _cursorIndexOfLogoThumbnailUrl = _cursor.getColumnIndexOrThrow("logo_thumbnail_url");
            final int _cursorIndexOfCurrentAmount = _cursor.getColumnIndexOrThrow("current_amount");
            final int _cursorIndexOfYesterdayAmount = _cursor.getColumnIndexOrThrow("yesterday_amount");
            final int _cursorIndexOfYesterdayChange = _cursor.getColumnIndexOrThrow("yesterday_change");
            final int _cursorIndexOfYesterdayChangePercent = _cursor.getColumnIndexOrThrow("yesterday_change_percent");
            final int _cursorIndexOfSoftwareId = _cursor.getColumnIndexOrThrow("software_id");
            final int _cursorIndexOfCurrencyId = _cursor.getColumnIndexOrThrow("currency_id");
            final int _cursorIndexOfIsPicked = _cursor.getColumnIndexOrThrow("is_picked");
            final int _cursorIndexOfModifiedDate = _cursor.getColumnIndexOrThrow("modified_date");
            // jackpot_id here is the favorites column f.jackpot_id, not a jackpots column; through
            // the LEFT JOIN it is NULL for any jackpot that has no favorites row.
            final int _cursorIndexOfJackpotId = _cursor.getColumnIndexOrThrow("jackpot_id");
            // software_name is the alias for s.name; it is NULL when the jackpot's software_id
            // matches no software row.
            final int _cursorIndexOfSoftwareName = _cursor.getColumnIndexOrThrow("software_name");
            // getCount sizes the list to the number of result rows, which after GROUP BY is one
            // per distinct j.id.
            final List<JackpotAndFavoritesDTO> _result = new ArrayList<JackpotAndFavoritesDTO>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final JackpotAndFavoritesDTO _item;
              final JackpotDTO _tmpJackpot;
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmpLogoUrl;
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
              final String _tmpLogoThumbnailUrl;
              _tmpLogoThumbnailUrl = _cursor.getString(_cursorIndexOfLogoThumbnailUrl);
              final double _tmpCurrentAmount;
              _tmpCurrentAmount = _cursor.getDouble(_cursorIndexOfCurrentAmount);
              final double _tmpYesterdayAmount;
              _tmpYesterdayAmount = _cursor.getDouble(_cursorIndexOfYesterdayAmount);
              final double _tmpYesterdayChange;
              _tmpYesterdayChange = _cursor.getDouble(_cursorIndexOfYesterdayChange);
              final double _tmpYesterdayChangePercent;
              _tmpYesterdayChangePercent = _cursor.getDouble(_cursorIndexOfYesterdayChangePercent);
              final String _tmpSoftwareId;
              _tmpSoftwareId = _cursor.getString(_cursorIndexOfSoftwareId);
              final String _tmpCurrencyId;
              _tmpCurrencyId = _cursor.getString(_cursorIndexOfCurrencyId);
              final boolean _tmpIsPicked;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsPicked);
              _tmpIsPicked = _tmp != 0;
              final long _tmpModifiedDate;
              _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
              // Arguments must follow the JackpotDTO constructor's parameter order, which mirrors
              // the column order of the jackpot insert statement.
              _tmpJackpot = new JackpotDTO(_tmpId,_tmpName,_tmpLogoUrl,_tmpLogoThumbnailUrl,_tmpCurrentAmount,_tmpYesterdayAmount,_tmpYesterdayChange,_tmpYesterdayChangePercent,_tmpSoftwareId,_tmpCurrencyId,_tmpIsPicked,_tmpModifiedDate);
              _item = new JackpotAndFavoritesDTO();
              // A non-null jackpotId therefore marks the jackpot as a favorite; null means it has
              // no favorites row.
              _item.jackpotId = _cursor.getString(_cursorIndexOfJackpotId);
              _item.softwareName = _cursor.getString(_cursorIndexOfSoftwareName);
              // A row with a NULL id gets no winnings list at all, since there is no key to look
              // winnings up by; its winnings field is then left as JackpotAndFavoritesDTO
              // initialises it.
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfId);
                // Get-or-create: the first row with a given id creates the empty list, and any
                // later row with the same id reuses it, so DTOs sharing an id also share one
                // winnings list.
                ArrayList<WinningDTO> _tmpWinningsCollection = _collectionWinnings.get(_tmpKey);
                if (_tmpWinningsCollection == null) {
                  _tmpWinningsCollection = new ArrayList<WinningDTO>();
                  _collectionWinnings.put(_tmpKey, _tmpWinningsCollection);
                }
                // The list is attached while still empty; the winnings query below fills this same
                // object, so the DTO sees its winnings without being touched again.
                _item.winnings = _tmpWinningsCollection;
              }
              _item.jackpot = _tmpJackpot;
              _result.add(_item);
            }
            // One IN query for all collected ids replaces one query per jackpot; it must run after
            // the loop, once every key is in the map, and before the transaction ends.
            __fetchRelationshipwinningsAscomElrodexEntityDtoWinningDTO(_collectionWinnings);
            // Marked successful only after both reads have finished; for this read-only work it
            // just lets endTransaction end without a rollback.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // finalize is the only place this query object is released, so it goes back to the pool only
      // when the garbage collector reclaims this ComputableLiveData, at no predictable time.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Jackpot stats: every jackpot with favorite marker, software name, winnings list and amounts
   * list, computed again after changes. The amounts subquery is LEFT JOINed and the result grouped
   * by j.id, so each jackpot yields exactly one row whether or not it has amounts on or after
   * startDate; a jackpot with five such amounts and two winnings joins to ten rows and comes back
   * as one.
   */
  @Override
  public LiveData<List<JackpotStatsDTO>> findAllJackpotStats(long startDate) {
    final String _sql = "SELECT j.*, f.jackpot_id, s.name AS software_name FROM jackpots AS j LEFT JOIN favorites AS f ON f.jackpot_id = j.id LEFT JOIN software AS s ON s.id = j.software_id LEFT JOIN winnings AS w ON j.id = w.jackpot_id LEFT JOIN (SELECT * FROM amounts WHERE amounts.date >= ?) AS a ON j.id = a.jackpot_id GROUP BY j.id ";
    // One argument: the startDate placeholder inside the amounts subquery.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // startDate is compared as "amounts.date >= ?", which makes it a lower bound on the joined
    // amount dates.
    _statement.bindLong(_argIndex, startDate);
    return new ComputableLiveData<List<JackpotStatsDTO>>() {
      private Observer _observer;

      @Override
      protected List<JackpotStatsDTO> compute() {
        if (_observer == null) {
          // Adds amounts to the watched tables, since both the join and the amounts lists read
          // from it.
          _observer = new Observer("amounts","winnings","jackpots","favorites","software") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // One transaction spans the main query and both follow-up queries, so all three read the
        // same state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            // Two maps keyed by the same jackpot id: one collects amounts lists for the outer
            // JackpotStatsDTO, the other winnings lists for the nested JackpotAndFavoritesDTO.
            final ArrayMap<String, ArrayList<AmountDTO>> _collectionAmounts = new ArrayMap<String, ArrayList<AmountDTO>>();
            final ArrayMap<String, ArrayList<WinningDTO>> _collectionWinnings_1 = new ArrayMap<String, ArrayList<WinningDTO>>();
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfLogoUrl = _cursor.getColumnIndexOrThrow("logo_url");
            final int _cursorIndexOfLogoThumbnailUrl = _cursor.getColumnIndexOrThrow("logo_thumbnail_url");
            final int _cursorIndexOfCurrentAmount = _cursor.getColumnIndexOrThrow("current_amount");
            final int _cursorIndexOfYesterdayAmount = _cursor.getColumnIndexOrThrow("yesterday_amount");
            final int _cursorIndexOfYesterdayChange = _cursor.getColumnIndexOrThrow("yesterday_change");
            final int _cursorIndexOfYesterdayChangePercent = _cursor.getColumnIndexOrThrow("yesterday_change_percent");
            final int _cursorIndexOfSoftwareId = _cursor.getColumnIndexOrThrow("software_id");
            final int _cursorIndexOfCurrencyId = _cursor.getColumnIndexOrThrow("currency_id");
            final int _cursorIndexOfIsPicked = _cursor.getColumnIndexOrThrow("is_picked");
            final int _cursorIndexOfModifiedDate = _cursor.getColumnIndexOrThrow("modified_date");
            final int _cursorIndexOfJackpotId = _cursor.getColumnIndexOrThrow("jackpot_id");
            final int _cursorIndexOfSoftwareName = _cursor.getColumnIndexOrThrow("software_name");
            final List<JackpotStatsDTO> _result = new ArrayList<JackpotStatsDTO>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final JackpotStatsDTO _item;
              // Each result nests three levels: JackpotStatsDTO holds amounts and a
              // JackpotAndFavoritesDTO, which holds winnings, the favorite marker, the software
              // name and the JackpotDTO.
              final JackpotAndFavoritesDTO _tmpJackpot;
              final JackpotDTO _tmpJackpot_1;
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmpLogoUrl;
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
              final String _tmpLogoThumbnailUrl;
              _tmpLogoThumbnailUrl = _cursor.getString(_cursorIndexOfLogoThumbnailUrl);
              final double _tmpCurrentAmount;
              _tmpCurrentAmount = _cursor.getDouble(_cursorIndexOfCurrentAmount);
              final double _tmpYesterdayAmount;
              _tmpYesterdayAmount = _cursor.getDouble(_cursorIndexOfYesterdayAmount);
              final double _tmpYesterdayChange;
              _tmpYesterdayChange = _cursor.getDouble(_cursorIndexOfYesterdayChange);
              final double _tmpYesterdayChangePercent;
              _tmpYesterdayChangePercent = _cursor.getDouble(_cursorIndexOfYesterdayChangePercent);
              final String _tmpSoftwareId;
              _tmpSoftwareId = _cursor.getString(_cursorIndexOfSoftwareId);
              final String _tmpCurrencyId;
              _tmpCurrencyId = _cursor.getString(_cursorIndexOfCurrencyId);
              final boolean _tmpIsPicked;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsPicked);
              _tmpIsPicked = _tmp != 0;
              final long _tmpModifiedDate;
              _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
              _tmpJackpot_1 = new JackpotDTO(_tmpId,_tmpName,_tmpLogoUrl,_tmpLogoThumbnailUrl,_tmpCurrentAmount,_tmpYesterdayAmount,_tmpYesterdayChange,_tmpYesterdayChangePercent,_tmpSoftwareId,_tmpCurrencyId,_tmpIsPicked,_tmpModifiedDate);
              _tmpJackpot = new JackpotAndFavoritesDTO();
              _tmpJackpot.jackpotId = _cursor.getString(_cursorIndexOfJackpotId);
              _tmpJackpot.softwareName = _cursor.getString(_cursorIndexOfSoftwareName);
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfId);
                ArrayList<WinningDTO> _tmpWinningsCollection = _collectionWinnings_1.get(_tmpKey);
                if (_tmpWinningsCollection == null) {
                  _tmpWinningsCollection = new ArrayList<WinningDTO>();
                  _collectionWinnings_1.put(_tmpKey, _tmpWinningsCollection);
                }
                _tmpJackpot.winnings = _tmpWinningsCollection;
              }
              _tmpJackpot.jackpot = _tmpJackpot_1;
              _item = new JackpotStatsDTO();
              // Same NULL-id rule as for winnings: a row without an id gets no amounts list on its
              // stats item.
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
                ArrayList<AmountDTO> _tmpAmountsCollection = _collectionAmounts.get(_tmpKey_1);
                if (_tmpAmountsCollection == null) {
                  _tmpAmountsCollection = new ArrayList<AmountDTO>();
                  _collectionAmounts.put(_tmpKey_1, _tmpAmountsCollection);
                }
                _item.amounts = _tmpAmountsCollection;
              }
              _item.jackpot = _tmpJackpot;
              _result.add(_item);
            }
            // Both lists are filled by separate IN queries over the same ids; they write to
            // different maps, so the order of these two calls does not change the result.
            __fetchRelationshipamountsAscomElrodexEntityDtoAmountDTO(_collectionAmounts);
            __fetchRelationshipwinningsAscomElrodexEntityDtoWinningDTO(_collectionWinnings_1);
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Single jackpot by id, as LiveData. With LIMIT 1 and no winnings join, at most one row comes
   * back; winnings are still attached by the follow-up query. Passing null binds NULL, and j.id =
   * NULL is never true in SQL, so the LiveData then delivers null.
   */
  @Override
  public LiveData<JackpotAndFavoritesDTO> findById(String jackpotId) {
    final String _sql = "SELECT j.*, f.jackpot_id, s.name AS software_name FROM jackpots AS j LEFT JOIN favorites AS f ON f.jackpot_id = j.id LEFT JOIN software AS s ON s.id = j.software_id WHERE j.id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (jackpotId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jackpotId);
    }
    return new ComputableLiveData<JackpotAndFavoritesDTO>() {
      private Observer _observer;

    @Override
      protected JackpotAndFavoritesDTO compute() {
        if (_observer == null) {
          // Watches winnings even though the SQL does not read that table, because the attached
          // winnings list does.
          _observer = new Observer("winnings","jackpots","favorites","software") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            final ArrayMap<String, ArrayList<WinningDTO>> _collectionWinnings = new ArrayMap<String, ArrayList<WinningDTO>>();
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfLogoUrl = _cursor.getColumnIndexOrThrow("logo_url");
            final int _cursorIndexOfLogoThumbnailUrl = _cursor.getColumnIndexOrThrow("logo_thumbnail_url");
            final int _cursorIndexOfCurrentAmount = _cursor.getColumnIndexOrThrow("current_amount");
            final int _cursorIndexOfYesterdayAmount = _cursor.getColumnIndexOrThrow("yesterday_amount");
            final int _cursorIndexOfYesterdayChange = _cursor.getColumnIndexOrThrow("yesterday_change");
            final int _cursorIndexOfYesterdayChangePercent = _cursor.getColumnIndexOrThrow("yesterday_change_percent");
            final int _cursorIndexOfSoftwareId = _cursor.getColumnIndexOrThrow("software_id");
            final int _cursorIndexOfCurrencyId = _cursor.getColumnIndexOrThrow("currency_id");
            final int _cursorIndexOfIsPicked = _cursor.getColumnIndexOrThrow("is_picked");
            final int _cursorIndexOfModifiedDate = _cursor.getColumnIndexOrThrow("modified_date");
            final int _cursorIndexOfJackpotId = _cursor.getColumnIndexOrThrow("jackpot_id");
            final int _cursorIndexOfSoftwareName = _cursor.getColumnIndexOrThrow("software_name");
            final JackpotAndFavoritesDTO _result;
            // With no matching row, _result is null and the LiveData emits null rather than an
            // empty DTO; observers must handle that, for example once the jackpot has been
            // deleted.
            if(_cursor.moveToFirst()) {
              final JackpotDTO _tmpJackpot;
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmpLogoUrl;
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
              final String _tmpLogoThumbnailUrl;
              _tmpLogoThumbnailUrl = _cursor.getString(_cursorIndexOfLogoThumbnailUrl);
              final double _tmpCurrentAmount;
              _tmpCurrentAmount = _cursor.getDouble(_cursorIndexOfCurrentAmount);
              final double _tmpYesterdayAmount;
              _tmpYesterdayAmount = _cursor.getDouble(_cursorIndexOfYesterdayAmount);
              final double _tmpYesterdayChange;
              _tmpYesterdayChange = _cursor.getDouble(_cursorIndexOfYesterdayChange);
              final double _tmpYesterdayChangePercent;
              _tmpYesterdayChangePercent = _cursor.getDouble(_cursorIndexOfYesterdayChangePercent);
              final String _tmpSoftwareId;
              _tmpSoftwareId = _cursor.getString(_cursorIndexOfSoftwareId);
              final String _tmpCurrencyId;
              _tmpCurrencyId = _cursor.getString(_cursorIndexOfCurrencyId);
              final boolean _tmpIsPicked;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsPicked);
              _tmpIsPicked = _tmp != 0;
              final long _tmpModifiedDate;
              _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
              _tmpJackpot = new JackpotDTO(_tmpId,_tmpName,_tmpLogoUrl,_tmpLogoThumbnailUrl,_tmpCurrentAmount,_tmpYesterdayAmount,_tmpYesterdayChange,_tmpYesterdayChangePercent,_tmpSoftwareId,_tmpCurrencyId,_tmpIsPicked,_tmpModifiedDate);
              _result = new JackpotAndFavoritesDTO();
              _result.jackpotId = _cursor.getString(_cursorIndexOfJackpotId);
              _result.softwareName = _cursor.getString(_cursorIndexOfSoftwareName);
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfId);
                ArrayList<WinningDTO> _tmpWinningsCollection = _collectionWinnings.get(_tmpKey);
                if (_tmpWinningsCollection == null) {
                  _tmpWinningsCollection = new ArrayList<WinningDTO>();
                  _collectionWinnings.put(_tmpKey, _tmpWinningsCollection);
                }
                _result.winnings = _tmpWinningsCollection;
              }
              _result.jackpot = _tmpJackpot;
            } else {
              _result = null;
            }
            // When no row matched, the map is empty and the helper returns before building any
            // SQL.
            __fetchRelationshipwinningsAscomElrodexEntityDtoWinningDTO(_collectionWinnings);
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Blocking version of findById: queries on the calling thread and returns the DTO or null. Room
   * rejects this on the main thread unless the database was built to allow main-thread queries.
   */
  @Override
  public JackpotAndFavoritesDTO findByIdSync(String jackpotId) {
    final String _sql = "SELECT j.*, f.jackpot_id, s.name AS software_name FROM jackpots AS j LEFT JOIN favorites AS f ON f.jackpot_id = j.id LEFT JOIN software AS s ON s.id = j.software_id WHERE j.id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (jackpotId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jackpotId);
    }
    // Unlike the LiveData variant, nothing here registers an observer, so the caller gets a
    // one-time snapshot.
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        final ArrayMap<String, ArrayList<WinningDTO>> _collectionWinnings = new ArrayMap<String, ArrayList<WinningDTO>>();
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
        final int _cursorIndexOfLogoUrl = _cursor.getColumnIndexOrThrow("logo_url");
        final int _cursorIndexOfLogoThumbnailUrl = _cursor.getColumnIndexOrThrow("logo_thumbnail_url");
        final int _cursorIndexOfCurrentAmount = _cursor.getColumnIndexOrThrow("current_amount");
        final int _cursorIndexOfYesterdayAmount = _cursor.getColumnIndexOrThrow("yesterday_amount");
        final int _cursorIndexOfYesterdayChange = _cursor.getColumnIndexOrThrow("yesterday_change");
        final int _cursorIndexOfYesterdayChangePercent = _cursor.getColumnIndexOrThrow("yesterday_change_percent");
        final int _cursorIndexOfSoftwareId = _cursor.getColumnIndexOrThrow("software_id");
        final int _cursorIndexOfCurrencyId = _cursor.getColumnIndexOrThrow("currency_id");
        final int _cursorIndexOfIsPicked = _cursor.getColumnIndexOrThrow("is_picked");
        final int _cursorIndexOfModifiedDate = _cursor.getColumnIndexOrThrow("modified_date");
        final int _cursorIndexOfJackpotId = _cursor.getColumnIndexOrThrow("jackpot_id");
        final int _cursorIndexOfSoftwareName = _cursor.getColumnIndexOrThrow("software_name");
        final JackpotAndFavoritesDTO _result;
        if(_cursor.moveToFirst()) {
          final JackpotDTO _tmpJackpot;
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpLogoUrl;
          _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
          final String _tmpLogoThumbnailUrl;
          _tmpLogoThumbnailUrl = _cursor.getString(_cursorIndexOfLogoThumbnailUrl);
          final double _tmpCurrentAmount;
          _tmpCurrentAmount = _cursor.getDouble(_cursorIndexOfCurrentAmount);
          final double _tmpYesterdayAmount;
          _tmpYesterdayAmount = _cursor.getDouble(_cursorIndexOfYesterdayAmount);
          final double _tmpYesterdayChange;
          _tmpYesterdayChange = _cursor.getDouble(_cursorIndexOfYesterdayChange);
          final double _tmpYesterdayChangePercent;
          _tmpYesterdayChangePercent = _cursor.getDouble(_cursorIndexOfYesterdayChangePercent);
          final String _tmpSoftwareId;
          _tmpSoftwareId = _cursor.getString(_cursorIndexOfSoftwareId);
          final String _tmpCurrencyId;
          _tmpCurrencyId = _cursor.getString(_cursorIndexOfCurrencyId);
          final boolean _tmpIsPicked;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsPicked);
          _tmpIsPicked = _tmp != 0;
          final long _tmpModifiedDate;
          _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
          _tmpJackpot = new JackpotDTO(_tmpId,_tmpName,_tmpLogoUrl,_tmpLogoThumbnailUrl,_tmpCurrentAmount,_tmpYesterdayAmount,_tmpYesterdayChange,_tmpYesterdayChangePercent,_tmpSoftwareId,_tmpCurrencyId,_tmpIsPicked,_tmpModifiedDate);
          _result = new JackpotAndFavoritesDTO();
          _result.jackpotId = _cursor.getString(_cursorIndexOfJackpotId);
          _result.softwareName = _cursor.getString(_cursorIndexOfSoftwareName);
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfId);
            ArrayList<WinningDTO> _tmpWinningsCollection = _collectionWinnings.get(_tmpKey);
            if (_tmpWinningsCollection == null) {
              _tmpWinningsCollection = new ArrayList<WinningDTO>();
              _collectionWinnings.put(_tmpKey, _tmpWinningsCollection);
            }
            _result.winnings = _tmpWinningsCollection;
          }
          _result.jackpot = _tmpJackpot;
        } else {
          _result = null;
        }
        __fetchRelationshipwinningsAscomElrodexEntityDtoWinningDTO(_collectionWinnings);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // The query object is released right after use because nothing else holds it, unlike the
        // LiveData variants, which keep theirs until finalize.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Favorite jackpots only: the INNER JOIN drops jackpots without a favorites row, so every
   * returned jackpotId equals its jackpot's id and is never null. GROUP BY j.id folds the repeats
   * caused by several favorites or winnings rows into one.
   */
  @Override
  public LiveData<List<JackpotAndFavoritesDTO>> findAllFavorites() {
    final String _sql = "SELECT j.*, f.jackpot_id, s.name AS software_name FROM jackpots AS j INNER JOIN favorites AS f ON f.jackpot_id = j.id LEFT JOIN software AS s ON s.id = j.software_id LEFT JOIN winnings AS w ON j.id = w.jackpot_id GROUP BY j.id ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<JackpotAndFavoritesDTO>>() {
      private Observer _observer;

      @Override
      protected List<JackpotAndFavoritesDTO> compute() {
        if (_observer == null) {
          _observer = new Observer("winnings","jackpots","favorites","software") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            final ArrayMap<String, ArrayList<WinningDTO>> _collectionWinnings = new ArrayMap<String, ArrayList<WinningDTO>>();
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfLogoUrl = _cursor.getColumnIndexOrThrow("logo_url");
            final int _cursorIndexOfLogoThumbnailUrl = _cursor.getColumnIndexOrThrow("logo_thumbnail_url");
            final int _cursorIndexOfCurrentAmount = _cursor.getColumnIndexOrThrow("current_amount");
            final int _cursorIndexOfYesterdayAmount = _cursor.getColumnIndexOrThrow("yesterday_amount");
            final int _cursorIndexOfYesterdayChange = _cursor.getColumnIndexOrThrow("yesterday_change");
            final int _cursorIndexOfYesterdayChangePercent = _cursor.getColumnIndexOrThrow("yesterday_change_percent");
            final int _cursorIndexOfSoftwareId = _cursor.getColumnIndexOrThrow("software_id");
            final int _cursorIndexOfCurrencyId = _cursor.getColumnIndexOrThrow("currency_id");
            final int _cursorIndexOfIsPicked = _cursor.getColumnIndexOrThrow("is_picked");
            final int _cursorIndexOfModifiedDate = _cursor.getColumnIndexOrThrow("modified_date");
            final int _cursorIndexOfJackpotId = _cursor.getColumnIndexOrThrow("jackpot_id");
            final int _cursorIndexOfSoftwareName = _cursor.getColumnIndexOrThrow("software_name");
            final List<JackpotAndFavoritesDTO> _result = new ArrayList<JackpotAndFavoritesDTO>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final JackpotAndFavoritesDTO _item;
              final JackpotDTO _tmpJackpot;
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmpLogoUrl;
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
              final String _tmpLogoThumbnailUrl;
              _tmpLogoThumbnailUrl = _cursor.getString(_cursorIndexOfLogoThumbnailUrl);
              final double _tmpCurrentAmount;
              _tmpCurrentAmount = _cursor.getDouble(_cursorIndexOfCurrentAmount);
              final double _tmpYesterdayAmount;
              _tmpYesterdayAmount = _cursor.getDouble(_cursorIndexOfYesterdayAmount);
              final double _tmpYesterdayChange;
              _tmpYesterdayChange = _cursor.getDouble(_cursorIndexOfYesterdayChange);
              final double _tmpYesterdayChangePercent;
              _tmpYesterdayChangePercent = _cursor.getDouble(_cursorIndexOfYesterdayChangePercent);
              final String _tmpSoftwareId;
              _tmpSoftwareId = _cursor.getString(_cursorIndexOfSoftwareId);
              final String _tmpCurrencyId;
              _tmpCurrencyId = _cursor.getString(_cursorIndexOfCurrencyId);
              final boolean _tmpIsPicked;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsPicked);
              _tmpIsPicked = _tmp != 0;
              final long _tmpModifiedDate;
              _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
              _tmpJackpot = new JackpotDTO(_tmpId,_tmpName,_tmpLogoUrl,_tmpLogoThumbnailUrl,_tmpCurrentAmount,_tmpYesterdayAmount,_tmpYesterdayChange,_tmpYesterdayChangePercent,_tmpSoftwareId,_tmpCurrencyId,_tmpIsPicked,_tmpModifiedDate);
              _item = new JackpotAndFavoritesDTO();
              _item.jackpotId = _cursor.getString(_cursorIndexOfJackpotId);
              _item.softwareName = _cursor.getString(_cursorIndexOfSoftwareName);
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfId);
                ArrayList<WinningDTO> _tmpWinningsCollection = _collectionWinnings.get(_tmpKey);
                if (_tmpWinningsCollection == null) {
                  _tmpWinningsCollection = new ArrayList<WinningDTO>();
                  _collectionWinnings.put(_tmpKey, _tmpWinningsCollection);
                }
                _item.winnings = _tmpWinningsCollection;
              }
              _item.jackpot = _tmpJackpot;
              _result.add(_item);
            }
            __fetchRelationshipwinningsAscomElrodexEntityDtoWinningDTO(_collectionWinnings);
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Picked jackpots: only rows whose is_picked is exactly 1, at most ten of them. LIMIT applies
   * after GROUP BY, so it counts jackpots, not joined rows; with no ORDER BY, which ten come back
   * out of, say, fifteen picked jackpots is up to SQLite.
   */
  @Override
  public LiveData<List<JackpotAndFavoritesDTO>> findAllPopular() {
    final String _sql = "SELECT j.*, f.jackpot_id, s.name AS software_name FROM jackpots AS j LEFT JOIN favorites AS f ON f.jackpot_id = j.id LEFT JOIN software AS s ON s.id = j.software_id WHERE j.is_picked = 1 GROUP BY j.id LIMIT 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<JackpotAndFavoritesDTO>>() {
      private Observer _observer;

      @Override
      protected List<JackpotAndFavoritesDTO> compute() {
        if (_observer == null) {
          _observer = new Observer("winnings","jackpots","favorites","software") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            final ArrayMap<String, ArrayList<WinningDTO>> _collectionWinnings = new ArrayMap<String, ArrayList<WinningDTO>>();
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfLogoUrl = _cursor.getColumnIndexOrThrow("logo_url");
            final int _cursorIndexOfLogoThumbnailUrl = _cursor.getColumnIndexOrThrow("logo_thumbnail_url");
            final int _cursorIndexOfCurrentAmount = _cursor.getColumnIndexOrThrow("current_amount");
            final int _cursorIndexOfYesterdayAmount = _cursor.getColumnIndexOrThrow("yesterday_amount");
            final int _cursorIndexOfYesterdayChange = _cursor.getColumnIndexOrThrow("yesterday_change");
            final int _cursorIndexOfYesterdayChangePercent = _cursor.getColumnIndexOrThrow("yesterday_change_percent");
            final int _cursorIndexOfSoftwareId = _cursor.getColumnIndexOrThrow("software_id");
            final int _cursorIndexOfCurrencyId = _cursor.getColumnIndexOrThrow("currency_id");
            final int _cursorIndexOfIsPicked = _cursor.getColumnIndexOrThrow("is_picked");
            final int _cursorIndexOfModifiedDate = _cursor.getColumnIndexOrThrow("modified_date");
            final int _cursorIndexOfJackpotId = _cursor.getColumnIndexOrThrow("jackpot_id");
            final int _cursorIndexOfSoftwareName = _cursor.getColumnIndexOrThrow("software_name");
            final List<JackpotAndFavoritesDTO> _result = new ArrayList<JackpotAndFavoritesDTO>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final JackpotAndFavoritesDTO _item;
              final JackpotDTO _tmpJackpot;
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmpLogoUrl;
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
              final String _tmpLogoThumbnailUrl;
              _tmpLogoThumbnailUrl = _cursor.getString(_cursorIndexOfLogoThumbnailUrl);
              final double _tmpCurrentAmount;
              _tmpCurrentAmount = _cursor.getDouble(_cursorIndexOfCurrentAmount);
              final double _tmpYesterdayAmount;
              _tmpYesterdayAmount = _cursor.getDouble(_cursorIndexOfYesterdayAmount);
              final double _tmpYesterdayChange;
              _tmpYesterdayChange = _cursor.getDouble(_cursorIndexOfYesterdayChange);
              final double _tmpYesterdayChangePercent;
              _tmpYesterdayChangePercent = _cursor.getDouble(_cursorIndexOfYesterdayChangePercent);
              final String _tmpSoftwareId;
              _tmpSoftwareId = _cursor.getString(_cursorIndexOfSoftwareId);
              final String _tmpCurrencyId;
              _tmpCurrencyId = _cursor.getString(_cursorIndexOfCurrencyId);
              final boolean _tmpIsPicked;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsPicked);
              _tmpIsPicked = _tmp != 0;
              final long _tmpModifiedDate;
              _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
              _tmpJackpot = new JackpotDTO(_tmpId,_tmpName,_tmpLogoUrl,_tmpLogoThumbnailUrl,_tmpCurrentAmount,_tmpYesterdayAmount,_tmpYesterdayChange,_tmpYesterdayChangePercent,_tmpSoftwareId,_tmpCurrencyId,_tmpIsPicked,_tmpModifiedDate);
              _item = new JackpotAndFavoritesDTO();
              _item.jackpotId = _cursor.getString(_cursorIndexOfJackpotId);
              _item.softwareName = _cursor.getString(_cursorIndexOfSoftwareName);
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfId);
                ArrayList<WinningDTO> _tmpWinningsCollection = _collectionWinnings.get(_tmpKey);
                if (_tmpWinningsCollection == null) {
                  _tmpWinningsCollection = new ArrayList<WinningDTO>();
                  _collectionWinnings.put(_tmpKey, _tmpWinningsCollection);
                }
                _item.winnings = _tmpWinningsCollection;
              }
              _item.jackpot = _tmpJackpot;
              _result.add(_item);
            }
            __fetchRelationshipwinningsAscomElrodexEntityDtoWinningDTO(_collectionWinnings);
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Casinos offering a given software that may be shown for a country, as LiveData. The INNER JOIN
   * keeps non-draft casinos linked to softwareId; the LEFT JOIN looks for a restricted_countries
   * row for that casino and exactly that countryCode. A casino with is_inverted = 0 treats its
   * rows as a block list and is kept only when no row matches; an inverted casino treats them as
   * an allow list and is kept only when a row matches.
   */
  @Override
  public LiveData<List<CasinoAndCountryProfileUrlsDTO>> findWhereToPlay(String softwareId,
      String countryCode) {
    // Example: casino A, not inverted, has a row for "DE"; for countryCode "DE" the join finds it
    // and A is dropped, while for "FR" it finds nothing and A is kept. For an inverted casino B
    // with the same row, both outcomes swap. GROUP BY casinos.id collapses duplicates from several
    // casino_software rows.
    final String _sql = "SELECT casinos.id, casinos.name, casinos.logo_url, casinos.rating, casinos.profile_url, casinos.is_default, casinos.is_draft, casinos.is_inverted, restricted_countries.country_code FROM casinos INNER JOIN casino_software ON casino_software.casino_id = casinos.id AND casinos.is_draft = 0 AND casino_software.software_id = ? LEFT JOIN restricted_countries ON restricted_countries.casino_id = casinos.id AND restricted_countries.country_code = ? WHERE ((casinos.is_inverted = 0 AND restricted_countries.country_code IS NULL) OR (casinos.is_inverted = 1 AND restricted_countries.country_code IS NOT NULL)) GROUP BY casinos.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null softwareId binds NULL, which matches no casino_software row, so the list comes back
    // empty.
    if (softwareId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, softwareId);
    }
    // countryCode is the second placeholder; null binds NULL, which never equals a stored code, so
    // every non-inverted casino passes and no inverted one does.
    _argIndex = 2;
    if (countryCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, countryCode);
    }
    return new ComputableLiveData<List<CasinoAndCountryProfileUrlsDTO>>() {
      private Observer _observer;

      @Override
      protected List<CasinoAndCountryProfileUrlsDTO> compute() {
        if (_observer == null) {
          // Watches casino_country_profiles because the countryProfileUrls lists are read from it,
          // even though the main SQL does not mention that table.
          _observer = new Observer("casino_country_profiles","casinos","casino_software","restricted_countries") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Unlike the jackpot queries, this read is not wrapped in a transaction, so the casino
        // query and the profile query are two separate reads.
        final Cursor _cursor = __db.query(_statement);
        try {
          final ArrayMap<String, ArrayList<CasinoCountryProfileDTO>> _collectionCountryProfileUrls = new ArrayMap<String, ArrayList<CasinoCountryProfileDTO>>();
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfLogoUrl = _cursor.getColumnIndexOrThrow("logo_url");
          final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
          final int _cursorIndexOfProfileUrl = _cursor.getColumnIndexOrThrow("profile_url");
          final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("is_default");
          final int _cursorIndexOfIsDraft = _cursor.getColumnIndexOrThrow("is_draft");
          // The selected restricted_countries.country_code column gets no index here and is not
          // copied into the result.
          final int _cursorIndexOfIsInverted = _cursor.getColumnIndexOrThrow("is_inverted");
          final List<CasinoAndCountryProfileUrlsDTO> _result = new ArrayList<CasinoAndCountryProfileUrlsDTO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CasinoAndCountryProfileUrlsDTO _item;
            final CasinoDTO _tmpCasino;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpLogoUrl;
            _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            final float _tmpRating;
            // rating is read as a float to build the CasinoDTO.
            _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
            final String _tmpProfileUrl;
            _tmpProfileUrl = _cursor.getString(_cursorIndexOfProfileUrl);
            final boolean _tmpIsDefault;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
            _tmpIsDefault = _tmp != 0;
            final boolean _tmpIsDraft;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDraft);
            _tmpIsDraft = _tmp_1 != 0;
            final boolean _tmpIsInverted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsInverted);
            _tmpIsInverted = _tmp_2 != 0;
            _tmpCasino = new CasinoDTO(_tmpId,_tmpName,_tmpLogoUrl,_tmpRating,_tmpProfileUrl,_tmpIsDefault,_tmpIsDraft,_tmpIsInverted);
            _item = new CasinoAndCountryProfileUrlsDTO();
            // Casinos are keyed by id for the profile lookup; a row with a NULL id gets no
            // countryProfileUrls list.
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              ArrayList<CasinoCountryProfileDTO> _tmpCountryProfileUrlsCollection = _collectionCountryProfileUrls.get(_tmpKey);
              if (_tmpCountryProfileUrlsCollection == null) {
                _tmpCountryProfileUrlsCollection = new ArrayList<CasinoCountryProfileDTO>();
                _collectionCountryProfileUrls.put(_tmpKey, _tmpCountryProfileUrlsCollection);
              }
              _item.countryProfileUrls = _tmpCountryProfileUrlsCollection;
            }
            _item.casino = _tmpCasino;
            _result.add(_item);
          }
          // Fills every casino's countryProfileUrls with one IN query over the collected casino
          // ids.
          __fetchRelationshipcasinoCountryProfilesAscomElrodexEntityDtoCasinoCountryProfileDTO(_collectionCountryProfileUrls);
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Default casinos for a software, as LiveData: linked to softwareId, is_default = 1 and is_draft
   * = 0, with no country rule. GROUP BY casinos.id keeps one row per casino even if it has several
   * casino_software rows for that software.
   */
  @Override
  public LiveData<List<CasinoAndCountryProfileUrlsDTO>> findDefaultWhereToPlay(String softwareId) {
    final String _sql = "SELECT casinos.id, casinos.name, casinos.logo_url, casinos.rating, casinos.profile_url, casinos.is_default, casinos.is_draft, casinos.is_inverted FROM casinos INNER JOIN casino_software ON casino_software.casino_id = casinos.id WHERE casino_software.software_id = ? AND casinos.is_default = 1 AND casinos.is_draft = 0 GROUP BY casinos.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (softwareId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, softwareId);
    }
    return new ComputableLiveData<List<CasinoAndCountryProfileUrlsDTO>>() {
      private Observer _observer;

      @Override
      protected List<CasinoAndCountryProfileUrlsDTO> compute() {
        if (_observer == null) {
          // restricted_countries is not watched here because this query never reads it.
          _observer = new Observer("casino_country_profiles","casinos","casino_software") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final ArrayMap<String, ArrayList<CasinoCountryProfileDTO>> _collectionCountryProfileUrls = new ArrayMap<String, ArrayList<CasinoCountryProfileDTO>>();
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfLogoUrl = _cursor.getColumnIndexOrThrow("logo_url");
          final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
          final int _cursorIndexOfProfileUrl = _cursor.getColumnIndexOrThrow("profile_url");
          final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("is_default");
          final int _cursorIndexOfIsDraft = _cursor.getColumnIndexOrThrow("is_draft");
          final int _cursorIndexOfIsInverted = _cursor.getColumnIndexOrThrow("is_inverted");
          final List<CasinoAndCountryProfileUrlsDTO> _result = new ArrayList<CasinoAndCountryProfileUrlsDTO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CasinoAndCountryProfileUrlsDTO _item;
            final CasinoDTO _tmpCasino;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpLogoUrl;
            _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            final float _tmpRating;
            _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
            final String _tmpProfileUrl;
            _tmpProfileUrl = _cursor.getString(_cursorIndexOfProfileUrl);
            final boolean _tmpIsDefault;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
            _tmpIsDefault = _tmp != 0;
            final boolean _tmpIsDraft;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDraft);
            _tmpIsDraft = _tmp_1 != 0;
            final boolean _tmpIsInverted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsInverted);
            _tmpIsInverted = _tmp_2 != 0;
            _tmpCasino = new CasinoDTO(_tmpId,_tmpName,_tmpLogoUrl,_tmpRating,_tmpProfileUrl,_tmpIsDefault,_tmpIsDraft,_tmpIsInverted);
            _item = new CasinoAndCountryProfileUrlsDTO();
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              ArrayList<CasinoCountryProfileDTO> _tmpCountryProfileUrlsCollection = _collectionCountryProfileUrls.get(_tmpKey);
              if (_tmpCountryProfileUrlsCollection == null) {
                _tmpCountryProfileUrlsCollection = new ArrayList<CasinoCountryProfileDTO>();
                _collectionCountryProfileUrls.put(_tmpKey, _tmpCountryProfileUrlsCollection);
              }
              _item.countryProfileUrls = _tmpCountryProfileUrlsCollection;
            }
            _item.casino = _tmpCasino;
            _result.add(_item);
          }
          __fetchRelationshipcasinoCountryProfilesAscomElrodexEntityDtoCasinoCountryProfileDTO(_collectionCountryProfileUrls);
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Blocking twin of findWhereToPlay with the same filtering and binding; the extra parentheses
   * around the join conditions do not change the result. It runs on the calling thread and
   * releases its query when done.
   */
  @Override
  public List<CasinoAndCountryProfileUrlsDTO> findAllCasino(String softwareId, String countryCode) {
    final String _sql = "SELECT casinos.id, casinos.name, casinos.logo_url, casinos.rating, casinos.profile_url, casinos.is_default, casinos.is_draft, casinos.is_inverted, restricted_countries.country_code FROM casinos INNER JOIN casino_software ON (casino_software.casino_id = casinos.id AND casinos.is_draft = 0 AND casino_software.software_id = ?) LEFT JOIN restricted_countries ON (restricted_countries.casino_id = casinos.id AND restricted_countries.country_code = ?) WHERE ((casinos.is_inverted = 0 AND restricted_countries.country_code IS NULL) OR (casinos.is_inverted = 1 AND restricted_countries.country_code IS NOT NULL)) GROUP BY casinos.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (softwareId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, softwareId);
    }
    _argIndex = 2;
    if (countryCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, countryCode);
    }
    // Without a transaction or an observer, this is a one-off read.
    final Cursor _cursor = __db.query(_statement);
    try {
      final ArrayMap<String, ArrayList<CasinoCountryProfileDTO>> _collectionCountryProfileUrls = new ArrayMap<String, ArrayList<CasinoCountryProfileDTO>>();
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLogoUrl = _cursor.getColumnIndexOrThrow("logo_url");
      final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
      final int _cursorIndexOfProfileUrl = _cursor.getColumnIndexOrThrow("profile_url");
      final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("is_default");
      final int _cursorIndexOfIsDraft = _cursor.getColumnIndexOrThrow("is_draft");
      final int _cursorIndexOfIsInverted = _cursor.getColumnIndexOrThrow("is_inverted");
      final List<CasinoAndCountryProfileUrlsDTO> _result = new ArrayList<CasinoAndCountryProfileUrlsDTO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CasinoAndCountryProfileUrlsDTO _item;
        final CasinoDTO _tmpCasino;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpLogoUrl;
        _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
        final float _tmpRating;
        _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
        final String _tmpProfileUrl;
        _tmpProfileUrl = _cursor.getString(_cursorIndexOfProfileUrl);
        final boolean _tmpIsDefault;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
        _tmpIsDefault = _tmp != 0;
        final boolean _tmpIsDraft;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDraft);
        _tmpIsDraft = _tmp_1 != 0;
        final boolean _tmpIsInverted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsInverted);
        _tmpIsInverted = _tmp_2 != 0;
        _tmpCasino = new CasinoDTO(_tmpId,_tmpName,_tmpLogoUrl,_tmpRating,_tmpProfileUrl,_tmpIsDefault,_tmpIsDraft,_tmpIsInverted);
        _item = new CasinoAndCountryProfileUrlsDTO();
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfId);
          ArrayList<CasinoCountryProfileDTO> _tmpCountryProfileUrlsCollection = _collectionCountryProfileUrls.get(_tmpKey);
          if (_tmpCountryProfileUrlsCollection == null) {
            _tmpCountryProfileUrlsCollection = new ArrayList<CasinoCountryProfileDTO>();
            _collectionCountryProfileUrls.put(_tmpKey, _tmpCountryProfileUrlsCollection);
          }
          _item.countryProfileUrls = _tmpCountryProfileUrlsCollection;
        }
        _item.casino = _tmpCasino;
        _result.add(_item);
      }
      __fetchRelationshipcasinoCountryProfilesAscomElrodexEntityDtoCasinoCountryProfileDTO(_collectionCountryProfileUrls);
      return _result;
    } finally {
      _cursor.close();
      // Released in finally so the query object returns to the pool even if mapping throws.
      _statement.release();
    }
  }

  /**
   * Blocking twin of findDefaultWhereToPlay: default, non-draft casinos linked to softwareId, each
   * with its country profiles attached.
   */
  @Override
  public List<CasinoAndCountryProfileUrlsDTO> findAllDefaultCasino(String softwareId) {
    final String _sql = "SELECT casinos.id, casinos.name, casinos.logo_url, casinos.rating, casinos.profile_url, casinos.is_default, casinos.is_draft, casinos.is_inverted FROM casinos INNER JOIN casino_software ON casino_software.casino_id = casinos.id WHERE casino_software.software_id = ? AND casinos.is_default = 1 AND casinos.is_draft = 0 GROUP BY casinos.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (softwareId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, softwareId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final ArrayMap<String, ArrayList<CasinoCountryProfileDTO>> _collectionCountryProfileUrls = new ArrayMap<String, ArrayList<CasinoCountryProfileDTO>>();
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLogoUrl = _cursor.getColumnIndexOrThrow("logo_url");
      final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
      final int _cursorIndexOfProfileUrl = _cursor.getColumnIndexOrThrow("profile_url");
      final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("is_default");
      final int _cursorIndexOfIsDraft = _cursor.getColumnIndexOrThrow("is_draft");
      final int _cursorIndexOfIsInverted = _cursor.getColumnIndexOrThrow("is_inverted");
      final List<CasinoAndCountryProfileUrlsDTO> _result = new ArrayList<CasinoAndCountryProfileUrlsDTO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CasinoAndCountryProfileUrlsDTO _item;
        final CasinoDTO _tmpCasino;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpLogoUrl;
        _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
        final float _tmpRating;
        _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
        final String _tmpProfileUrl;
        _tmpProfileUrl = _cursor.getString(_cursorIndexOfProfileUrl);
        final boolean _tmpIsDefault;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
        _tmpIsDefault = _tmp != 0;
        final boolean _tmpIsDraft;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDraft);
        _tmpIsDraft = _tmp_1 != 0;
        final boolean _tmpIsInverted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsInverted);
        _tmpIsInverted = _tmp_2 != 0;
        _tmpCasino = new CasinoDTO(_tmpId,_tmpName,_tmpLogoUrl,_tmpRating,_tmpProfileUrl,_tmpIsDefault,_tmpIsDraft,_tmpIsInverted);
        _item = new CasinoAndCountryProfileUrlsDTO();
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfId);
          ArrayList<CasinoCountryProfileDTO> _tmpCountryProfileUrlsCollection = _collectionCountryProfileUrls.get(_tmpKey);
          if (_tmpCountryProfileUrlsCollection == null) {
            _tmpCountryProfileUrlsCollection = new ArrayList<CasinoCountryProfileDTO>();
            _collectionCountryProfileUrls.put(_tmpKey, _tmpCountryProfileUrlsCollection);
          }
          _item.countryProfileUrls = _tmpCountryProfileUrlsCollection;
        }
        _item.casino = _tmpCasino;
        _result.add(_item);
      }
      __fetchRelationshipcasinoCountryProfilesAscomElrodexEntityDtoCasinoCountryProfileDTO(_collectionCountryProfileUrls);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * All casinos allowed in a country, best rated first. The country rule is the same as in
   * findWhereToPlay, but there is no software join and no is_draft or is_default condition, so
   * every casino passing the country test is included. Sorting happens after GROUP BY, by rating
   * in descending order.
   */
  @Override
  public LiveData<List<CasinoAndCountryProfileUrlsDTO>> findAllCasinos(String countryCode) {
    final String _sql = "SELECT casinos.id, casinos.name, casinos.logo_url, casinos.rating, casinos.profile_url, casinos.is_default, casinos.is_draft, casinos.is_inverted, restricted_countries.country_code FROM casinos LEFT JOIN restricted_countries ON (restricted_countries.casino_id = casinos.id AND restricted_countries.country_code = ?) WHERE ((casinos.is_inverted = 0 AND restricted_countries.country_code IS NULL) OR (casinos.is_inverted = 1 AND restricted_countries.country_code IS NOT NULL)) GROUP BY casinos.id ORDER BY casinos.rating DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (countryCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, countryCode);
    }
    return new ComputableLiveData<List<CasinoAndCountryProfileUrlsDTO>>() {
      private Observer _observer;

      @Override
      protected List<CasinoAndCountryProfileUrlsDTO> compute() {
        if (_observer == null) {
          // No casino_software in the watch list because this query does not read it.
          _observer = new Observer("casino_country_profiles","casinos","restricted_countries") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final ArrayMap<String, ArrayList<CasinoCountryProfileDTO>> _collectionCountryProfileUrls = new ArrayMap<String, ArrayList<CasinoCountryProfileDTO>>();
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfLogoUrl = _cursor.getColumnIndexOrThrow("logo_url");
          final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
          final int _cursorIndexOfProfileUrl = _cursor.getColumnIndexOrThrow("profile_url");
          final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("is_default");
          final int _cursorIndexOfIsDraft = _cursor.getColumnIndexOrThrow("is_draft");
          final int _cursorIndexOfIsInverted = _cursor.getColumnIndexOrThrow("is_inverted");
          final List<CasinoAndCountryProfileUrlsDTO> _result = new ArrayList<CasinoAndCountryProfileUrlsDTO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CasinoAndCountryProfileUrlsDTO _item;
            final CasinoDTO _tmpCasino;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpLogoUrl;
            _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            final float _tmpRating;
            _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
            final String _tmpProfileUrl;
            _tmpProfileUrl = _cursor.getString(_cursorIndexOfProfileUrl);
            final boolean _tmpIsDefault;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
            _tmpIsDefault = _tmp != 0;
            final boolean _tmpIsDraft;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDraft);
            _tmpIsDraft = _tmp_1 != 0;
            final boolean _tmpIsInverted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsInverted);
            _tmpIsInverted = _tmp_2 != 0;
            _tmpCasino = new CasinoDTO(_tmpId,_tmpName,_tmpLogoUrl,_tmpRating,_tmpProfileUrl,_tmpIsDefault,_tmpIsDraft,_tmpIsInverted);
            _item = new CasinoAndCountryProfileUrlsDTO();
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              ArrayList<CasinoCountryProfileDTO> _tmpCountryProfileUrlsCollection = _collectionCountryProfileUrls.get(_tmpKey);
              if (_tmpCountryProfileUrlsCollection == null) {
                _tmpCountryProfileUrlsCollection = new ArrayList<CasinoCountryProfileDTO>();
                _collectionCountryProfileUrls.put(_tmpKey, _tmpCountryProfileUrlsCollection);
              }
              _item.countryProfileUrls = _tmpCountryProfileUrlsCollection;
            }
            _item.casino = _tmpCasino;
            _result.add(_item);
          }
          __fetchRelationshipcasinoCountryProfilesAscomElrodexEntityDtoCasinoCountryProfileDTO(_collectionCountryProfileUrls);
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Default non-draft casinos across all software, best rated first. The INNER JOIN to
   * casino_software leaves out a casino with no software link even when it is marked default, and
   * GROUP BY casinos.id stops a casino with, for example, three software links from appearing
   * three times.
   */
  @Override
  public LiveData<List<CasinoAndCountryProfileUrlsDTO>> findAllDefaultCasinos() {
    final String _sql = "SELECT casinos.id, casinos.name, casinos.logo_url, casinos.rating, casinos.profile_url, casinos.is_default, casinos.is_draft, casinos.is_inverted FROM casinos INNER JOIN casino_software ON casino_software.casino_id = casinos.id WHERE casinos.is_default = 1 AND casinos.is_draft = 0 GROUP BY casinos.id ORDER BY casinos.rating DESC";
    // No arguments, so the same query object serves every compute.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<CasinoAndCountryProfileUrlsDTO>>() {
      private Observer _observer;

      @Override
      protected List<CasinoAndCountryProfileUrlsDTO> compute() {
        if (_observer == null) {
          _observer = new Observer("casino_country_profiles","casinos","casino_software") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final ArrayMap<String, ArrayList<CasinoCountryProfileDTO>> _collectionCountryProfileUrls = new ArrayMap<String, ArrayList<CasinoCountryProfileDTO>>();
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfLogoUrl = _cursor.getColumnIndexOrThrow("logo_url");
          final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
          final int _cursorIndexOfProfileUrl = _cursor.getColumnIndexOrThrow("profile_url");
          final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("is_default");
          final int _cursorIndexOfIsDraft = _cursor.getColumnIndexOrThrow("is_draft");
          final int _cursorIndexOfIsInverted = _cursor.getColumnIndexOrThrow("is_inverted");
          final List<CasinoAndCountryProfileUrlsDTO> _result = new ArrayList<CasinoAndCountryProfileUrlsDTO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CasinoAndCountryProfileUrlsDTO _item;
            final CasinoDTO _tmpCasino;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpLogoUrl;
            _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            final float _tmpRating;
            _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
            final String _tmpProfileUrl;
            _tmpProfileUrl = _cursor.getString(_cursorIndexOfProfileUrl);
            final boolean _tmpIsDefault;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
            _tmpIsDefault = _tmp != 0;
            final boolean _tmpIsDraft;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDraft);
            _tmpIsDraft = _tmp_1 != 0;
            final boolean _tmpIsInverted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsInverted);
            _tmpIsInverted = _tmp_2 != 0;
            _tmpCasino = new CasinoDTO(_tmpId,_tmpName,_tmpLogoUrl,_tmpRating,_tmpProfileUrl,_tmpIsDefault,_tmpIsDraft,_tmpIsInverted);
            _item = new CasinoAndCountryProfileUrlsDTO();
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              ArrayList<CasinoCountryProfileDTO> _tmpCountryProfileUrlsCollection = _collectionCountryProfileUrls.get(_tmpKey);
              if (_tmpCountryProfileUrlsCollection == null) {
                _tmpCountryProfileUrlsCollection = new ArrayList<CasinoCountryProfileDTO>();
                _collectionCountryProfileUrls.put(_tmpKey, _tmpCountryProfileUrlsCollection);
              }
              _item.countryProfileUrls = _tmpCountryProfileUrlsCollection;
            }
            _item.casino = _tmpCasino;
            _result.add(_item);
          }
          __fetchRelationshipcasinoCountryProfilesAscomElrodexEntityDtoCasinoCountryProfileDTO(_collectionCountryProfileUrls);
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Blocking read of one casino's bonuses. A null casinoId binds NULL, and casino_id = NULL
   * matches nothing, so the list comes back empty. The order is whatever SQLite returns, since
   * there is no ORDER BY.
   */
  @Override
  public List<BonusDTO> findAllBonuses(String casinoId) {
    final String _sql = "SELECT * FROM bonuses WHERE casino_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (casinoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, casinoId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // SELECT * means these positions follow the table's actual columns; getColumnIndexOrThrow
      // fails if any of the eleven is missing.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
      final int _cursorIndexOfCasinoId = _cursor.getColumnIndexOrThrow("casino_id");
      final int _cursorIndexOfCurrencyId = _cursor.getColumnIndexOrThrow("currency_id");
      final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("is_default");
      final int _cursorIndexOfIsExclusive = _cursor.getColumnIndexOrThrow("is_exclusive");
      final int _cursorIndexOfTooltipText = _cursor.getColumnIndexOrThrow("tooltip_text");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final List<BonusDTO> _result = new ArrayList<BonusDTO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BonusDTO _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final double _tmpAmount;
        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        final String _tmpCasinoId;
        _tmpCasinoId = _cursor.getString(_cursorIndexOfCasinoId);
        final String _tmpCurrencyId;
        _tmpCurrencyId = _cursor.getString(_cursorIndexOfCurrencyId);
        final boolean _tmpIsDefault;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
        _tmpIsDefault = _tmp != 0;
        final boolean _tmpIsExclusive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsExclusive);
        _tmpIsExclusive = _tmp_1 != 0;
        final String _tmpTooltipText;
        _tmpTooltipText = _cursor.getString(_cursorIndexOfTooltipText);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        // Arguments follow the BonusDTO constructor order, which matches the insert column order.
        _item = new BonusDTO(_tmpId,_tmpName,_tmpCode,_tmpAmount,_tmpCasinoId,_tmpCurrencyId,_tmpIsDefault,_tmpIsExclusive,_tmpTooltipText,_tmpTitle,_tmpDescription);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads winnings for every jackpot id in the map and appends each one to the list stored under
   * its jackpot_id. It builds SELECT id,jackpot_id,amount,date FROM winnings WHERE jackpot_id IN
   * (...) with one placeholder per key; for three ids the clause is IN (?,?,?) and three strings
   * are bound. It opens no transaction itself, so it reads inside whatever transaction the caller
   * holds.
   */
  private void __fetchRelationshipwinningsAscomElrodexEntityDtoWinningDTO(
      ArrayMap<String, ArrayList<WinningDTO>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty map means there are no parents to attach to; returning here avoids building an IN
    // list with no placeholders.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("id");
    _stringBuilder.append(",");
    _stringBuilder.append("jackpot_id");
    _stringBuilder.append(",");
    _stringBuilder.append("amount");
    _stringBuilder.append(",");
    _stringBuilder.append("date");
    _stringBuilder.append(" FROM `winnings` WHERE jackpot_id IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The placeholder count equals the number of keys; the added 0 means there are no arguments
    // besides the keys.
    final int _count = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _count);
    int _argIndex = 1;
    // Binds keys in the same key-set iteration order used to count them, so argument i fills
    // placeholder i.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      // getColumnIndex returns -1 instead of throwing; if jackpot_id were missing, the method
      // would stop here and leave every list empty.
      final int _itemKeyIndex = _cursor.getColumnIndex("jackpot_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfJackpotId = _cursor.getColumnIndexOrThrow("jackpot_id");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      while(_cursor.moveToNext()) {
        // Rows with a NULL jackpot_id are skipped, and so is any row whose key has no list in the
        // map; each remaining row is appended in cursor order, with no ORDER BY behind it.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          final ArrayList<WinningDTO> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final WinningDTO _item_1;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpJackpotId;
            _tmpJackpotId = _cursor.getString(_cursorIndexOfJackpotId);
            final double _tmpAmount;
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            _item_1 = new WinningDTO(_tmpId,_tmpJackpotId,_tmpAmount,_tmpDate);
            // Appends to the list the parent DTO already holds, which is how the results reach the
            // parents without a second pass.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Same pattern as the winnings helper, for the amounts table keyed by jackpot_id. The IN list is
   * its only condition, so each jackpot in the map receives all of its amounts rows, independent
   * of the startDate used in the join inside findAllJackpotStats.
   */
  private void __fetchRelationshipamountsAscomElrodexEntityDtoAmountDTO(
      ArrayMap<String, ArrayList<AmountDTO>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("id");
    _stringBuilder.append(",");
    _stringBuilder.append("jackpot_id");
    _stringBuilder.append(",");
    _stringBuilder.append("amount");
    _stringBuilder.append(",");
    _stringBuilder.append("date");
    _stringBuilder.append(" FROM `amounts` WHERE jackpot_id IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _count = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _count);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      // Returns early, leaving the lists empty, if the result has no jackpot_id column.
      final int _itemKeyIndex = _cursor.getColumnIndex("jackpot_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfJackpotId = _cursor.getColumnIndexOrThrow("jackpot_id");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          final ArrayList<AmountDTO> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final AmountDTO _item_1;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpJackpotId;
            _tmpJackpotId = _cursor.getString(_cursorIndexOfJackpotId);
            final double _tmpAmount;
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            _item_1 = new AmountDTO(_tmpId,_tmpJackpotId,_tmpAmount,_tmpDate);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Attaches casino_country_profiles rows to casinos: one IN query over the casino ids in the map,
   * with each row appended to the list under its casino_id. It is used by both the LiveData and
   * the blocking casino queries and opens no transaction of its own.
   */
  private void __fetchRelationshipcasinoCountryProfilesAscomElrodexEntityDtoCasinoCountryProfileDTO(
      ArrayMap<String, ArrayList<CasinoCountryProfileDTO>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("id");
    _stringBuilder.append(",");
    _stringBuilder.append("casino_id");
    _stringBuilder.append(",");
    _stringBuilder.append("country_code");
    _stringBuilder.append(",");
    _stringBuilder.append("country_name");
    _stringBuilder.append(",");
    _stringBuilder.append("profile_url");
    // The WHERE clause matches on casino_id, not id, so the map keys must be casino ids, as the
    // casino queries supply.
    _stringBuilder.append(" FROM `casino_country_profiles` WHERE casino_id IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _count = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _count);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      // casino_id is the grouping key; a result without it ends the method with every list left
      // empty.
      final int _itemKeyIndex = _cursor.getColumnIndex("casino_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCasinoId = _cursor.getColumnIndexOrThrow("casino_id");
      final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("country_code");
      final int _cursorIndexOfCountryName = _cursor.getColumnIndexOrThrow("country_name");
      final int _cursorIndexOfProfileUrl = _cursor.getColumnIndexOrThrow("profile_url");
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          final ArrayList<CasinoCountryProfileDTO> _tmpRelation = _map.get(_tmpKey);
          // A casino with several profile rows, for example one per country, gets all of them in
          // its list, in cursor order.
          if (_tmpRelation != null) {
            final CasinoCountryProfileDTO _item_1;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpCasinoId;
            _tmpCasinoId = _cursor.getString(_cursorIndexOfCasinoId);
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            final String _tmpCountryName;
            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
            final String _tmpProfileUrl;
            _tmpProfileUrl = _cursor.getString(_cursorIndexOfProfileUrl);
            // Arguments follow the CasinoCountryProfileDTO constructor order, which matches the
            // insert column order.
            _item_1 = new CasinoCountryProfileDTO(_tmpId,_tmpCasinoId,_tmpCountryCode,_tmpCountryName,_tmpProfileUrl);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
