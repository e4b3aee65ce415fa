/*
 * Supplies the casinos listed for a given id by the jackpot repository, and decides per casino
 * which profile URL to open based on the country selected in settings. Both repositories come from
 * the App instance, so the Application must be the App class. The country code is read fresh on
 * each call, so URL choice and the country check follow changes to the selection.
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

import java.util.List;
import java.util.Map;

public class WhereToPlayViewModel extends AnalyticsViewModel {

    @NonNull
    private final JackpotDataSource jackpotRepository;

    @NonNull
    private final SettingsDataSource settingsRepository;

    public WhereToPlayViewModel(@NonNull Application application) {
        super(application);
        jackpotRepository = ((App) application).getDataSourceProvider().getJackpotRepository();
        settingsRepository = ((App) application).getDataSourceProvider().getSettingRepository();
    }

    public LiveData<List<CasinoAndBonusModel>> getWhereToPlay(String id) {
        // The id is passed through unchanged, and the LiveData returned is whatever the repository
        // provides for that id.
        return jackpotRepository.getWhereToPlayCasinos(id);
    }

    // Prefers the profile URL for the selected country, falling back to the default one.
    public String getCasinoProfileUrl(@NonNull CasinoAndBonusModel casinoAndBonusModel) {
        Map<String, String> countryProfileUrls = casinoAndBonusModel.casino.countryProfileUrls;
        if (countryProfileUrls.isEmpty()) {
            return casinoAndBonusModel.casino.profileUrl;
        }
        String url = countryProfileUrls.get(settingsRepository.getSelectedLocationCountryCode());
        // Falls back to profileUrl when the selected country has no entry or an empty one; for
        // example, the map {GB: x} with FR selected returns profileUrl.
        return TextUtils.isEmpty(url) ? casinoAndBonusModel.casino.profileUrl : url;
    }

    public boolean isCountryAllowed() {
        // Only UK or GB, in any letter case, returns true; a null country code returns false.
        return "UK".equalsIgnoreCase(settingsRepository.getSelectedLocationCountryCode())
                || "GB".equalsIgnoreCase(settingsRepository.getSelectedLocationCountryCode());
    }
}
