/*
 * Retrofit description of a GET request to the reverse endpoint, which sends format, coordinates
 * and an address-details flag as query parameters with a fixed User-Agent header.
 */
package com.elrodex.data.net.geo;

import com.elrodex.entity.GeoResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface GeoServiceContract {

    @Headers("User-Agent: Progressive Jackpot")
    @GET("reverse/")
    Call<GeoResult> getAddressByLocation(
            @Query("format") String format,
            @Query("lat") double latitude,
            @Query("lon") double longitude,
            @Query("addressdetails") int addressFlag);
}
