/*
 * Connects the home screen to the jackpot, currency, settings and user repositories from the
 * application's DataSourceProvider, and to the app-wide UnitsFormatter. Most methods pass
 * repository LiveData straight through or start a repository refresh. The remaining methods
 * combine settings values with either the shared formatter or a casino's per-country URL map. A
 * screen calls isCurrencyChanged and then updateUnitsFormatter to bring the formatter in line with
 * the stored currency.
 */
package com.elrodex.view.model;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.elrodex.App;
import com.elrodex.data.DataSourceProvider;
import com.elrodex.data.repository.currency.CurrencyDataSource;
import com.elrodex.data.repository.jackpot.JackpotDataSource;
import com.elrodex.data.repository.settings.SettingsDataSource;
import com.elrodex.data.repository.user.UserDataSource;
import com.elrodex.entity.def.ChartPeriod;
import com.elrodex.entity.dto.FavoriteDTO;
import com.elrodex.entity.model.CasinoAndBonusModel;
import com.elrodex.entity.model.CurrencyModel;
import com.elrodex.entity.model.JackpotStatsModel;
import com.elrodex.presentation.formatter.UnitsFormatter;
import com.elrodex.presentation.widget.PeriodFormatter;

import java.util.List;
import java.util.Map;

public class HomeViewModel extends AnalyticsViewModel {

    @NonNull
    private final JackpotDataSource jackpotRepository;
    @NonNull
    private final UserDataSource userRepository;
    @NonNull
    private final SettingsDataSource settingsRepository;
    @NonNull
    private final UnitsFormatter unitsFormatter;
    @NonNull
    private final CurrencyDataSource currencyRepository;

    public HomeViewModel(@NonNull Application application) {
        super(application);
        // The cast requires the Application to be the App subclass. With any other Application the
        // constructor throws ClassCastException.
        DataSourceProvider dataSourceProvider = ((App) application).getDataSourceProvider();
        jackpotRepository = dataSourceProvider.getJackpotRepository();
        settingsRepository = dataSourceProvider.getSettingRepository();
        userRepository = dataSourceProvider.getUserRepository();
        // The formatter comes from the application object, not the provider. updateUnitsFormatter
        // changes this same instance for any other holder of it.
        unitsFormatter = ((App) application).getUnitsFormatter();
        currencyRepository = dataSourceProvider.getCurrencyRepository();
    }

    /**
     * Each emission also hands the stored rates to the shared formatter.
     */
    public LiveData<List<CurrencyModel>> getCurrencies() {
        return currencyRepository.getAllCurrencies();
    }

    public void updateCurrencies() {
        currencyRepository.updateCurrencies();
    }

    public LiveData<List<JackpotStatsModel>> getJackpotStats() {
        // The start time is recomputed on every call from the DAY5 chart period. The stats window
        // is therefore fixed to that period, whatever chart the user selects.
        return jackpotRepository.getAllJackpotStats(PeriodFormatter.getStartTime(ChartPeriod.DAY5));
    }

    public LiveData<List<CasinoAndBonusModel>> getCasinoAndBonuses() {
        return jackpotRepository.getTopCasinos();
    }

    public LiveData<Integer> getUpdateStatus() {
        return jackpotRepository.getUpdateStatus();
    }

    public void updateFavorite(@NonNull FavoriteDTO favorite, boolean remove) {
        // The local save or remove happens first. The notification subscription follows only when
        // notifications are enabled, using the inverse of remove: remove=true unsubscribes and
        // remove=false subscribes.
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
        // The return value of getLastUpdate is discarded, so the refresh is a side effect of the
        // call. Its progress shows through getUpdateStatus.
        jackpotRepository.getLastUpdate();
    }

    public boolean isCurrencyChanged() {
        // Returns false when no currency is selected (null or empty). Otherwise it returns true
        // when the selected id differs from the formatter's: selected "A" with formatter "B" gives
        // true, and after updateUnitsFormatter it gives false.
        return !TextUtils.isEmpty(settingsRepository.getSelectedCurrencyId())
                && !settingsRepository.getSelectedCurrencyId().equals(unitsFormatter.getCurrentCurrencyId());
    }

    public void updateUnitsFormatter() {
        unitsFormatter.setCurrentCurrencyId(settingsRepository.getSelectedCurrencyId());
    }

    public @NonNull UnitsFormatter getUnitsFormatter() {
        return unitsFormatter;
    }

    public String getCasinoProfileUrl(@NonNull CasinoAndBonusModel casinoAndBonusModel) {
        // countryProfileUrls must be non-null, because isEmpty is called on it directly.
        Map<String, String> countryProfileUrls = casinoAndBonusModel.casino.countryProfileUrls;
        if (countryProfileUrls.isEmpty()) {
            return casinoAndBonusModel.casino.profileUrl;
        } else {
            // The country URL wins only when the map has a non-empty entry for the selected
            // country code. A missing or empty entry falls back to the casino's default
            // profileUrl, as an empty map does.
            String countryUrl = countryProfileUrls.get(settingsRepository.getSelectedLocationCountryCode());
            return TextUtils.isEmpty(countryUrl) ? casinoAndBonusModel.casino.profileUrl : countryUrl;
        }
    }

    public boolean isCountryAllowed() {
        // Returns true only when the selected code is "UK" or "GB", in any case. A null code gives
        // false, because equalsIgnoreCase(null) returns false.
        return "UK".equalsIgnoreCase(settingsRepository.getSelectedLocationCountryCode())
                || "GB".equalsIgnoreCase(settingsRepository.getSelectedLocationCountryCode());
    }

    public void setSelectedLocationCountryCode() {
    }
}
