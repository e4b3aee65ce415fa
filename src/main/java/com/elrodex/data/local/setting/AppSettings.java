/*
 * Keeps the app's user and device settings as key–value pairs in one private SharedPreferences
 * file. Setters write with apply(), so a new value is readable at once while the disk write
 * finishes in the background. The current-location flag is also mirrored into a LiveData that the
 * constructor seeds from the stored country code. The device id is derived once and then cached.
 */
package com.elrodex.data.local.setting;

import android.annotation.SuppressLint;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.elrodex.entity.def.SortingType;

public class AppSettings implements SettingsLocalAPI {

    private static final String PREFERENCES_NAME = "jackpot-preferences";

    private static final String COUNTRY_CODE = "COUNTRY_CODE";
    private static final String CURRENT_CURRENCY_ID = "CURRENT_CURRENCY_ID";
    private static final String CURRENT_CURRENCY_CODE = "CURRENT_CURRENCY_CODE";
    private static final String USER_TOKEN = "USER_TOKEN";
    private static final String DEVICE_ID = "DEVICE_ID";
    private static final String IS_FIRST_START = "IS_FIRST_START";
    private static final String IS_TERMS_AGREED = "IS_TERMS_AGREED";
    /**
     * Prefix only: the table name is appended to it, giving one timestamp key per table.
     */
    private static final String LAST_TABLE_UPDATE_ = "LAST_TABLE_UPDATE_";
    private static final String IS_NOTIFICATIONS_ENABLED = "IS_NOTIFICATIONS_ENABLED";
    private static final String IS_CURRENT_LOCATION_ENABLED = "IS_CURRENT_LOCATION_ENABLED";

    private static final String JACKPOTS_SORTING_TYPE = "JACKPOTS_SORTING_TYPE";
    private static final String FAVORITES_SORTING_TYPE = "FAVORITES_SORTING_TYPE";
    private static final String IS_CONSENT_DIALOG_SHOWN = "IS_CONSENT_DIALOG_SHOWN";

    @NonNull
    private final SharedPreferences preferences;

    @NonNull
    private final Context context;

    /**
     * Holds the current-location flag for observers; it has a value from construction on.
     */
    @NonNull
    private final MutableLiveData<Boolean> currentLocationLiveData = new MutableLiveData<>();

    public AppSettings(@NonNull Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Needs preferences already assigned, since it reads the country code. It calls
        // LiveData.setValue, so construction must happen on the main thread.
        initCurrentLocation();
    }

    @Override
    public LiveData<Boolean> observeCurrentLocationEnabled() {
        return currentLocationLiveData;
    }

    @Override
    public boolean isCurrentLocationEnabled() {
        return preferences.getBoolean(IS_CURRENT_LOCATION_ENABLED, true);
    }

    @Override
    public void setCurrentLocationEnabled(boolean isEnabled) {
        preferences.edit().putBoolean(IS_CURRENT_LOCATION_ENABLED, isEnabled).apply();
        // setValue requires the main thread, so this setter must be called there.
        currentLocationLiveData.setValue(isEnabled);
    }

    @NonNull
    @Override
    public String getCountryCode() {
        // Returns an empty string, never null, when no code is stored; setCountryCode(null)
        // removes the key and brings this default back.
        return preferences.getString(COUNTRY_CODE, "");
    }

    @Override
    public void setCountryCode(@Nullable String countryCode) {
        preferences.edit().putString(COUNTRY_CODE, countryCode).apply();
    }

    @Nullable
    @Override
    public String getSelectedCurrencyId() {
        return preferences.getString(CURRENT_CURRENCY_ID, null);
    }

    @Override
    public void setSelectedCurrencyId(@NonNull String id) {
        preferences.edit().putString(CURRENT_CURRENCY_ID, id).apply();
    }

    @Nullable
    @Override
    public String getSelectedCurrencyCode() {
        return preferences.getString(CURRENT_CURRENCY_CODE, null);
    }

    @Override
    public void setSelectedCurrencyCode(@NonNull String currencyCode) {
        preferences.edit().putString(CURRENT_CURRENCY_CODE, currencyCode).apply();
    }

    @Nullable
    @Override
    public String getUserToken() {
        // Null until a token is stored; setUserToken(null) removes it again.
        return preferences.getString(USER_TOKEN, null);
    }

    @Override
    public void setUserToken(@Nullable String userToken) {
        preferences.edit().putString(USER_TOKEN, userToken).apply();
    }

    @NonNull
    @SuppressLint("HardwareIds")
    @Override
    public String getDeviceId() {
        String deviceId = preferences.getString(DEVICE_ID, null);
        // Null or empty means no cached id, so the id is built and stored here; later calls return
        // the stored string even if the sources below change.
        if (TextUtils.isEmpty(deviceId)) {
            // Concatenation starts from the ANDROID_ID string, so each term appends one digit 0–9
            // rather than adding up, and twelve digits follow the id. A MODEL of length 13, for
            // example, appends 3.
            deviceId = Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID
            ) + Build.BOARD.length() % 10
                    + Build.BRAND.length() % 10
                    + Build.DEVICE.length() % 10
                    + Build.DISPLAY.length() % 10
                    + Build.HOST.length() % 10
                    + Build.ID.length() % 10
                    + Build.MANUFACTURER.length() % 10
                    + Build.MODEL.length() % 10
                    + Build.PRODUCT.length() % 10
                    + Build.TAGS.length() % 10
                    + Build.TYPE.length() % 10
                    + Build.USER.length() % 10;
            preferences.edit().putString(DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }

    @Override
    public void setNotificationsEnabled(boolean isEnabled) {
        preferences.edit().putBoolean(IS_NOTIFICATIONS_ENABLED, isEnabled).apply();
    }

    @Override
    public boolean isNotificationsEnabled() {
        return preferences.getBoolean(IS_NOTIFICATIONS_ENABLED, true);
    }

    @Override
    public boolean isFirstStart() {
        // True until setFirstStart is called; nothing here sets it back to true.
        return preferences.getBoolean(IS_FIRST_START, true);
    }

    @Override
    public void setFirstStart() {
        preferences.edit().putBoolean(IS_FIRST_START, false).apply();
    }

    @Override
    public boolean isTermsAgreed() {
        // False until agreeTerms is called; nothing here withdraws agreement.
        return preferences.getBoolean(IS_TERMS_AGREED, false);
    }

    @Override
    public void agreeTerms() {
        preferences.edit().putBoolean(IS_TERMS_AGREED, true).apply();
    }

    @Override
    public long getLastTableUpdate(@NonNull String tableName) {
        // 0 means no recorded update. For table "jackpots", the key is LAST_TABLE_UPDATE_jackpots.
        return preferences.getLong(LAST_TABLE_UPDATE_ + tableName, 0);
    }

    @Override
    public void setLastTableUpdate(@NonNull String tableName, long timestamp) {
        preferences.edit().putLong(LAST_TABLE_UPDATE_ + tableName, timestamp).apply();
    }

    @Override
    public boolean isAnalyticsProviderEnabled(@NonNull String providerName) {
        // The provider name is itself the key, with no prefix, so it must not equal any other key
        // here. Unknown providers read as disabled.
        return preferences.getBoolean(providerName, false);
    }

    @Override
    public void enableAnalyticsProvider(@NonNull String providerName, boolean enabled) {
        preferences.edit().putBoolean(providerName, enabled).apply();
    }

    @Override
    public void setJackpotsSortingType(int type) {
        preferences.edit().putInt(JACKPOTS_SORTING_TYPE, type).apply();
    }

    @Override
    public int getJackpotsSortingType() {
        // Returns SortingType.NONE until a type is saved; the setter stores any int without
        // checking it.
        return preferences.getInt(JACKPOTS_SORTING_TYPE, SortingType.NONE);
    }

    @Override
    public void setFavoritesSortingType(int type) {
        preferences.edit().putInt(FAVORITES_SORTING_TYPE, type).apply();
    }

    @Override
    public int getFavoritesSortingType() {
        return preferences.getInt(FAVORITES_SORTING_TYPE, SortingType.NONE);
    }

    @Override
    public boolean isOldConsentDialogShown() {
        return preferences.getBoolean(IS_CONSENT_DIALOG_SHOWN, false);
    }

    /**
     * No country code means location is on, and a stored code turns it off. This overwrites the
     * stored flag on each construction: a saved code "DE" yields false even if true was stored
     * before.
     */
    private void initCurrentLocation() {
        boolean isCurrentLocation = TextUtils.isEmpty(getCountryCode());
        setCurrentLocationEnabled(isCurrentLocation);
    }

}
