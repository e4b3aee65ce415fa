/*
 * Exposes the top-casino list and its update status from the jackpot repository, and keeps the
 * app's shared units formatter in step with the currency chosen in settings. All three
 * collaborators are taken from the App instance at construction, so the Application passed in must
 * be the App class or the casts throw. Settings are read on every call rather than cached, so the
 * currency and country checks reflect the latest selection. isCurrencyChanged compares the
 * selected currency with the one that updateUnitsFormatter copies into the formatter.
 */
package com.elrodex.view.model;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.elrodex.App;
import com.elrodex.data.repository.jackpot.JackpotDataSource;
import com.elrodex.data.repository.settings.SettingsDataSource;
import com.elrodex.entity.model.CasinoAndBonusModel;
import com.elrodex.presentation.formatter.UnitsFormatter;

import java.util.List;
import java.util.Map;

public class TopCasinosViewModel extends AnalyticsViewModel {

    @NonNull
    private final JackpotDataSource jackpotRepository;

    @NonNull
    private final SettingsDataSource settingsRepository;

    @NonNull
    private final UnitsFormatter unitsFormatter;

    public TopCasinosViewModel(@NonNull Application application) {
        super(application);
        jackpotRepository = ((App) application).getDataSourceProvider().getJackpotRepository();
        settingsRepository = ((App) application).getDataSourceProvider().getSettingRepository();
        unitsFormatter = ((App) application).getUnitsFormatter();
    }

    public LiveData<List<CasinoAndBonusModel>> getTopCasinos() {
        return jackpotRepository.getTopCasinos();
    }

    public LiveData<Integer> getUpdateStatus() {
        return jackpotRepository.getUpdateStatus();
    }

    public void updateCasinos() {
        // The return value is discarded, so this method has an effect only through what the
        // repository call itself does.
        jackpotRepository.getLastUpdate();
    }

    public void updateUnitsFormatter() {
        unitsFormatter.setCurrentCurrencyId(settingsRepository.getSelectedCurrencyId());
    }

    public boolean isCurrencyChanged() {
        // True only when a currency is selected and it differs from the formatter's; for example,
        // EUR selected against USD in the formatter gives true, and an empty selection gives
        // false.
        return !TextUtils.isEmpty(settingsRepository.getSelectedCurrencyId())
                && !settingsRepository.getSelectedCurrencyId().equals(unitsFormatter.getCurrentCurrencyId());
    }

    // Prefers the profile URL for the selected country, falling back to the default one.
    public String getCasinoProfileUrl(@NonNull CasinoAndBonusModel casinoAndBonusModel) {
        Map<String, String> countryProfileUrls = casinoAndBonusModel.casino.countryProfileUrls;
        if (countryProfileUrls.isEmpty()) {
            return casinoAndBonusModel.casino.profileUrl;
        }
        String url = countryProfileUrls.get(settingsRepository.getSelectedLocationCountryCode());
        // A missing or empty entry also falls back; for example, a map holding only GB while DE is
        // selected returns the default profileUrl.
        return TextUtils.isEmpty(url) ? casinoAndBonusModel.casino.profileUrl : url;
    }

    public boolean isCountryAllowed() {
        // The comparison ignores case, so uk and GB both pass, while any other code, including
        // null, gives false.
        return "UK".equalsIgnoreCase(settingsRepository.getSelectedLocationCountryCode())
                || "GB".equalsIgnoreCase(settingsRepository.getSelectedLocationCountryCode());
    }
}
