/*
 * Builds one shared Retrofit instance when the class is first loaded, using a lenient Gson
 * converter, an OkHttp client with 15-second connect and read timeouts, and the geo endpoint from
 * BuildConfig as base URL. createService then turns any Retrofit interface into a client backed by
 * that instance.
 */
package com.elrodex.data.net;

import com.google.gson.GsonBuilder;
import com.elrodex.BuildConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitGeoServiceGenerator {

    private static final int CONNECTION_TIMEOUT = 15;
    private static final int READ_TIMEOUT = 15;
    private static final OkHttpClient.Builder HTTP_CLIENT = new OkHttpClient.Builder();
    private static final GsonBuilder GSON_BUILDER = new GsonBuilder();

    private static Retrofit.Builder builder;
    private static Retrofit retrofit;

    static {
        // Both limits are in seconds, so a connection or read that stalls past 15 s fails the
        // call.
        HTTP_CLIENT.connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS);
        HTTP_CLIENT.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);

        // Lenient mode lets Gson accept some malformed JSON instead of throwing on it.
        GSON_BUILDER.setLenient();

        builder = new Retrofit.Builder()
                .baseUrl(BuildConfig.GEO_API_ENDPOINT)
                .addConverterFactory(GsonConverterFactory.create(GSON_BUILDER.create()))
                .client(HTTP_CLIENT.build());

        retrofit = builder.build();
    }

    public static <S> S createService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }

}
