/*
 * Chooses the content fragment for a bottom-navigation item, builds intents through IntentHandler,
 * and keeps the selected location country code in settings current. The model registers itself as
 * a LocationListener. requestGeoLocation first geocodes the freshest cached fix, then asks the
 * best enabled coarse provider for one update. Each fix is reverse-geocoded through the geo API,
 * and the upper-cased country code is written to settings. Provider callbacks either restart this
 * request or fall back to the cached fix. onCleared detaches the listener.
 */
package com.elrodex.view.model;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.elrodex.App;
import com.elrodex.R;
import com.elrodex.data.net.RetrofitGeoServiceGenerator;
import com.elrodex.data.net.geo.GeoNetAPI;
import com.elrodex.data.net.geo.GeoServiceContract;
import com.elrodex.data.net.geo.RetrofitGeoNetAPI;
import com.elrodex.data.repository.settings.SettingsDataSource;
import com.elrodex.entity.GeoResult;
import com.elrodex.entity.IntentConfig;
import com.elrodex.notification.IntentHandler;
import com.elrodex.presentation.fragment.BonusesFragment;
import com.elrodex.presentation.fragment.FavoriteFragment;
import com.elrodex.presentation.fragment.HomeFragment;
import com.elrodex.presentation.fragment.JackpotsFragment;
import com.elrodex.presentation.fragment.NewsFragment;
import com.elrodex.presentation.fragment.TopCasinosFragment;
import com.elrodex.util.Const;
import com.elrodex.util.L;

public class MainViewModel extends AnalyticsViewModel implements LocationListener {

    @NonNull
    private final GeoNetAPI geoApi;
    @NonNull
    private final SettingsDataSource settingsRepository;
    /**
     * getSystemService may return null, so every use checks this field first.
     */
    @Nullable
    private final LocationManager locationManager;

    public MainViewModel(@NonNull Application application) {
        super(application);
        // The geo API is built directly from the Retrofit service generator rather than taken from
        // DataSourceProvider.
        this.geoApi = new RetrofitGeoNetAPI(RetrofitGeoServiceGenerator.createService(GeoServiceContract.class));
        this.locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        settingsRepository = ((App) application).getDataSourceProvider().getSettingRepository();
    }

    @Override
    protected void onCleared() {
        if (locationManager != null) {
            // Detaches any pending requestSingleUpdate, so the location service stops calling back
            // into a cleared model.
            locationManager.removeUpdates(this);
        }
        super.onCleared();
    }

    @Override
    public void onLocationChanged(Location location) {
        updateCountryCode(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // AVAILABLE restarts the full request. Any other status only geocodes the cached fix,
        // without asking for a new one.
        if (status == LocationProvider.AVAILABLE) {
            requestGeoLocation();
        } else {
            updateCountryCode(getLastKnownLocation());
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        requestGeoLocation();
    }

    @Override
    public void onProviderDisabled(String provider) {
        updateCountryCode(getLastKnownLocation());
    }

    public @NonNull LiveData<Boolean> observeCurrentLocationEnabled() {
        return settingsRepository.observeCurrentLocationEnabled();
    }

    public @Nullable
    Fragment getContentFragment(int menuId) {
        // An unknown menu id falls through every case and returns null, so callers must handle
        // null.
        Fragment fragment = null;
        switch (menuId) {
            case R.id.navigation_bonuses:
                fragment = BonusesFragment.newInstance();
                break;
            case R.id.navigation_favorite:
                fragment = FavoriteFragment.newInstance();
                break;
            case R.id.navigation_home:
                fragment = HomeFragment.newInstance();
                break;
            case R.id.navigation_jackpots:
                fragment = JackpotsFragment.newInstance();
                break;
            case R.id.navigation_news:
                fragment = NewsFragment.newInstance();
                break;
            case R.id.navigation_top_casinos:
                fragment = TopCasinosFragment.newInstance();
                break;
        }
        return fragment;
    }

    public @NonNull IntentConfig getIntentConfig(@NonNull Intent intent) {
        return IntentHandler.getIntentConfig(intent.getExtras());
    }

    public @NonNull Intent createDetailsIntent(@NonNull Context context, @NonNull Bundle bundle) {
        return IntentHandler.createDetailsIntent(context, bundle, true);
    }

    public @Nullable Intent createProfileIntent(@NonNull Context context, @NonNull Bundle intentExtras) {
        // Reads the URL from extras under ARG_PROFILE_URL, which may be absent; the result is
        // nullable.
        return IntentHandler.createOpenURLIntent(context, intentExtras.getString(Const.Argument.ARG_PROFILE_URL));
    }

    public void updateCountryCode() {
        // Does nothing while current-location mode is off, so a manually chosen country code is
        // never overwritten from here.
        if (settingsRepository.isCurrentLocationEnabled()) {
            requestGeoLocation();
        }
    }

    private void updateCountryCode(@Nullable Location location) {
        // A null location (no cached fix) is ignored. Each non-null fix starts its own geo lookup,
        // and each result writes the parsed code, which is null when the lookup yields no usable
        // country.
        if (location != null) {
            geoApi.getAddressByLocation(location.getLatitude(), location.getLongitude()).observeForever(geoResult ->
                    settingsRepository.setSelectedLocationCountryCode(parseCountryCode(geoResult)));
        }
    }

    @Nullable
    private Location getLastKnownLocation() {
        if (locationManager == null) {
            return null;
        }
        @SuppressLint("MissingPermission") Location locationNet = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        @SuppressLint("MissingPermission") Location locationGPS = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        long netLocationTime = getLocationTime(locationNet);
        long gpsLocationTime = getLocationTime(locationGPS);
        // Picks the newer fix by timestamp, counting a missing fix as time 0, and ties go to GPS.
        // For example, net 1000 and GPS 900 gives net. If both are null, 0 <= 0 selects GPS, and
        // null is returned.
        return netLocationTime <= gpsLocationTime ? locationGPS : locationNet;
    }

    private long getLocationTime(@Nullable Location location) {
        return location == null ? 0 : location.getTime();
    }

    @SuppressLint("MissingPermission")
    private void requestGeoLocation() {
        if (locationManager == null) {
            return;
        }
        // The cached fix is geocoded immediately, so a country code can be stored before the fresh
        // fix arrives.
        updateCountryCode(getLastKnownLocation());
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        String provider = null;
        // Any exception from getBestProvider is logged and treated as having no provider.
        try {
            provider = locationManager.getBestProvider(criteria, true);
        } catch (Exception e) {
            L.e(e.getMessage(), e);
        }
        if (provider == null) {
            // With no enabled provider, the stored code is reset to an empty string instead of
            // keeping the previous country.
            settingsRepository.setSelectedLocationCountryCode("");
            return;
        }
        // The null Looper makes callbacks arrive on the calling thread's looper, so this must run
        // on a thread that has one.
        locationManager.requestSingleUpdate(provider, this, null);
    }

    private @Nullable
    String parseCountryCode(@Nullable GeoResult geoResult) {
        // Returns null for a null result, a null address or an empty code. Otherwise it returns
        // the code upper-cased, so "de" becomes "DE".
        return geoResult != null && geoResult.address != null && !TextUtils.isEmpty(geoResult.address.countryCode)
                ? geoResult.address.countryCode.toUpperCase() : null;
    }
}
