/*
 * Contract for fetching the location country list as LiveData; extending LastUpdateNetAPI also
 * lets callers query table updates.
 */
package com.elrodex.data.net.location_country;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.elrodex.data.net.update.LastUpdateNetAPI;
import com.elrodex.entity.Response;
import com.elrodex.entity.entry.LocationCountryEntry;

import java.util.List;

public interface LocationCountryNetAPI extends LastUpdateNetAPI {

    @NonNull
    LiveData<Response<List<LocationCountryEntry>>> getLocationCountries();
}
