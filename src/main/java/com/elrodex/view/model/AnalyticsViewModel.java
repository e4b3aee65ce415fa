/*
 * Adds consent handling and event tracking to the connectivity view model. It takes the analytics
 * manager and the settings repository from the App instance, so the Application must be App.
 * Consent state is split between Kochava's Tracker and the settings repository, and both take part
 * in deciding whether the dialog shows. The event methods forward to the manager's tracker.
 */
package com.elrodex.view.model;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.NonNull;

import com.elrodex.App;
import com.elrodex.analytics.manager.AnalyticsManager;
import com.elrodex.analytics.provider.AnalyticsProvider;
import com.elrodex.data.repository.settings.SettingsDataSource;
import com.kochava.base.Tracker;

import java.util.List;

public class AnalyticsViewModel extends ConnectivityViewModel {

    @NonNull
    private final AnalyticsManager analyticsManager;
    @NonNull
    private final SettingsDataSource settingsRepository;

    AnalyticsViewModel(@NonNull Application application) {
        super(application);
        // The casts throw ClassCastException if the Application is not App.
        analyticsManager = ((App) application).getAnalyticsManager();
        settingsRepository = ((App) application).getDataSourceProvider().getSettingRepository();
    }

    @NonNull
    public List<AnalyticsProvider> getAnalyticsProviders() {
        return analyticsManager.getProviders();
    }

    /**
     * Applies the same flag to every provider the manager returns, one at a time.
     */
    public void setProvidersEnabled(boolean enable) {
        for (AnalyticsProvider provider : getAnalyticsProviders()) {
            provider.enable(enable);
        }
    }

    public boolean isConsentDialogShouldShow() {
        // Returns true only when Tracker asks for a prompt and settings record that the dialog has
        // not been shown; either condition alone gives false.
        return Tracker.isConsentShouldPrompt() && !settingsRepository.isConsentDialogShown();
    }

    public void setConsentDialogShown() {
        // This clears only the Tracker's prompt flag, which is enough to make
        // isConsentDialogShouldShow return false. The settings flag is not written here.
        Tracker.clearConsentShouldPrompt();
    }

    public void setConsentGranted(boolean isGranted) {
        Tracker.setConsentGranted(isGranted);
    }

    public void trackScreenViewEvent(@NonNull Activity activity, @NonNull String screenName) {
        analyticsManager.getTracker().trackScreenViewEvent(activity, screenName);
    }

    public void trackExternalBrandClickEvent(@NonNull String screenName, @NonNull String brandName) {
        analyticsManager.getTracker().trackExternalBrandClickEvent(screenName, brandName);
    }

    public void trackSignUpEvent(@NonNull String loginType) {
        analyticsManager.getTracker().trackSignUpEvent(loginType);
    }

    public void trackOpenNotificationEvent() {
        analyticsManager.getTracker().trackOpenNotificationEvent();
    }
}
