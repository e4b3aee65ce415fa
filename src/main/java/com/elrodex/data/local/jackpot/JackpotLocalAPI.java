/*
 * Contract for reading and refreshing the local jackpot and casino catalog, implemented by
 * JackpotDao. LiveData methods re-emit when tables change, while plain return types block the
 * calling thread. updateAll replaces the stored catalog with a full response.
 */
package com.elrodex.data.local.jackpot;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elrodex.entity.dto.BonusDTO;
import com.elrodex.entity.dto.CasinoAndCountryProfileUrlsDTO;
import com.elrodex.entity.dto.JackpotAndFavoritesDTO;
import com.elrodex.entity.dto.JackpotResponseDTO;
import com.elrodex.entity.dto.JackpotStatsDTO;

import java.util.List;

public interface JackpotLocalAPI {

    LiveData<List<JackpotAndFavoritesDTO>> findAll();

    List<BonusDTO> findAllBonuses(@NonNull String casinoId);

    /**
     * A null countryCode matches no restricted country, so only non-inverted casinos come back.
     */
    List<CasinoAndCountryProfileUrlsDTO> findAllCasino(@NonNull String softwareId, @Nullable String countryCode);

    LiveData<List<CasinoAndCountryProfileUrlsDTO>> findAllCasinos(@Nullable String countryCode);

    List<CasinoAndCountryProfileUrlsDTO> findAllDefaultCasino(@NonNull String softwareId);

    LiveData<List<CasinoAndCountryProfileUrlsDTO>> findAllDefaultCasinos();

    LiveData<List<JackpotAndFavoritesDTO>> findAllFavorites();

    /**
     * startDate is compared against amounts.date with >=, in whatever units that column uses.
     */
    LiveData<List<JackpotStatsDTO>> findAllJackpotStats(long startDate);

    LiveData<List<JackpotAndFavoritesDTO>> findAllPopular();

    LiveData<JackpotAndFavoritesDTO> findById(@NonNull String id);

    JackpotAndFavoritesDTO findByIdSync(@NonNull String id);

    LiveData<List<CasinoAndCountryProfileUrlsDTO>> findDefaultWhereToPlay(@NonNull String softwareId);

    LiveData<List<CasinoAndCountryProfileUrlsDTO>> findWhereToPlay(@NonNull String softwareId, @Nullable String countryCode);

    void updateAll(@NonNull JackpotResponseDTO responseDTO);

}
