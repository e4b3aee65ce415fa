/*
 * Sends an asynchronous reverse-geocoding request through the Retrofit contract and exposes the
 * parsed body as LiveData. Every request asks for JSON with address details enabled.
 */
package com.elrodex.data.net.geo;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.elrodex.entity.GeoResult;
import com.elrodex.util.L;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrofitGeoNetAPI implements GeoNetAPI {
    private static final int ADDRESS_DETAILS = 1;
    private static final String FORMAT = "json";
    @NonNull private final GeoServiceContract api;

    public RetrofitGeoNetAPI(@NonNull GeoServiceContract api) {
        this.api = api;
    }

    @Override
    public LiveData<GeoResult> getAddressByLocation(double latitude, double longitude) {
        final MutableLiveData<GeoResult> geoResultLiveData = new MutableLiveData<>();

        api.getAddressByLocation(FORMAT, latitude, longitude, ADDRESS_DETAILS).enqueue(new Callback<GeoResult>() {
            @Override
            public void onResponse(@NonNull Call<GeoResult> call, @NonNull Response<GeoResult> response) {
                // An empty body is only logged; the null is still set, so observers receive null
                // and must handle it.
                if (response.body() == null) {
                    L.e("Location is not obtained");
                }
                geoResultLiveData.setValue(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<GeoResult> call, @NonNull Throwable throwable) {
                // Failures are logged without setting a value, so the returned LiveData stays
                // empty and its observers are never notified.
                L.e(throwable.getMessage(), throwable);
            }
        });

        return geoResultLiveData;
    }
}
