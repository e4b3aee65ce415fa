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

/**
 * Screen model for the jackpot list. It keeps the list sorted by the sorting type stored in
 * settings.
 */
public class JackpotsViewModel extends AnalyticsViewModel {

    @NonNull
    private MediatorLiveData<List<JackpotModel>> jackpotsLiveData = new MediatorLiveData<>();
    private LiveData<List<JackpotModel>> jackpotsSource;
    @NonNull
    private final JackpotDataSource jackpotRepository;
    @NonNull
    private final SettingsDataSource settingsRepository;
    @NonNull
    private final UserDataSource userRepository;
    @NonNull
    private final UnitsFormatter unitsFormatter;

    /**
     * Read from background threads during sorting. It starts from the persisted value.
     */
    private int sortingType;

    public JackpotsViewModel(@NonNull Application application) {
        super(application);
        DataSourceProvider dataSourceProvider = ((App) application).getDataSourceProvider();
        jackpotRepository = dataSourceProvider.getJackpotRepository();
        settingsRepository = dataSourceProvider.getSettingRepository();
        userRepository = dataSourceProvider.getUserRepository();
        unitsFormatter = ((App) application).getUnitsFormatter();
        sortingType = settingsRepository.getJackpotsSortingType();
    }

    /**
     * Each repository emission is sorted off the main thread and then published. The result is
     * posted because it is delivered from a background thread. Null emissions are skipped, so
     * observers keep the previous list. The source is added once; a screen that asks again (after
     * a configuration change) gets the same data.
     */
    public LiveData<List<JackpotModel>> getJackpots() {
        if (jackpotsSource != null) return jackpotsLiveData;
        jackpotsSource = jackpotRepository.getAll();
        jackpotsLiveData.addSource(jackpotsSource, jackpots -> {
            if (jackpots != null) {
                runInBackground(() -> {
                    // Sorts the repository's list in place rather than a copy.
                    applyJackpotsSorting(jackpots);
                    jackpotsLiveData.postValue(jackpots);
                });
            }
        });
        return jackpotsLiveData;
    }

    public LiveData<Integer> getUpdateStatus() {
        return jackpotRepository.getUpdateStatus();
    }

    public void updateFavorite(@NonNull FavoriteDTO favorite, boolean remove) {
        if (remove) {
            jackpotRepository.removeFavorite(favorite);
        } else {
            jackpotRepository.saveFavorite(favorite);
        }
        if (settingsRepository.isNotificationsEnabled()) {
            userRepository.subscribeOnJackpotNotifications(favorite.jackpotId, !remove);
        }
    }

    public void updateJackpots() {
        jackpotRepository.getLastUpdate();
    }

    /**
     * Persists the choice so a new model starts with it. It then re-sorts the list already shown
     * without waiting for a new emission, as a sorted copy. Before the first emission it only
     * stores the type.
     */
    public void applySorting(int sortingType) {
        this.sortingType = sortingType;
        settingsRepository.setJackpotsSortingType(sortingType);
        List<JackpotModel> jackpots = jackpotsLiveData.getValue();
        if (jackpots != null) {
            runInBackground(() -> {
                List<JackpotModel> sorted = new ArrayList<>(jackpots);
                applyJackpotsSorting(sorted);
                jackpotsLiveData.postValue(sorted);
            });
        }
    }

    public boolean isCurrencyChanged() {
        return !TextUtils.isEmpty(settingsRepository.getSelectedCurrencyId())
                && !settingsRepository.getSelectedCurrencyId().equals(unitsFormatter.getCurrentCurrencyId());
    }

    public void updateUnitsFormatter() {
        unitsFormatter.setCurrentCurrencyId(settingsRepository.getSelectedCurrencyId());
    }

    public @NonNull UnitsFormatter getUnitsFormatter() {
        return unitsFormatter;
    }

    // Sorting types: 0 - amount, 1 - biggest win, 2 - frequency; all descending (winFrequency is the
    // time between wins, so the shortest comes first)
    private void applyJackpotsSorting(@NonNull List<JackpotModel> jackpots) {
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
