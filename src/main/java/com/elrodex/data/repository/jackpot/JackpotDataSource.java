package com.elrodex.data.repository.jackpot;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.elrodex.data.repository.update.LastUpdateDataSource;
import com.elrodex.entity.dto.CasinoAndCountryProfileUrlsDTO;
import com.elrodex.entity.dto.FavoriteDTO;
import com.elrodex.entity.model.CasinoAndBonusModel;
import com.elrodex.entity.model.JackpotAndBonusesModel;
import com.elrodex.entity.model.JackpotModel;
import com.elrodex.entity.model.JackpotStatsModel;

import java.util.List;

/**
 * Contract for jackpot data: refreshing stored jackpots, reading all, favorite, popular or highest
 * groupings, some paired with bonuses, finding top casinos and looking one up by id. It adds
 * last-update checks and status observation, and lets callers save or remove favorites.
 */
public interface JackpotDataSource extends LastUpdateDataSource {
    void updateJackpots();

    LiveData<List<CasinoAndBonusModel>> getTopCasinos();

    LiveData<List<JackpotModel>> getAll();

    LiveData<List<JackpotModel>> getFavorites();

    LiveData<List<JackpotAndBonusesModel>> getPopularAndBonuses();

    LiveData<List<JackpotAndBonusesModel>> getFavoritesAndBonuses();

    LiveData<List<JackpotAndBonusesModel>> getHighestAndBonuses();

    /**
     * Both where-to-play queries are keyed by the jackpot's software id rather than its own id.
     * This one returns casino-and-bonus models, and the next returns DTOs with casino and country
     * profile URLs.
     */
    LiveData<List<CasinoAndBonusModel>> getWhereToPlayCasinos(@NonNull String jackpotSoftwareId);

    LiveData<List<CasinoAndCountryProfileUrlsDTO>> getWhereToPlay(@NonNull String jackpotSoftwareId);

    LiveData<List<JackpotStatsModel>> getAllJackpotStats(long startDate);

    LiveData<JackpotModel> getById(@NonNull String id);

    LiveData<Integer> getUpdateStatus();

    void saveFavorite(@NonNull FavoriteDTO favorite);

    void removeFavorite(@NonNull FavoriteDTO favorite);
}
