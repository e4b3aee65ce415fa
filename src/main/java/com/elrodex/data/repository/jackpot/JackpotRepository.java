/*
 * Keeps jackpot, casino and bonus data in local storage in step with the server, and exposes it as
 * LiveData built from local queries. getLastUpdate compares the server's per-table timestamps with
 * the ones kept in settings and calls updateJackpots when any table is newer. updateJackpots maps
 * the network response, and jackpotsObserver writes it locally, stores the timestamps and posts
 * DONE. The read methods wrap local queries in MediatorLiveData, do the mapping or bonus lookups
 * through runInBackground, and publish with postValue. All of them share updateStatusLiveData and
 * the settings for country code, currency and location.
 */
package com.elrodex.data.repository.jackpot;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.Transformations;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.firebase.auth.FirebaseAuth;
import com.elrodex.core.executor.ThreadExecutor;
import com.elrodex.data.local.details.DetailsLocalAPI;
import com.elrodex.data.local.favorite.FavoriteLocalAPI;
import com.elrodex.data.local.jackpot.JackpotLocalAPI;
import com.elrodex.data.net.details.DetailsNetAPI;
import com.elrodex.data.net.jackpot.JackpotNetAPI;
import com.elrodex.data.repository.currency.CurrencyDataSource;
import com.elrodex.data.repository.settings.SettingsDataSource;
import com.elrodex.data.repository.update.LastUpdateRepository;
import com.elrodex.entity.Response;
import com.elrodex.entity.def.ResponseStatus;
import com.elrodex.entity.dto.BonusDTO;
import com.elrodex.entity.dto.CasinoAndCountryProfileUrlsDTO;
import com.elrodex.entity.dto.FavoriteDTO;
import com.elrodex.entity.dto.JackpotAndFavoritesDTO;
import com.elrodex.entity.dto.JackpotResponseDTO;
import com.elrodex.entity.dto.WinningDTO;
import com.elrodex.entity.entry.JackpotResponseEntry;
import com.elrodex.entity.entry.WinningEntry;
import com.elrodex.entity.filter.BonusFilter;
import com.elrodex.entity.mapper.dto.JackpotResponseDTOMapper;
import com.elrodex.entity.mapper.dto.WinningDTOMapper;
import com.elrodex.entity.mapper.model.CasinoAndBonusModelMapper;
import com.elrodex.entity.mapper.model.JackpotModelMapper;
import com.elrodex.entity.mapper.model.JackpotStatsModelMapper;
import com.elrodex.entity.model.CasinoAndBonusModel;
import com.elrodex.entity.model.CurrencyModel;
import com.elrodex.entity.model.JackpotAndBonusesModel;
import com.elrodex.entity.model.JackpotModel;
import com.elrodex.entity.model.JackpotStatsModel;
import com.elrodex.entity.model.comparator.BonusComparator;
import com.elrodex.entity.model.comparator.RatingComparator;
import com.elrodex.util.LiveDataUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * runInBackground, the lastUpdate map and the listener-based getLastUpdate overload come from
 * LastUpdateRepository, which is built with the ThreadExecutor.
 */
public class JackpotRepository extends LastUpdateRepository implements JackpotDataSource {

    @NonNull
    private final JackpotLocalAPI jackpotLocalAPI;
    @NonNull
    private final JackpotNetAPI jackpotNetAPI;
    @NonNull
    private final DetailsLocalAPI detailsLocalAPI;
    @NonNull
    private final DetailsNetAPI detailsNetAPI;
    @NonNull
    private final FavoriteLocalAPI favoriteLocalAPI;
    @NonNull
    private final SettingsDataSource settingsRepository;
    @NonNull
    private final CurrencyDataSource currencyRepository;
    @NonNull
    private final MutableLiveData<Integer> updateStatusLiveData = new MutableLiveData<>();
    @NonNull
    private final JackpotModelMapper jackpotModelMapper = new JackpotModelMapper();

    /**
     * Receives the mapped network response. A null value means updateJackpots already reported a
     * non-DONE status, so nothing is written. In the background it writes the data locally first
     * and only then stores the timestamps. If updateAll throws, the stored times stay old and the
     * next getLastUpdate will ask for the data again. DONE is posted last.
     */
    @NonNull
    private final Observer<JackpotResponseDTO> jackpotsObserver = new Observer<JackpotResponseDTO>() {
        @Override
        public void onChanged(@Nullable JackpotResponseDTO response) {
            if (response != null) {
                runInBackground(() -> {
                    jackpotLocalAPI.updateAll(response);
                    // Each entry of the inherited lastUpdate map is saved under its table key, so
                    // the next getLastUpdate compares against these values.
                    for (Map.Entry<String, Long> pair : lastUpdate.entrySet()) {
                        settingsRepository.setLastTableUpdate(pair.getKey(), pair.getValue());
                    }
                    updateStatusLiveData.postValue(ResponseStatus.DONE);
                });
            }
        }
    };

    /**
     * Only stores the collaborators and hands the executor to the superclass. No loading starts
     * here.
     */
    public JackpotRepository(@NonNull ThreadExecutor threadExecutor,
                             @NonNull JackpotLocalAPI jackpotLocalAPI, @NonNull JackpotNetAPI jackpotNetAPI,
                             @NonNull DetailsLocalAPI detailsLocalAPI, @NonNull DetailsNetAPI detailsNetAPI,
                             @NonNull FavoriteLocalAPI favoriteLocalAPI, @NonNull SettingsDataSource settingsRepository,
                             @NonNull CurrencyDataSource currencyRepository) {
        super(threadExecutor);
        this.jackpotLocalAPI = jackpotLocalAPI;
        this.jackpotNetAPI = jackpotNetAPI;
        this.detailsLocalAPI = detailsLocalAPI;
        this.detailsNetAPI = detailsNetAPI;
        this.settingsRepository = settingsRepository;
        this.currencyRepository = currencyRepository;
        this.favoriteLocalAPI = favoriteLocalAPI;
    }

    /**
     * The five table names are passed to the superclass check. onLoading forwards every interim
     * status to updateStatusLiveData as it arrives.
     */
    @Override
    public void getLastUpdate() {
        getLastUpdate(jackpotNetAPI, new LastUpdateRepository.OnUpdateListener() {
            @Override
            public void onLoading(int status) {
                updateStatusLiveData.setValue(status);
            }

            @Override
            public void onFinished(@NonNull Map<String, Long> tables) {
                // The first table whose stored time is older than the server's starts a full
                // refresh and ends the loop. For example, stored 100 against server 150 for
                // "casinos" calls updateJackpots, and DONE is then left to jackpotsObserver. If
                // all tables are equal or newer, or the map is empty, DONE is set right away.
                for (Map.Entry<String, Long> entry : tables.entrySet()) {
                    long lastTableUpdate = settingsRepository.getLastTableUpdate(entry.getKey());
                    Long lastUpdateFromServer = entry.getValue();
                    // Unboxing lastUpdateFromServer requires every timestamp in tables to be
                    // non-null.
                    if (lastTableUpdate < lastUpdateFromServer) {
                        updateJackpots();
                        return;
                    }
                }
                updateStatusLiveData.setValue(ResponseStatus.DONE);
            }
        }, "jackpots", "casinos", "bonuses", "amounts", "jackpotDetails");
    }

    /**
     * Sets LOADING and holds back the jackpot list until currencies exist. A null or empty
     * currency list asks currencyRepository to refresh, and the later non-empty emission attaches
     * the local jackpot source and sets DONE.
     */
    @Override
    public LiveData<List<JackpotModel>> getAll() {
        updateStatusLiveData.setValue(ResponseStatus.LOADING);
        MediatorLiveData<List<JackpotModel>> data = new MediatorLiveData<>();
        Observer<List<JackpotAndFavoritesDTO>> jackpotsSourceObserver = jackpotsDTOs -> {
            if (jackpotsDTOs != null) {
                // Mapping runs off the observer thread with the shared mapper, and the result is
                // published with postValue.
                runInBackground(() -> data.postValue(jackpotModelMapper.map(jackpotsDTOs)));
            }
        };
        Observer<List<CurrencyModel>> currenciesObserver = currencies -> {
            if (currencies == null || currencies.isEmpty()) {
                currencyRepository.updateCurrencies();
            } else {
                data.addSource(jackpotLocalAPI.findAll(), jackpotsSourceObserver);
                updateStatusLiveData.setValue(ResponseStatus.DONE);
            }
        };
        // Currencies are the only source attached at first, so no jackpot list is emitted before
        // currencies are present.
        data.addSource(currencyRepository.getAllCurrencies(), currenciesObserver);
        return data;
    }

    /**
     * Combines two sources on one mediator. Local stats since startDate are mapped and posted to
     * the result. The network winnings source posts nothing to the result itself, and it only
     * stores the winnings through detailsLocalAPI.
     */
    @NonNull
    @Override
    public LiveData<List<JackpotStatsModel>> getAllJackpotStats(long startDate) {
        final JackpotStatsModelMapper jackpotStatsModelMapper = new JackpotStatsModelMapper();
        MediatorLiveData<List<JackpotStatsModel>> result = new MediatorLiveData<>();
        result.addSource(jackpotLocalAPI.findAllJackpotStats(startDate),
                jackpotStats -> {
                    if (jackpotStats == null) {
                        return;
                    }
                    // A fresh mapper is captured per call, and the posted list replaces the
                    // previous one.
                    runInBackground(() -> result.postValue(jackpotStatsModelMapper.map(jackpotStats)));
                });
        result.addSource(detailsNetAPI.getWinnings(),
                response -> {
                    if (response == null) {
                        return;
                    }
                    runInBackground(() -> {
                        WinningDTOMapper winningDTOMapper = new WinningDTOMapper();
                        // Each key is used both as the map key and as the mapper's first
                        // argument, so the stored map keeps the response's keys.
                        Map<String, List<WinningDTO>> winnings = new HashMap<>();
                        // A null response is skipped above, but response.data and its
                        // jackpotWinnings map are read without a null check.
                        for (Map.Entry<String, List<WinningEntry>> entry : response.data.jackpotWinnings.entrySet()) {
                            winnings.put(entry.getKey(), winningDTOMapper.map(entry.getKey(), entry.getValue()));
                        }
                        // The whole map is handed over in a single call once every entry has been
                        // converted.
                        detailsLocalAPI.updateJackpotWinnings(winnings);
                    });
                });
        return result;
    }

    @Override
    public LiveData<Integer> getUpdateStatus() {
        return updateStatusLiveData;
    }

    /**
     * Emits null at once when the local row is null. Otherwise the jackpot is mapped in the
     * background, and hasWhereToPlay is set to whether any casino for its softwareId exists in the
     * selected country, or in the default list when no country is set.
     */
    @Override
    @Nullable
    public LiveData<JackpotModel> getById(@NonNull String id) {
        MediatorLiveData<JackpotModel> mediatorLiveData = new MediatorLiveData<>();
        mediatorLiveData.addSource(jackpotLocalAPI.findById(id), new Observer<JackpotAndFavoritesDTO>() {
            @Override
            public void onChanged(@Nullable final JackpotAndFavoritesDTO jackpotAndDTO) {
                if (jackpotAndDTO != null) {
                    runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            JackpotModelMapper jackpotModelMapper = new JackpotModelMapper();
                            JackpotModel jackpot = jackpotModelMapper.map(jackpotAndDTO);
                            // TextUtils.isEmpty treats both null and "" as no country and picks
                            // the default casino query. The country code is read twice, once for
                            // the test and once for the query.
                            List<CasinoAndCountryProfileUrlsDTO> whereToPlays = TextUtils.isEmpty(settingsRepository.getSelectedLocationCountryCode()) ?
                                    jackpotLocalAPI.findAllDefaultCasino(jackpot.softwareId) :
                                    jackpotLocalAPI.findAllCasino(jackpot.softwareId, settingsRepository.getSelectedLocationCountryCode());
                            jackpot.hasWhereToPlay = !whereToPlays.isEmpty();
                            mediatorLiveData.postValue(jackpot);
                        }
                    });
                } else {
                    mediatorLiveData.setValue(null);
                }
            }
        });
        return mediatorLiveData;
    }

    /**
     * Maps every emission of the local favorites query in the background. Null emissions are
     * ignored, so the last list stays.
     */
    @Override
    public LiveData<List<JackpotModel>> getFavorites() {
        final JackpotModelMapper jackpotModelMapper = new JackpotModelMapper();
        MediatorLiveData<List<JackpotModel>> result = new MediatorLiveData<>();
        result.addSource(jackpotLocalAPI.findAllFavorites(), favoriteJackpotsAndDTOs -> {
            if (favoriteJackpotsAndDTOs != null) {
                runInBackground(() -> result.postValue(jackpotModelMapper.map(favoriteJackpotsAndDTOs)));
            }
        });
        return result;
    }

    /**
     * Currency id and sign-in state are captured once, when the call is made. Changing either
     * later does not change this LiveData's filtering until getTopCasinos is called again.
     */
    @Override
    public LiveData<List<CasinoAndBonusModel>> getTopCasinos() {
        final CasinoAndBonusModelMapper mapper = new CasinoAndBonusModelMapper();
        final String currentCurrencyId = settingsRepository.getSelectedCurrencyId();
        final boolean isAuthorized = FirebaseAuth.getInstance().getCurrentUser() != null;

        MediatorLiveData<List<CasinoAndBonusModel>> mediatorLiveData = new MediatorLiveData<>();
        // A one-slot list used as a mutable holder the lambda can change. It holds at most one
        // casino source, the one currently attached.
        final List<LiveData<List<CasinoAndCountryProfileUrlsDTO>>> casinoSource = new ArrayList<>(1);
        // Only a non-null emission matters, not its value. Each emission replaces the casino
        // source with the one chosen by the country code at that moment.
        mediatorLiveData.addSource(settingsRepository.observeCurrentLocationEnabled(), enabled -> {
            if (enabled != null) {
                if (!casinoSource.isEmpty()) {
                    // Removing the old source before adding the new one stops a list for the
                    // previous country from posting after the switch.
                    mediatorLiveData.removeSource(casinoSource.remove(0));
                }
                casinoSource.add(TextUtils.isEmpty(settingsRepository.getSelectedLocationCountryCode()) ?
                        jackpotLocalAPI.findAllDefaultCasinos() :
                        jackpotLocalAPI.findAllCasinos(settingsRepository.getSelectedLocationCountryCode()));
                mediatorLiveData.addSource(casinoSource.get(0),
                        new Observer<List<CasinoAndCountryProfileUrlsDTO>>() {
                            @Override
                            public void onChanged(@Nullable final List<CasinoAndCountryProfileUrlsDTO> dtos) {
                                // Null or empty casino lists publish an empty list straight away
                                // without a background hop.
                                if (dtos == null || dtos.isEmpty()) {
                                    mediatorLiveData.postValue(Collections.emptyList());
                                    return;
                                }
                                runInBackground(new Runnable() {
                                    @Override
                                    public void run() {
                                        List<CasinoAndBonusModel> results = new ArrayList<>();
                                        for (CasinoAndCountryProfileUrlsDTO dto : dtos) {
                                            // A casino with no bonuses, or with none passing
                                            // BonusFilter for the captured currency and sign-in
                                            // state, is left out of the result entirely.
                                            List<BonusDTO> bonuses = jackpotLocalAPI.findAllBonuses(dto.casino.id);
                                            if (bonuses.isEmpty()) {
                                                continue;
                                            }
                                            List<BonusDTO> validBonuses = new BonusFilter(currentCurrencyId, isAuthorized)
                                                    .apply(bonuses);
                                            if (validBonuses.isEmpty()) {
                                                continue;
                                            }
                                            // Only the first bonus that passes the filter is kept,
                                            // so each casino appears at most once.
                                            BonusDTO bonusDTO = validBonuses.get(0);
                                            results.add(mapper.map(dto, bonusDTO));
                                        }
                                        // Sorted in the reverse of RatingComparator's order before
                                        // posting.
                                        Collections.sort(results, Collections.reverseOrder(new RatingComparator()));
                                        mediatorLiveData.postValue(results);
                                    }
                                });
                            }
                        });
            }
        });
        return mediatorLiveData;
    }

    /**
     * Popular jackpots keep their query order, because sort is false.
     */
    @Override
    public LiveData<List<JackpotAndBonusesModel>> getPopularAndBonuses() {
        return getBonuses(map(jackpotLocalAPI.findAllPopular()), false);
    }

    @Override
    public LiveData<List<JackpotAndBonusesModel>> getHighestAndBonuses() {
        // Uses all jackpots with sort set to true, so bonuses inside each jackpot and the jackpots
        // themselves are both ordered.
        return getBonuses(map(jackpotLocalAPI.findAll()), true);
    }

    @Override
    public LiveData<List<JackpotAndBonusesModel>> getFavoritesAndBonuses() {
        // Favorites keep their query order, because sort is false.
        return getBonuses(map(jackpotLocalAPI.findAllFavorites()), false);
    }

    /**
     * Returns the local query directly, without mapping. The country code is read when the call is
     * made, so a later country change needs a new call. getWhereToPlayCasinos makes that call on
     * every location emission.
     */
    @Override
    public LiveData<List<CasinoAndCountryProfileUrlsDTO>> getWhereToPlay(@NonNull String jackpotSoftwareId) {
        return TextUtils.isEmpty(settingsRepository.getSelectedLocationCountryCode()) ?
                jackpotLocalAPI.findDefaultWhereToPlay(jackpotSoftwareId) :
                jackpotLocalAPI.findWhereToPlay(jackpotSoftwareId, settingsRepository.getSelectedLocationCountryCode());
    }

    /**
     * Same flow as getTopCasinos, but restricted to casinos for one jackpot softwareId. Each
     * location emission calls getWhereToPlay again, which picks up the current country code.
     */
    @Override
    public LiveData<List<CasinoAndBonusModel>> getWhereToPlayCasinos(@NonNull String jackpotSoftwareId) {
        final CasinoAndBonusModelMapper mapper = new CasinoAndBonusModelMapper();
        final String currentCurrencyId = settingsRepository.getSelectedCurrencyId();
        final boolean isAuthorized = FirebaseAuth.getInstance().getCurrentUser() != null;

        MediatorLiveData<List<CasinoAndBonusModel>> mediatorLiveData = new MediatorLiveData<>();
        final List<LiveData<List<CasinoAndCountryProfileUrlsDTO>>> whereToPlaySource = new ArrayList<>(1);
        mediatorLiveData.addSource(settingsRepository.observeCurrentLocationEnabled(), enabled -> {
            if (enabled != null) {
                // The previous country's source is dropped, so only the current one posts.
                if (!whereToPlaySource.isEmpty()) {
                    mediatorLiveData.removeSource(whereToPlaySource.remove(0));
                }
                whereToPlaySource.add(getWhereToPlay(jackpotSoftwareId));
                mediatorLiveData.addSource(whereToPlaySource.get(0),
                        new Observer<List<CasinoAndCountryProfileUrlsDTO>>() {
                            @Override
                            public void onChanged(@Nullable final List<CasinoAndCountryProfileUrlsDTO> dtos) {
                                if (dtos == null || dtos.isEmpty()) {
                                    mediatorLiveData.postValue(Collections.emptyList());
                                    return;
                                }
                                runInBackground(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The bonus rules match getTopCasinos: the first valid
                                        // bonus per casino, casinos without one skipped, and
                                        // results in reverse RatingComparator order.
                                        List<CasinoAndBonusModel> results = new ArrayList<>();
                                        for (CasinoAndCountryProfileUrlsDTO dto : dtos) {
                                            List<BonusDTO> bonuses = jackpotLocalAPI.findAllBonuses(dto.casino.id);
                                            if (bonuses.isEmpty()) {
                                                continue;
                                            }
                                            List<BonusDTO> validBonuses = new BonusFilter(currentCurrencyId, isAuthorized)
                                                    .apply(bonuses);
                                            if (validBonuses.isEmpty()) {
                                                continue;
                                            }
                                            BonusDTO bonusDTO = validBonuses.get(0);
                                            results.add(mapper.map(dto, bonusDTO));
                                        }
                                        Collections.sort(results, Collections.reverseOrder(new RatingComparator()));
                                        mediatorLiveData.postValue(results);
                                    }
                                });
                            }
                        });
            }
        });
        return mediatorLiveData;
    }

    /**
     * Fire-and-forget: the write runs on the executor, and nothing reports when it completes or
     * fails.
     */
    @Override
    public void saveFavorite(@NonNull final FavoriteDTO favoriteDTO) {
        runInBackground(new Runnable() {
            @Override
            public void run() {
                JackpotRepository.this.favoriteLocalAPI.addFavorite(favoriteDTO);
            }
        });
    }

    /**
     * Fire-and-forget, like saveFavorite. The removal runs on the executor with no completion
     * signal.
     */
    @Override
    public void removeFavorite(@NonNull final FavoriteDTO favoriteDTO) {
        runInBackground(new Runnable() {
            @Override
            public void run() {
                JackpotRepository.this.favoriteLocalAPI.removeFavorite(favoriteDTO);
            }
        });
    }

    /**
     * Starts the jackpot download. Transformations.map runs its function on the main thread, which
     * is why setValue is allowed there. A DONE response is mapped to a DTO. Any other status is
     * copied to updateStatusLiveData and turned into null, which jackpotsObserver ignores.
     */
    @Override
    public void updateJackpots() {
        final JackpotResponseDTOMapper jackpotResponseDTOMapper = new JackpotResponseDTOMapper();
        final LiveData<Response<JackpotResponseEntry>> request = jackpotNetAPI.getJackpots();
        final LiveData<JackpotResponseDTO> netResponse = Transformations
                .map(request, new Function<Response<JackpotResponseEntry>, JackpotResponseDTO>() {
                    @Override
                    public JackpotResponseDTO apply(Response<JackpotResponseEntry> jackpotsResponse) {
                        switch (jackpotsResponse.status) {
                            case ResponseStatus.DONE:
                                return jackpotResponseDTOMapper.map(jackpotsResponse.data);

                            default:
                                updateStatusLiveData.setValue(jackpotsResponse.status);
                                return null;
                        }
                    }
                });
        // The raw request and the mapped LiveData are both handed to LiveDataUtil.observeUntilDone
        // together with jackpotsObserver.
        LiveDataUtil.observeUntilDone(request, netResponse, jackpotsObserver);
    }

    /**
     * Wraps a local query so that each emitted DTO list becomes a JackpotModel list. Unlike the
     * other readers, this mapping runs inside Transformations.map on the main thread.
     */
    private LiveData<List<JackpotModel>> map(@NonNull LiveData<List<JackpotAndFavoritesDTO>> liveData) {
        final JackpotModelMapper mapToModel = new JackpotModelMapper();
        return Transformations.map(liveData, new Function<List<JackpotAndFavoritesDTO>, List<JackpotModel>>() {
            @Override
            public List<JackpotModel> apply(@NonNull List<JackpotAndFavoritesDTO> input) {
                return mapToModel.map(input);
            }
        });
    }

    /**
     * Builds jackpot and bonus pairs. For each jackpot it finds the casinos for its softwareId in
     * the selected or default country, and keeps every bonus that passes the filter. Currency and
     * sign-in state are read again on each emission. Jackpots with no casinos or no valid bonuses
     * are dropped. For example, casino A with two passing bonuses and casino B with none give that
     * jackpot two models.
     */
    private LiveData<List<JackpotAndBonusesModel>> getBonuses(@NonNull LiveData<List<JackpotModel>> source,
                                                              final boolean sort) {
        MediatorLiveData<List<JackpotAndBonusesModel>> mediator = new MediatorLiveData<>();
        mediator.addSource(source, new Observer<List<JackpotModel>>() {

            @Override
            public void onChanged(@Nullable final List<JackpotModel> jackpots) {
                if (jackpots != null) {
                    runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            List<JackpotAndBonusesModel> result = new ArrayList<>();

                            final String currentCurrencyId = settingsRepository.getSelectedCurrencyId();
                            final boolean isAuthorized = FirebaseAuth.getInstance().getCurrentUser() != null;

                            CasinoAndBonusModelMapper mapper = new CasinoAndBonusModelMapper();
                            for (JackpotModel j : jackpots) {
                                List<CasinoAndCountryProfileUrlsDTO> casinos = TextUtils
                                        .isEmpty(settingsRepository.getSelectedLocationCountryCode()) ?
                                        jackpotLocalAPI.findAllDefaultCasino(j.softwareId) :
                                        jackpotLocalAPI.findAllCasino(j.softwareId,
                                                settingsRepository.getSelectedLocationCountryCode());

                                if (casinos.isEmpty()) {
                                    continue;
                                }

                                List<CasinoAndBonusModel> models = new ArrayList<>();
                                for (CasinoAndCountryProfileUrlsDTO casino : casinos) {
                                    List<BonusDTO> bonuses = jackpotLocalAPI.findAllBonuses(casino.casino.id);
                                    if (bonuses.isEmpty()) {
                                        continue;
                                    }

                                    List<BonusDTO> validBonuses = new BonusFilter(currentCurrencyId, isAuthorized)
                                            .apply(bonuses);
                                    if (validBonuses.isEmpty()) {
                                        continue;
                                    }

                                    // All passing bonuses of a casino are kept here, unlike the
                                    // top-casino lists, which keep only the first.
                                    for (BonusDTO bonus : validBonuses) {
                                        models.add(mapper.map(casino, bonus));
                                    }
                                }

                                if (models.isEmpty()) {
                                    continue;
                                }

                                if (sort) {
                                    // reverse BonusComparator order
                                    Collections.sort(models, Collections.reverseOrder(new BonusComparator()));
                                }
                                result.add(new JackpotAndBonusesModel(j, models));
                            }

                            if (sort) {
                                // Uses the natural ordering of JackpotAndBonusesModel, applied
                                // after each jackpot's own bonus list has been sorted.
                                Collections.sort(result);
                            }
                            mediator.postValue(result);
                        }
                    });
                }
            }
        });
        return mediator;
    }

    /**
     * Same bonus selection as the public getTopCasinos, but it reads from a source passed in by
     * the caller and never switches sources. Currency and sign-in state are captured when the call
     * is made.
     */
    @NonNull
    private LiveData<List<CasinoAndBonusModel>> getTopCasinos(
            @NonNull LiveData<List<CasinoAndCountryProfileUrlsDTO>> source) {
        final CasinoAndBonusModelMapper mapper = new CasinoAndBonusModelMapper();
        final String currentCurrencyId = settingsRepository.getSelectedCurrencyId();
        final boolean isAuthorized = FirebaseAuth.getInstance().getCurrentUser() != null;

        MediatorLiveData<List<CasinoAndBonusModel>> mediator = new MediatorLiveData<>();
        mediator.addSource(source, new Observer<List<CasinoAndCountryProfileUrlsDTO>>() {
            @Override
            public void onChanged(@Nullable final List<CasinoAndCountryProfileUrlsDTO> casinos) {
                // The generic type is given explicitly so that the empty list matches the
                // mediator's element type.
                if (casinos == null || casinos.isEmpty()) {
                    mediator.postValue(Collections.<CasinoAndBonusModel>emptyList());
                    return;
                }

                runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        List<CasinoAndBonusModel> results = new ArrayList<>();
                        for (CasinoAndCountryProfileUrlsDTO casino : casinos) {
                            List<BonusDTO> bonuses = jackpotLocalAPI.findAllBonuses(casino.casino.id);
                            if (bonuses.isEmpty()) {
                                continue;
                            }

                            List<BonusDTO> validBonuses = new BonusFilter(currentCurrencyId, isAuthorized)
                                    .apply(bonuses);
                            if (validBonuses.isEmpty()) {
                                continue;
                            }

                            BonusDTO bonus = validBonuses.get(0);
                            results.add(mapper.map(casino, bonus));
                        }
                        Collections.sort(results, Collections.reverseOrder(new RatingComparator()));
                        mediator.postValue(results);
                    }
                });
            }
        });
        return mediator;
    }
}
