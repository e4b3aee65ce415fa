/*
 * Serves the location-country list and its update status, and records the user's location choice.
 * An empty code turns on current-location mode in settings. Any other code turns that mode off and
 * is stored through the country repository.
 */
package com.elrodex.view.model;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.elrodex.App;
import com.elrodex.data.repository.location_country.LocationCountryDataSource;
import com.elrodex.data.repository.settings.SettingsDataSource;
import com.elrodex.entity.model.LocationCountryModel;

import java.util.List;

public class LocationCountryViewModel extends AnalyticsViewModel {

    @NonNull
    private final LocationCountryDataSource locationCountryRepository;
    @NonNull
    private final SettingsDataSource settingsRepository;

    public LocationCountryViewModel(@NonNull Application application) {
        super(application);
        locationCountryRepository = ((App) application).getDataSourceProvider().getLocationCountryDataSource();
        settingsRepository = ((App) application).getDataSourceProvider().getSettingRepository();
    }

    public LiveData<Integer> getUpdateStatus() {
        return locationCountryRepository.getUpdateStatus();
    }

    public LiveData<List<LocationCountryModel>> getLocationCountries() {
        return locationCountryRepository.getAllLocationCountries();
    }

    public void setSelectedLocationCountryCode(@NonNull String locationCountryCode) {
        // With "" the current-location flag becomes true and no country code is written. With "FR"
        // the flag becomes false and "FR" is saved through locationCountryRepository, not through
        // the settings repository.
        boolean isCurrentLocationSelected = TextUtils.isEmpty(locationCountryCode);
        settingsRepository.setCurrentLocationEnabled(isCurrentLocationSelected);
        if (!isCurrentLocationSelected) {
            locationCountryRepository.setSelectedLocationCountryCode(locationCountryCode);
        }
    }

    public void updateLocationCountries() {
        // The refreshed list arrives through getLocationCountries, and progress through
        // getUpdateStatus.
        locationCountryRepository.getLastUpdate();
    }
}
