/*
 * Room DAO serving the locally cached jackpot catalog. It returns jackpots joined with favorites
 * and software names, casinos filtered by software, draft flag and country restrictions, bonuses,
 * and per-jackpot amount stats. Most reads return LiveData that re-emits when the underlying
 * tables change; a few blocking twins return plain results on the caller's thread. updateAll is
 * the only public writer: it empties the catalog tables and reinserts a full response in one
 * transaction.
 */
package com.elrodex.data.local.jackpot;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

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

import java.util.List;

@Dao
public abstract class JackpotDao implements JackpotLocalAPI {

    /**
     * A jackpot with no favorite row comes back with a NULL f.jackpot_id, which is how favorite
     * status appears in each result. Nothing is selected from winnings, and GROUP BY j.id folds
     * the extra rows that join creates, so a jackpot with three winnings still appears once.
     */
    @Override
    @Query("SELECT j.*, f.jackpot_id, s.name AS software_name FROM `jackpots` AS j " +
            "LEFT JOIN `favorites` AS f ON f.jackpot_id = j.id " +
            "LEFT JOIN `software` AS s ON s.id = j.software_id " +
            "LEFT JOIN `winnings` AS w ON j.id = w.jackpot_id " +
            "GROUP BY j.id ")
    @Transaction
    public abstract LiveData<List<JackpotAndFavoritesDTO>> findAll();

    /**
     * This is a blocking read on the caller's thread; a casino with no bonuses yields an empty
     * list.
     */
    @Override
    @Query("SELECT *  FROM `bonuses` WHERE casino_id = :casinoId")
    public abstract List<BonusDTO> findAllBonuses(@NonNull String casinoId);

    /**
     * Only non-draft casinos linked to softwareId survive the inner join. restricted_countries
     * acts as a blocklist when is_inverted = 0 and as an allowlist when it is 1. For a casino
     * listing only DE, countryCode DE drops a normal casino but keeps an inverted one, while FR
     * keeps the normal casino and drops the inverted one.
     */
    @Override
    @Query("SELECT casinos.id, casinos.name, casinos.logo_url, " +
            "casinos.rating, casinos.profile_url, casinos.is_default, casinos.is_draft, casinos.is_inverted, " +
            "restricted_countries.country_code " +
            "FROM `casinos` " +
            "INNER JOIN `casino_software` ON (casino_software.casino_id = casinos.id AND casinos.is_draft = 0 AND casino_software.software_id = :softwareId) " +
            "LEFT JOIN `restricted_countries` ON (restricted_countries.casino_id = casinos.id AND restricted_countries.country_code = :countryCode) " +
            "WHERE ((casinos.is_inverted = 0 AND restricted_countries.country_code IS NULL) OR (casinos.is_inverted = 1 AND restricted_countries.country_code IS NOT NULL)) " +
            "GROUP BY casinos.id")
    public abstract List<CasinoAndCountryProfileUrlsDTO> findAllCasino(@NonNull String softwareId, @NonNull String countryCode);

    /**
     * This applies the same country rule as findAllCasino, but across all casinos with no software
     * or draft condition, best rated first. With a null countryCode the join condition = NULL
     * matches nothing, so every non-inverted casino is listed and no inverted one is.
     */
    @Override
    @Query("SELECT casinos.id, casinos.name, casinos.logo_url, " +
            "casinos.rating, casinos.profile_url, casinos.is_default, casinos.is_draft, casinos.is_inverted, " +
            "restricted_countries.country_code " +
            "FROM `casinos` " +
            "LEFT JOIN `restricted_countries` ON (restricted_countries.casino_id = casinos.id AND restricted_countries.country_code = :countryCode) " +
            "WHERE ((casinos.is_inverted = 0 AND restricted_countries.country_code IS NULL) OR (casinos.is_inverted = 1 AND restricted_countries.country_code IS NOT NULL)) " +
            "GROUP BY casinos.id " +
            "ORDER BY casinos.rating DESC")
    public abstract LiveData<List<CasinoAndCountryProfileUrlsDTO>> findAllCasinos(@Nullable String countryCode);

    /**
     * Returns default, non-draft casinos for one software with no country check; GROUP BY keeps
     * one row per casino if several link rows match.
     */
    @Override
    @Query("SELECT casinos.id, casinos.name, casinos.logo_url, casinos.rating, casinos.profile_url, casinos.is_default, casinos.is_draft, casinos.is_inverted " +
            "FROM `casinos` " +
            "INNER JOIN `casino_software` ON casino_software.casino_id = casinos.id " +
            "WHERE casino_software.software_id = :softwareId AND casinos.is_default = 1 AND casinos.is_draft = 0 " +
            "GROUP BY casinos.id")
    public abstract List<CasinoAndCountryProfileUrlsDTO> findAllDefaultCasino(@NonNull String softwareId);

    /**
     * The inner join only requires a casino to be linked to some software; GROUP BY then collapses
     * the one-row-per-link result back to one row per casino.
     */
    @Override
    @Query("SELECT casinos.id, casinos.name, casinos.logo_url, " +
            "casinos.rating, casinos.profile_url, " +
            "casinos.is_default, casinos.is_draft, casinos.is_inverted " +
            "FROM `casinos` " +
            "INNER JOIN `casino_software` ON casino_software.casino_id = casinos.id " +
            "WHERE casinos.is_default = 1 AND casinos.is_draft = 0 " +
            "GROUP BY casinos.id ORDER BY casinos.rating DESC")
    public abstract LiveData<List<CasinoAndCountryProfileUrlsDTO>> findAllDefaultCasinos();

    /**
     * The inner join on favorites limits the result to favorited jackpots; otherwise the result
     * has the same shape as findAll.
     */
    @Override
    @Query("SELECT j.*, f.jackpot_id, s.name AS software_name FROM `jackpots` AS j " +
            "INNER JOIN `favorites` AS f ON f.jackpot_id = j.id " +
            "LEFT JOIN `software` AS s ON s.id = j.software_id " +
            "LEFT JOIN `winnings` AS w ON j.id = w.jackpot_id " +
            "GROUP BY j.id ")
    @Transaction
    public abstract LiveData<List<JackpotAndFavoritesDTO>> findAllFavorites();

    /**
     * Amounts are filtered by date inside the subquery rather than in WHERE, so a jackpot with no
     * amount since startDate still appears instead of being dropped by the join.
     */
    @Override
    @Query("SELECT j.*, f.jackpot_id, s.name AS software_name FROM `jackpots` AS j " +
            "LEFT JOIN `favorites` AS f ON f.jackpot_id = j.id " +
            "LEFT JOIN `software` AS s ON s.id = j.software_id " +
            "LEFT JOIN `winnings` AS w ON j.id = w.jackpot_id " +
            "LEFT JOIN (SELECT * FROM `amounts` WHERE amounts.date >= :startDate) AS a ON j.id = a.jackpot_id " +
            "GROUP BY j.id ")
    @Transaction
    public abstract LiveData<List<JackpotStatsDTO>> findAllJackpotStats(long startDate);

    /**
     * Returns picked jackpots only, at most ten; winnings are not joined here.
     */
    @Override
    @Query("SELECT j.*, f.jackpot_id, s.name AS software_name FROM `jackpots` AS j " +
            "LEFT JOIN `favorites` AS f ON f.jackpot_id = j.id " +
            "LEFT JOIN `software` AS s ON s.id = j.software_id " +
            "WHERE j.is_picked = 1 " +
            "GROUP BY j.id LIMIT 10")
    @Transaction
    public abstract LiveData<List<JackpotAndFavoritesDTO>> findAllPopular();

    /**
     * Observable lookup by id; LIMIT 1 stops after the first match.
     */
    @Override
    @Query("SELECT j.*, f.jackpot_id, s.name AS software_name FROM `jackpots` AS j " +
            "LEFT JOIN `favorites` AS f ON f.jackpot_id = j.id " +
            "LEFT JOIN `software` AS s ON s.id = j.software_id " +
            "WHERE j.id = :jackpotId LIMIT 1")
    @Transaction
    public abstract LiveData<JackpotAndFavoritesDTO> findById(@NonNull String jackpotId);

    /**
     * Blocking twin of findById that runs on the caller's thread.
     */
    @Override
    @Query("SELECT j.*, f.jackpot_id, s.name AS software_name FROM `jackpots` AS j " +
            "LEFT JOIN `favorites` AS f ON f.jackpot_id = j.id " +
            "LEFT JOIN `software` AS s ON s.id = j.software_id " +
            "WHERE j.id = :jackpotId LIMIT 1")
    @Transaction
    public abstract JackpotAndFavoritesDTO findByIdSync(@NonNull String jackpotId);

    /**
     * Observable form of findAllDefaultCasino, with the identical query.
     */
    @Override
    @Query("SELECT casinos.id, casinos.name, casinos.logo_url, casinos.rating, casinos.profile_url, casinos.is_default, casinos.is_draft, casinos.is_inverted " +
            "FROM `casinos` " +
            "INNER JOIN `casino_software` ON casino_software.casino_id = casinos.id " +
            "WHERE casino_software.software_id = :softwareId AND casinos.is_default = 1 AND casinos.is_draft = 0 " +
            "GROUP BY casinos.id")
    public abstract LiveData<List<CasinoAndCountryProfileUrlsDTO>> findDefaultWhereToPlay(@NonNull String softwareId);

    /**
     * Observable form of findAllCasino, with the same software, draft and country rules.
     */
    @Override
    @Query("SELECT casinos.id, casinos.name, casinos.logo_url, casinos.rating, casinos.profile_url, casinos.is_default, casinos.is_draft, casinos.is_inverted, restricted_countries.country_code " +
            "FROM `casinos` " +
            "INNER JOIN `casino_software` ON casino_software.casino_id = casinos.id AND casinos.is_draft = 0 AND casino_software.software_id = :softwareId " +
            "LEFT JOIN `restricted_countries` ON restricted_countries.casino_id = casinos.id AND restricted_countries.country_code = :countryCode " +
            "WHERE ((casinos.is_inverted = 0 AND restricted_countries.country_code IS NULL) OR (casinos.is_inverted = 1 AND restricted_countries.country_code IS NOT NULL)) " +
            "GROUP BY casinos.id")
    public abstract LiveData<List<CasinoAndCountryProfileUrlsDTO>> findWhereToPlay(@NonNull String softwareId, @NonNull String countryCode);

    /**
     * Room runs this body in a single transaction, so if any delete or the insert throws, the
     * whole refresh rolls back and the old catalog stays.
     */
    @Override
    @Transaction
    public void updateAll(@NonNull JackpotResponseDTO responseDTO) {
        // Favorites, winnings and amounts are not cleared, so a favorite stays attached once the
        // response brings back a jackpot with the same id.
        removeAllJackpots();
        removeAllCasinos();
        removeAllCasinoSoftware();
        removeAllCountries();
        removeAllBonuses();
        removeAllSoftware();
        removeAllCasinoCountryProfiles();
        // All seven lists go into one insert call. Under REPLACE, a row that shares a key with an
        // earlier row is overwritten, so the later one wins.
        addAll(responseDTO.jackpotDTOs, responseDTO.casinoDTOs, responseDTO.casinoSoftwareDTOs,
                responseDTO.countryDTOs, responseDTO.bonusDTOs, responseDTO.softwareDTOs,
                responseDTO.casinoCountryProfileUrls);
    }

    /**
     * Each of these deletes empties one table; they serve updateAll and are not part of
     * JackpotLocalAPI.
     */
    @Query("DELETE FROM `jackpots`")
    abstract void removeAllJackpots();

    @Query("DELETE FROM `casinos`")
    abstract void removeAllCasinos();

    @Query("DELETE FROM `casino_software`")
    abstract void removeAllCasinoSoftware();

    @Query("DELETE FROM `restricted_countries`")
    abstract void removeAllCountries();

    @Query("DELETE FROM `bonuses`")
    abstract void removeAllBonuses();

    @Query("DELETE FROM `software`")
    abstract void removeAllSoftware();

    @Query("DELETE FROM `casino_country_profiles`")
    abstract void removeAllCasinoCountryProfiles();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract void addAll(@NonNull List<JackpotDTO> jackpotDTO, @NonNull List<CasinoDTO> casinoDTO,
                         @NonNull List<CasinoSoftwareDTO> casinoSoftwareDTOS, @NonNull List<CountryDTO> countriesDTO,
                         @NonNull List<BonusDTO> bonuses, @NonNull List<SoftwareDTO> software,
                         @NonNull List<CasinoCountryProfileDTO> casinoCountryProfileDTOS);
}
