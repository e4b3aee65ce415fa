/*
 * Contract for the cached country list, the selected country code, and a server refresh whose
 * progress is reported as integer statuses through getUpdateStatus.
 */
package com.elrodex.data.repository.location_country;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elrodex.data.repository.update.LastUpdateDataSource;
import com.elrodex.entity.model.LocationCountryModel;

import java.util.List;

public interface LocationCountryDataSource extends LastUpdateDataSource {
    @NonNull
    LiveData<List<LocationCountryModel>> getAllLocationCountries();
    @Nullable
    String getSelectedLocationCountryCode();
    void setSelectedLocationCountryCode(@NonNull String code);
    /**
     * Starts a refresh; its outcome arrives only through getUpdateStatus.
     */
    void updateLocationCountries();
    @NonNull
    LiveData<Integer> getUpdateStatus();
}
