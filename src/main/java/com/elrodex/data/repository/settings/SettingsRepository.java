/*
 * Implements the settings contract by passing every call straight to SettingsLocalAPI and holds no
 * state of its own. Storage, defaults and threading are therefore whatever that API provides.
 */
package com.elrodex.data.repository.settings;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elrodex.data.local.setting.SettingsLocalAPI;

public class SettingsRepository implements SettingsDataSource {
    @NonNull
    private final SettingsLocalAPI settingsLocalAPI;

    public SettingsRepository(@NonNull SettingsLocalAPI settingsLocalAPI) {
        this.settingsLocalAPI = settingsLocalAPI;
    }

    /**
     * Returns the local API's LiveData as is, so observers see whatever that API emits.
     */
    @Override
    public LiveData<Boolean> observeCurrentLocationEnabled() {
        return settingsLocalAPI.observeCurrentLocationEnabled();
    }

    @Override
    public boolean isCurrentLocationEnabled() {
        return settingsLocalAPI.isCurrentLocationEnabled();
    }

    @Override
    public void setCurrentLocationEnabled(boolean enabled) {
        settingsLocalAPI.setCurrentLocationEnabled(enabled);
    }

    /**
     * Reads the local API's country code. The setter below forwards whatever it gets, null
     * included.
     */
    @NonNull
    @Override
    public String getSelectedLocationCountryCode() {
        return settingsLocalAPI.getCountryCode();
    }

    @Override
    public void setSelectedLocationCountryCode(@Nullable String countryCode) {
        settingsLocalAPI.setCountryCode(countryCode);
    }

    @Nullable
    @Override
    public String getSelectedCurrencyId() {
        return settingsLocalAPI.getSelectedCurrencyId();
    }

    @Override
    public void setSelectedCurrencyId(@NonNull String currencyId) {
        settingsLocalAPI.setSelectedCurrencyId(currencyId);
    }

    @Nullable
    @Override
    public String getSelectedCurrencyCode() {
        return settingsLocalAPI.getSelectedCurrencyCode();
    }

    @Override
    public void setSelectedCurrencyCode(@NonNull String currencyCode) {
        settingsLocalAPI.setSelectedCurrencyCode(currencyCode);
    }

    @Nullable
    @Override
    public String getUserToken() {
        return settingsLocalAPI.getUserToken();
    }

    @Override
    public void setUserToken(@Nullable String userToken) {
        // Null is forwarded as is.
        settingsLocalAPI.setUserToken(userToken);
    }

    @NonNull
    @Override
    public String getDeviceId() {
        return settingsLocalAPI.getDeviceId();
    }

    @Override
    public void setNotificationsEnabled(boolean value) {
        settingsLocalAPI.setNotificationsEnabled(value);
    }

    @Override
    public boolean isNotificationsEnabled() {
        return settingsLocalAPI.isNotificationsEnabled();
    }

    @Override
    public boolean isFirstStart() {
        return settingsLocalAPI.isFirstStart();
    }

    @Override
    public void setFirstStart() {
        settingsLocalAPI.setFirstStart();
    }

    @Override
    public boolean isTermsAgreed() {
        return settingsLocalAPI.isTermsAgreed();
    }

    @Override
    public void agreeTerms() {
        settingsLocalAPI.agreeTerms();
    }

    /**
     * Returns what the local API stores under the table name. The repositories compare it directly
     * with server values, so stored and server values must be comparable.
     */
    @Override
    public long getLastTableUpdate(@NonNull String table) {
        return settingsLocalAPI.getLastTableUpdate(table);
    }

    /**
     * The repositories call this only after their table write finishes, passing the value they got
     * from the server.
     */
    @Override
    public void setLastTableUpdate(@NonNull String table, long lastUpdate) {
        settingsLocalAPI.setLastTableUpdate(table, lastUpdate);
    }

    /**
     * Sorting types are plain ints, passed through without any range check.
     */
    @Override
    public void setJackpotsSortingType(int type) {
        settingsLocalAPI.setJackpotsSortingType(type);
    }

    @Override
    public int getJackpotsSortingType() {
        return settingsLocalAPI.getJackpotsSortingType();
    }

    @Override
    public void setFavoritesSortingType(int type) {
        settingsLocalAPI.setFavoritesSortingType(type);
    }

    @Override
    public int getFavoritesSortingType() {
        return settingsLocalAPI.getFavoritesSortingType();
    }

    /**
     * Answers from the local API's isOldConsentDialogShown flag; this contract has no matching
     * setter.
     */
    @Override
    public boolean isConsentDialogShown() {
        return settingsLocalAPI.isOldConsentDialogShown();
    }
}
