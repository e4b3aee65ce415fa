/*
 * Serves jackpot-with-bonus lists and refresh status from the jackpot repository. It keeps the
 * shared units formatter in step with the selected currency and picks country-specific casino
 * links. isCurrencyChanged compares the saved selection with the formatter's currency, and
 * updateUnitsFormatter brings them back in line, so callers check first and then sync.
 */
package com.elrodex.view.model;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.elrodex.App;
import com.elrodex.data.repository.jackpot.JackpotDataSource;
import com.elrodex.data.repository.settings.SettingsDataSource;
import com.elrodex.entity.model.CasinoModel;
import com.elrodex.entity.model.JackpotAndBonusesModel;
import com.elrodex.presentation.formatter.UnitsFormatter;

import java.util.List;
import java.util.Map;

public class BonusesViewModel extends AnalyticsViewModel {

    @NonNull
    private final JackpotDataSource jackpotRepository;
    @NonNull
    private final SettingsDataSource settingsRepository;
    @NonNull
    private final UnitsFormatter unitsFormatter;

    public BonusesViewModel(@NonNull Application application) {
        super(application);
        final App app = (App) application;
        jackpotRepository = app.getDataSourceProvider().getJackpotRepository();
        settingsRepository = app.getDataSourceProvider().getSettingRepository();
        unitsFormatter = app.getUnitsFormatter();
    }

    public LiveData<List<JackpotAndBonusesModel>> getPopularWithBonuses() {
        return jackpotRepository.getPopularAndBonuses();
    }

    public LiveData<List<JackpotAndBonusesModel>> getHighestWithBonuses() {
        return jackpotRepository.getHighestAndBonuses();
    }

    public LiveData<List<JackpotAndBonusesModel>> getFavoriteWithBonuses() {
        return jackpotRepository.getFavoritesAndBonuses();
    }

    public void updateJackpots() {
        jackpotRepository.getLastUpdate();
    }

    public LiveData<Integer> getUpdateStatus() {
        return jackpotRepository.getUpdateStatus();
    }

    public void updateUnitsFormatter() {
        // After this call isCurrencyChanged returns false until the saved selection changes again.
        unitsFormatter.setCurrentCurrencyId(settingsRepository.getSelectedCurrencyId());
    }

    public boolean isCurrencyChanged() {
        // Example: saved "a", formatter "b" gives true; after updateUnitsFormatter both are "a",
        // which gives false. An empty or null saved ID always gives false.
        return !TextUtils.isEmpty(settingsRepository.getSelectedCurrencyId())
                // selected currency not equals initial
                && !settingsRepository.getSelectedCurrencyId().equals(unitsFormatter.getCurrentCurrencyId());
    }

    /**
     * countryProfileUrls must be non-null, since isEmpty is called on it directly.
     */
    public String getCasinoProfileUrl(@NonNull CasinoModel casinoModel) {
        Map<String, String> countryProfileUrls = casinoModel.countryProfileUrls;
        if (countryProfileUrls.isEmpty()) {
            return casinoModel.profileUrl;
        }
        // Example: the map holds {"GB": u1}. With country "GB" the result is u1. With "DE" the
        // lookup gives null, so the result falls back to profileUrl.
        String countryProfileUrl = countryProfileUrls.get(settingsRepository.getSelectedLocationCountryCode());
        return TextUtils.isEmpty(countryProfileUrl) ? casinoModel.profileUrl : countryProfileUrl;
    }

    public boolean isCountryAllowed() {
        // Returns true only for "UK" or "GB" in any letter case. A null country code gives false,
        // because equalsIgnoreCase returns false for null.
        return "UK".equalsIgnoreCase(settingsRepository.getSelectedLocationCountryCode()) || "GB".equalsIgnoreCase(settingsRepository.getSelectedLocationCountryCode());
    }
}
