/*
 * Declares the Room database behind the local SQLite store. The annotation lists every entity
 * class that becomes a table and sets the schema version. Each abstract accessor hands out the
 * data-access object for one group of tables. Room supplies the concrete subclass and the DAO
 * implementations, so callers get an instance from Room and reach tables only through these
 * accessors. The migrations in MigrationFactory step a stored schema from version 1 up to version
 * 4.
 */
package com.elrodex.data.local;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.elrodex.data.local.apps.AppsDao;
import com.elrodex.data.local.currency.CurrencyDao;
import com.elrodex.data.local.details.DetailsDao;
import com.elrodex.data.local.favorite.FavoriteDao;
import com.elrodex.data.local.gambling.GamblingDao;
import com.elrodex.data.local.jackpot.JackpotDao;
import com.elrodex.data.local.location_country.LocationCountryDao;
import com.elrodex.data.local.news.NewsDao;
import com.elrodex.data.local.terms.TermsDao;
import com.elrodex.entity.dto.AmountDTO;
import com.elrodex.entity.dto.AppDTO;
import com.elrodex.entity.dto.BonusDTO;
import com.elrodex.entity.dto.CasinoCountryProfileDTO;
import com.elrodex.entity.dto.CasinoDTO;
import com.elrodex.entity.dto.CasinoSoftwareDTO;
import com.elrodex.entity.dto.CountryDTO;
import com.elrodex.entity.dto.CurrencyDTO;
import com.elrodex.entity.dto.DetailsDTO;
import com.elrodex.entity.dto.FavoriteDTO;
import com.elrodex.entity.dto.GamblingDTO;
import com.elrodex.entity.dto.GameDTO;
import com.elrodex.entity.dto.JackpotDTO;
import com.elrodex.entity.dto.LocationCountryDTO;
import com.elrodex.entity.dto.NewsDTO;
import com.elrodex.entity.dto.ScreenshotDTO;
import com.elrodex.entity.dto.SoftwareDTO;
import com.elrodex.entity.dto.TermsDTO;
import com.elrodex.entity.dto.WinningDTO;

/**
 * Raising the version needs a matching Migration whose end version equals the new number, or Room
 * cannot open an older on-disk database unless it is allowed to recreate it. With exportSchema set
 * to false, no schema file is written at build time.
 */
@Database(entities = {
    JackpotDTO.class,
    FavoriteDTO.class,
    NewsDTO.class,
    CurrencyDTO.class,
    BonusDTO.class,
    CasinoDTO.class,
    CountryDTO.class,
    CasinoSoftwareDTO.class,
    AppDTO.class,
    TermsDTO.class,
    GamblingDTO.class,
    DetailsDTO.class,
    AmountDTO.class,
    WinningDTO.class,
    ScreenshotDTO.class,
    GameDTO.class,
    LocationCountryDTO.class,
    SoftwareDTO.class,
    CasinoCountryProfileDTO.class
}, version = 4, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // Each accessor returns a DAO that Room implements around this same database instance, so all
    // DAOs share its transactions and invalidation tracker.
    public abstract FavoriteDao favoriteDao();
    public abstract JackpotDao jackpotDao();
    public abstract NewsDao newsDao();
    public abstract CurrencyDao currencyDao();
    public abstract AppsDao appsDao();
    public abstract TermsDao termsDao();
    public abstract GamblingDao gamblingDao();
    public abstract DetailsDao detailsDao();
    public abstract LocationCountryDao locationCountryDao();
}
