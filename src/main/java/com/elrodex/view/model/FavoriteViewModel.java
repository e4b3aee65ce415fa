/*
 * Keeps the favorite jackpots list sorted by the user's chosen criterion and exposes it through
 * one MediatorLiveData. The saved criterion is read at construction. Each repository emission is
 * sorted on a background thread and posted, and applySorting re-sorts the last posted list after
 * saving a new criterion. Toggling a favorite writes to the jackpot repository and, when
 * notifications are enabled, updates the push subscription. isCurrencyChanged and
 * updateUnitsFormatter let the screen push a newly selected currency into the shared formatter,
 * which the amount and win comparators take.
 */
package com.elrodex.view.model;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.elrodex.App;
import com.elrodex.data.DataSourceProvider;
import com.elrodex.data.repository.jackpot.JackpotDataSource;
import com.elrodex.data.repository.settings.SettingsDataSource;
import com.elrodex.data.repository.user.UserDataSource;
import com.elrodex.entity.def.SortingType;
import com.elrodex.entity.dto.FavoriteDTO;
import com.elrodex.entity.model.JackpotModel;
import com.elrodex.entity.model.comparator.JackpotAmountComparator;
import com.elrodex.entity.model.comparator.JackpotFrequencyComparator;
import com.elrodex.entity.model.comparator.JackpotWinComparator;
import com.elrodex.presentation.formatter.UnitsFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FavoriteViewModel extends AnalyticsViewModel {

    @NonNull
    private MediatorLiveData<List<JackpotModel>> favoritesLiveData = new MediatorLiveData<>();
    /**
     * Set on the first getFavorites call; once it is non-null, the source is already attached to
     * favoritesLiveData.
     */
    private LiveData<List<JackpotModel>> favoritesSource;

    @NonNull
    private final JackpotDataSource jackpotRepository;
    @NonNull
    private final SettingsDataSource settingsRepository;
    @NonNull
    private final UserDataSource userRepository;
    @NonNull
    private final UnitsFormatter unitsFormatter;

    /**
     * Current SortingType, loaded from settings at construction and read by applyJackpotsSorting
     * on background threads.
     */
    private int sortingType;

    public FavoriteViewModel(@NonNull final Application application) {
        super(application);
        final App app = (App) application;
        final DataSourceProvider dataSourceProvider = app.getDataSourceProvider();
        this.jackpotRepository = dataSourceProvider.getJackpotRepository();
        this.settingsRepository = dataSourceProvider.getSettingRepository();
        this.userRepository = dataSourceProvider.getUserRepository();
        this.unitsFormatter = app.getUnitsFormatter();
        this.sortingType = settingsRepository.getFavoritesSortingType();
    }

    public LiveData<List<JackpotModel>> getFavorites() {
        // Sorting runs off the main thread, so postValue is required instead of setValue. The list
        // as delivered is sorted in place. The source is added once; a screen that
        // asks again (after a configuration change) gets the same data.
        if (favoritesSource != null) return favoritesLiveData;
        favoritesSource = jackpotRepository.getFavorites();
        favoritesLiveData.addSource(favoritesSource, jackpots -> {
            // A null emission is ignored, which leaves the last posted list in place.
            if (jackpots != null) {
                runInBackground(() -> {
                    applyJackpotsSorting(jackpots);
                    favoritesLiveData.postValue(jackpots);
                });
            }
        });

        return favoritesLiveData;
    }

    public LiveData<Integer> getUpdateStatus() {
        return jackpotRepository.getUpdateStatus();
    }

    /**
     * isFavorite is the current state, so true removes and false saves. The subscription is set to
     * the opposite, which is the new state. Unlike the details screen's toggle, the repository
     * calls here run on the caller's thread.
     */
    public void updateFavorite(@NonNull final FavoriteDTO favoriteDTO,
                               final boolean isFavorite) {
        if (isFavorite) {
            jackpotRepository.removeFavorite(favoriteDTO);
        } else {
            jackpotRepository.saveFavorite(favoriteDTO);
        }

        if (settingsRepository.isNotificationsEnabled()) {
            userRepository.subscribeOnJackpotNotifications(favoriteDTO.jackpotId, !isFavorite);
        }
    }

    public void updateJackpots() {
        jackpotRepository.getLastUpdate();
    }

    /**
     * The criterion is saved even before any data has loaded. In that case the list is still null
     * and the next repository emission applies it. A copy is sorted, never the list shown.
     */
    public void applySorting(final int criteria) {
        sortingType = criteria;
        settingsRepository.setFavoritesSortingType(criteria);

        final List<JackpotModel> jackpots = favoritesLiveData.getValue();
        if (jackpots != null) {
            runInBackground(() -> {
                final List<JackpotModel> sorted = new ArrayList<>(jackpots);
                applyJackpotsSorting(sorted);
                favoritesLiveData.postValue(sorted);
            });
        }
    }

    public boolean isCurrencyChanged() {
        // True only when a non-empty currency is selected in settings and it differs from the
        // formatter's. Follow with updateUnitsFormatter and a re-sort, since the amount
        // comparators take that formatter.
        return !TextUtils.isEmpty(settingsRepository.getSelectedCurrencyId())
                && !settingsRepository.getSelectedCurrencyId().equals(unitsFormatter.getCurrentCurrencyId());
    }

    public void updateUnitsFormatter() {
        unitsFormatter.setCurrentCurrencyId(settingsRepository.getSelectedCurrencyId());
    }

    @NonNull
    public UnitsFormatter getUnitsFormatter() {
        return unitsFormatter;
    }

    private void applyJackpotsSorting(@NonNull final List<JackpotModel> jackpots) {
        // Amount and biggest-win sorting is descending through reverseOrder; frequency sorting
        // uses its comparator's own order. Any other value leaves the list in the order it
        // arrived.
        switch (sortingType) {
            case SortingType.CURRENT_JACKPOT:
                Collections.sort(jackpots, Collections.reverseOrder(new JackpotAmountComparator(unitsFormatter)));
                break;
            case SortingType.BIGGEST_WIN:
                Collections.sort(jackpots, Collections.reverseOrder(new JackpotWinComparator(unitsFormatter)));
                break;
            case SortingType.WINNING_FREQUENCY:
                Collections.sort(jackpots, new JackpotFrequencyComparator());
                break;
        }
    }

}
