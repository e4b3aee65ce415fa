/*
 * Defines the settings store the data layer uses: an observable current-location flag, country and
 * currency choices, a user token, a stable device id, one-way first-start and terms flags,
 * per-table update timestamps, per-provider analytics switches and two sorting types. The
 * nullability annotations tell callers which getters may return null.
 */
package com.elrodex.data.local.setting;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface SettingsLocalAPI {

    LiveData<Boolean> observeCurrentLocationEnabled();

    boolean isCurrentLocationEnabled();

    void setCurrentLocationEnabled(boolean isEnabled);

    @NonNull
    String getCountryCode();

    void setCountryCode(@Nullable String countryCode);

    @Nullable
    String getSelectedCurrencyId();

    void setSelectedCurrencyId(@NonNull String currencyId);

    @Nullable
    String getSelectedCurrencyCode();

    void setSelectedCurrencyCode(@NonNull String currencyCode);

    @Nullable
    String getUserToken();

    void setUserToken(@Nullable String userToken);

    @NonNull
    String getDeviceId();

    void setNotificationsEnabled(boolean isEnabled);

    boolean isNotificationsEnabled();

    boolean isFirstStart();

    void setFirstStart();

    boolean isTermsAgreed();

    void agreeTerms();

    /**
     * Returns 0 for a table with no recorded update.
     */
    long getLastTableUpdate(@NonNull String tableName);

    void setLastTableUpdate(@NonNull String tableName, long timestamp);

    boolean isAnalyticsProviderEnabled(@NonNull String providerName);

    void enableAnalyticsProvider(@NonNull String providerName, boolean enabled);

    void setJackpotsSortingType(int type);

    int getJackpotsSortingType();

    void setFavoritesSortingType(int type);

    int getFavoritesSortingType();

    boolean isOldConsentDialogShown();

}
