/*
 * Toggles all notification subscriptions and wipes user data. clearUserData acts only when online.
 * It then runs three steps in order: it disables and clears each analytics provider, deletes the
 * account and signs out, and asks the user repository to clear data keyed by the device id.
 */
package com.elrodex.view.model;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.firebase.ui.auth.AuthUI;
import com.elrodex.App;
import com.elrodex.analytics.provider.AnalyticsProvider;
import com.elrodex.data.DataSourceProvider;
import com.elrodex.data.repository.settings.SettingsDataSource;
import com.elrodex.data.repository.user.UserDataSource;

public class PrivacySettingsViewModel extends AnalyticsViewModel {

    @NonNull
    private final UserDataSource userRepository;
    @NonNull
    private final SettingsDataSource settingsRepository;

    public PrivacySettingsViewModel(@NonNull Application application) {
        super(application);
        DataSourceProvider dataSourceProvider = ((App) application).getDataSourceProvider();
        settingsRepository = dataSourceProvider.getSettingRepository();
        userRepository = dataSourceProvider.getUserRepository();
    }

    public void subscribeOnAllNotifications(boolean isAllNotificationsEnabled) {
        // The remote subscription changes first, then the flag is stored. Other models read that
        // flag before subscribing to individual jackpots.
        userRepository.subscribeOnAllNotifications(isAllNotificationsEnabled);
        settingsRepository.setNotificationsEnabled(isAllNotificationsEnabled);
    }

    public LiveData<Integer> getUpdateStatus() {
        return userRepository.getUpdateStatus();
    }

    public void clearUserData() {
        // When offline nothing happens, and nothing reports to the caller that the clear was
        // skipped.
        if (isOnline()) {
            disableAnalyticsProvidersAndClearData();
            deleteCurrentUserIfPossible();
            deleteUserSubscriptions();
        }
    }

    private void disableAnalyticsProvidersAndClearData() {
        for (AnalyticsProvider analyticsProvider : getAnalyticsProviders()) {
            // Each provider is disabled before its data is cleared.
            analyticsProvider.enable(false);
            analyticsProvider.clearData();
        }
    }

    /**
     * Deletes the account, then signs out once the delete has completed, both through AuthUI.
     */
    private void deleteCurrentUserIfPossible() {
        AuthUI.getInstance().delete(getApplication().getApplicationContext())
                .addOnCompleteListener(task -> AuthUI.getInstance().signOut(getApplication().getApplicationContext()));
    }

    private void deleteUserSubscriptions() {
        // The device id from settings identifies which subscriptions the repository removes.
        userRepository.clearUserData(settingsRepository.getDeviceId());
    }
}
