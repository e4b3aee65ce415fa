/*
 * Creates a fresh instance of each of the six providers on every call; their constructors
 * configure the underlying SDKs, so each call also reruns that setup.
 */
package com.elrodex.analytics.provider;

import android.content.Context;
import android.support.annotation.NonNull;

import com.elrodex.data.local.setting.SettingsLocalAPI;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsProviderFactory {

    @NonNull
    public static List<AnalyticsProvider> createProviders(@NonNull Context app, @NonNull SettingsLocalAPI settings) {
        List<AnalyticsProvider> providers = new ArrayList<>();
        // Insertion order here is the order in which getProviders returns the providers.
        providers.add(new FirebaseMessagingProvider(app, settings));
        providers.add(new PerformanceProvider(app, settings));
        providers.add(new CrashReportingProvider(app, settings));
        providers.add(new FirebaseAnalyticsProvider(app, settings));
        providers.add(new KochavaAnalyticsProvider(app, settings));
        providers.add(new FacebookAnalyticsProvider(app, settings));
        return providers;
    }
}
