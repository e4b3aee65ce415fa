/*
 * Reads the location_countries node once and exposes the result as LiveData that moves from
 * loading to done, data-not-found or error. When data exists, LocationCountryParser parses it
 * inside runInBackground. A missing node and a cancelled read are reported straight from the
 * listener. getLastUpdate is inherited, so the same instance also answers table-update queries.
 */
package com.elrodex.data.net.location_country;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.elrodex.core.executor.ThreadExecutor;
import com.elrodex.data.net.update.FirebaseLastUpdateNetAPI;
import com.elrodex.entity.Response;
import com.elrodex.entity.entry.LocationCountryEntry;
import com.elrodex.entity.parser.LocationCountryParser;

import java.util.Collections;
import java.util.List;

public class FirebaseLocationCountryNetAPI extends FirebaseLastUpdateNetAPI implements LocationCountryNetAPI {

    /**
     * Immutable and shared by every call, so loading, not-found and error responses carry an empty
     * list instead of null.
     */
    private static final List<LocationCountryEntry> EMPTY_LOCATION_COUNTRY_RESPONSE = Collections.emptyList();

    public FirebaseLocationCountryNetAPI(@NonNull ThreadExecutor executor, @NonNull FirebaseDatabase database) {
        super(executor, database);
    }

    @NonNull
    @Override
    public LiveData<Response<List<LocationCountryEntry>>> getLocationCountries() {
        final MutableLiveData<Response<List<LocationCountryEntry>>> locationCountryLiveData = new MutableLiveData<>();
        locationCountryLiveData.setValue(Response.loading(EMPTY_LOCATION_COUNTRY_RESPONSE));

        // A single-value listener fires once and is then detached, so later server changes never
        // reach this LiveData; callers call again to refresh.
        getTable("location_countries").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot snapshot) {
                if (isDataExists(snapshot)) {
                    runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            // postValue rather than setValue because this runs through
                            // runInBackground, not on the listener's callback thread.
                            locationCountryLiveData.postValue(Response.done(new LocationCountryParser().parse(snapshot)));
                        }
                    });
                } else {
                    logDataNotFound("location_countries");
                    // setValue is allowed here because the Firebase Android SDK delivers listener
                    // callbacks on the main thread.
                    locationCountryLiveData.setValue(Response.dataNotFound(EMPTY_LOCATION_COUNTRY_RESPONSE));
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                logException("location_countries", error.toException());
                locationCountryLiveData.setValue(Response.error(EMPTY_LOCATION_COUNTRY_RESPONSE, error.toException()));
            }
        });

        return locationCountryLiveData;
    }
}
