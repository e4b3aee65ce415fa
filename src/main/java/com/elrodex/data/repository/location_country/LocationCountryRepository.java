/*
 * Keeps the local country table in step with the server and serves it as LiveData models.
 * getLastUpdate compares the server value for the "location_countries" key with the one stored in
 * settings. Unless the stored one is newer, it calls updateLocationCountries, which maps the
 * network response to DTOs and hands them to one shared observer. That observer writes the table
 * and the new value through runInBackground. Each stage reports into one status LiveData, and
 * selected-country calls go straight to the settings source.
 */
package com.elrodex.data.repository.location_country;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.Transformations;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elrodex.core.executor.ThreadExecutor;
import com.elrodex.data.local.location_country.LocationCountryLocalAPI;
import com.elrodex.data.net.location_country.LocationCountryNetAPI;
import com.elrodex.data.repository.settings.SettingsDataSource;
import com.elrodex.data.repository.update.LastUpdateRepository;
import com.elrodex.entity.Response;
import com.elrodex.entity.def.ResponseStatus;
import com.elrodex.entity.dto.LocationCountryDTO;
import com.elrodex.entity.entry.LocationCountryEntry;
import com.elrodex.entity.mapper.dto.LocationCountryDTOMapper;
import com.elrodex.entity.mapper.model.LocationCountryModelMapper;
import com.elrodex.entity.model.LocationCountryModel;
import com.elrodex.util.LiveDataUtil;

import java.util.List;
import java.util.Map;

public class LocationCountryRepository extends LastUpdateRepository implements LocationCountryDataSource {
    @NonNull
    private final LocationCountryLocalAPI locationCountryLocalAPI;
    @NonNull
    private final LocationCountryNetAPI locationCountryNetAPI;
    @NonNull
    private final SettingsDataSource settingsRepository;
    /**
     * One status stream is shared by the timestamp check, the download and the table write.
     * setValue only works on the main thread, so only the background write uses postValue.
     */
    @NonNull
    private final MutableLiveData<Integer> updateStatusLiveData = new MutableLiveData<>();

    public LocationCountryRepository(@NonNull ThreadExecutor threadExecutor,
                                     @NonNull LocationCountryLocalAPI locationCountryLocalAPI,
                                     @NonNull LocationCountryNetAPI locationCountryNetAPI,
                                     @NonNull SettingsDataSource settingsRepository) {
        super(threadExecutor);

        this.locationCountryLocalAPI = locationCountryLocalAPI;
        this.locationCountryNetAPI = locationCountryNetAPI;
        this.settingsRepository = settingsRepository;
    }

    @Override
    public void getLastUpdate() {
        getLastUpdate(locationCountryNetAPI, new OnUpdateListener() {
            @Override
            public void onLoading(int status) {
                updateStatusLiveData.setValue(status);
            }

            @Override
            public void onFinished(@NonNull Map<String, Long> lastUpdate) {
                // A missing key counts as 0. Because the check below uses <=, equal values still
                // refresh: stored 0 with server 0 reloads, while stored 1600 with server 1500 just
                // reports DONE.
                long lastUpdateFromServer = lastUpdate.containsKey("location_countries")
                        ? lastUpdate.get("location_countries")
                        : 0;
                long lastTableUpdate = settingsRepository.getLastTableUpdate("location_countries");
                if (lastTableUpdate <= lastUpdateFromServer) {
                    updateLocationCountries();
                } else {
                    updateStatusLiveData.setValue(ResponseStatus.DONE);
                }
            }
        }, "location_countries");
    }

    @NonNull
    @Override
    public LiveData<List<LocationCountryModel>> getAllLocationCountries() {
        String selectedCountryCode = settingsRepository.getSelectedLocationCountryCode();
        boolean isCurrentLocationEnabled = settingsRepository.isCurrentLocationEnabled();
        // The selection and the current-location flag are read once here, so the returned LiveData
        // keeps mapping with these values until this method is called again.
        final LocationCountryModelMapper mapper = new LocationCountryModelMapper(selectedCountryCode, isCurrentLocationEnabled);
        // Transformations.map runs the mapper on the main thread each time the local query emits,
        // but only while the result has an active observer.
        return Transformations.map(locationCountryLocalAPI.findAll(), new Function<List<LocationCountryDTO>, List<LocationCountryModel>>() {
            @Override
            public List<LocationCountryModel> apply(@NonNull List<LocationCountryDTO> input) {
                return mapper.map(input);
            }
        });
    }

    @Nullable
    @Override
    public String getSelectedLocationCountryCode() {
        return settingsRepository.getSelectedLocationCountryCode();
    }

    @Override
    public void setSelectedLocationCountryCode(@NonNull String code) {
        settingsRepository.setSelectedLocationCountryCode(code);
    }

    @Override
    public void updateLocationCountries() {
        // Each call makes a new mapper and a new request, while every call shares
        // locationCountriesObserver and updateStatusLiveData.
        final LocationCountryDTOMapper mapper = new LocationCountryDTOMapper();
        final LiveData<Response<List<LocationCountryEntry>>> request = locationCountryNetAPI.getLocationCountries();
        final LiveData<List<LocationCountryDTO>> netResult = Transformations.map(request, new Function<Response<List<LocationCountryEntry>>, List<LocationCountryDTO>>() {
            @Override
            public List<LocationCountryDTO> apply(@NonNull Response<List<LocationCountryEntry>> response) {
                // Each non-DONE response forwards its status to updateStatusLiveData and maps to
                // null, which the observer ignores.
                if (response.status == ResponseStatus.DONE) {
                    return mapper.map(response.data);
                } else {
                    updateStatusLiveData.setValue(response.status);
                    return null;
                }
            }
        });
        // netResult only pulls from request while it is observed, so without this call neither the
        // mapping nor locationCountriesObserver would run.
        LiveDataUtil.observeUntilDone(request, netResult, locationCountriesObserver);
    }

    @NonNull
    private final Observer<List<LocationCountryDTO>> locationCountriesObserver = new Observer<List<LocationCountryDTO>>() {
        @Override
        public void onChanged(@Nullable final List<LocationCountryDTO> locationCountries) {
            // A null list (failed request) or an empty list leaves the table and the stored
            // timestamp unchanged; an empty list still ends the request with status 1.
            if (locationCountries != null && !locationCountries.isEmpty()) {
                runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        // The table is written before the timestamp is saved. If updateAll throws,
                        // the old stored value stays, and since it was not above the server value,
                        // the next check refreshes again.
                        locationCountryLocalAPI.updateAll(locationCountries);
                        // Copies the server value for this key from the lastUpdate map this class
                        // inherits. The key must be present, because the Long is unboxed into a
                        // long.
                        settingsRepository.setLastTableUpdate("location_countries", lastUpdate.get("location_countries"));
                        // Uses postValue because this Runnable is handed to runInBackground, and
                        // setValue is only allowed on the main thread.
                        updateStatusLiveData.postValue(ResponseStatus.DONE);
                    }
                });
            } else if (locationCountries != null) {
                updateStatusLiveData.setValue(ResponseStatus.DONE);
            }
        }
    };

    @NonNull
    @Override
    public LiveData<Integer> getUpdateStatus() {
        return updateStatusLiveData;
    }
}
