/*
 * Contract for app preferences: device and user identity, selected country and currency, feature
 * flags, one-time markers and sorting choices. It also holds a per-table last-update value that
 * the data repositories compare with server values.
 */
package com.elrodex.data.repository.settings;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface SettingsDataSource {
    @NonNull
    String getDeviceId();
    /**
     * LiveData form of the flag for callers that must react to changes; isCurrentLocationEnabled
     * gives a one-off snapshot instead.
     */
    LiveData<Boolean> observeCurrentLocationEnabled();
    boolean isCurrentLocationEnabled();
    void setCurrentLocationEnabled(boolean enabled);
    @NonNull
    String getSelectedLocationCountryCode();
    void setSelectedLocationCountryCode(@Nullable String countryCode);
    @Nullable
    String getSelectedCurrencyId();
    void setSelectedCurrencyId(@NonNull String currencyId);
    @Nullable
    String getSelectedCurrencyCode();
    void setSelectedCurrencyCode(@NonNull String currencyCode);
    @Nullable
    String getUserToken();
    void setUserToken(@Nullable String userToken);
    void setNotificationsEnabled(boolean enabled);
    boolean isNotificationsEnabled();
    boolean isFirstStart();
    void setFirstStart();
    boolean isTermsAgreed();
    void agreeTerms();
    /**
     * Keyed by table name, such as "news" or "location_countries" as used by the repositories.
     */
    long getLastTableUpdate(@NonNull String table);
    void setLastTableUpdate(@NonNull String table, long lastUpdate);
    void setJackpotsSortingType(int type);
    int getJackpotsSortingType();
    void setFavoritesSortingType(int type);
    int getFavoritesSortingType();
    boolean isConsentDialogShown();
}
