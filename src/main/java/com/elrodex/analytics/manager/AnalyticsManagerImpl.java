/*
 * Builds the provider list from AnalyticsProviderFactory once, in the constructor, and creates one
 * EventAnalyticsTracker. The getters return those same objects for the life of the manager.
 */
package com.elrodex.analytics.manager;

import android.content.Context;
import android.support.annotation.NonNull;

import com.elrodex.analytics.provider.AnalyticsProvider;
import com.elrodex.analytics.provider.AnalyticsProviderFactory;
import com.elrodex.analytics.tracker.AnalyticsTracker;
import com.elrodex.analytics.tracker.EventAnalyticsTracker;
import com.elrodex.data.local.setting.SettingsLocalAPI;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsManagerImpl implements AnalyticsManager {

    /**
     * getProviders returns this list itself, not a copy, so any caller that modifies it changes
     * the manager's list.
     */
    @NonNull
    private final List<AnalyticsProvider> providers = new ArrayList<>();

    @NonNull
    private final AnalyticsTracker analyticsTracker;

    public AnalyticsManagerImpl(@NonNull Context app, @NonNull SettingsLocalAPI settings) {
        // Creating the providers also runs each SDK's setup, because every provider constructor
        // calls its own init.
        initProviders(app, settings);
        analyticsTracker = new EventAnalyticsTracker(app);
    }

    @NonNull
    @Override
    public List<AnalyticsProvider> getProviders() {
        return providers;
    }

    @NonNull
    @Override
    public AnalyticsTracker getTracker() {
        return analyticsTracker;
    }

    private void initProviders(@NonNull Context app, @NonNull SettingsLocalAPI settings) {
        providers.addAll(AnalyticsProviderFactory.createProviders(app, settings));
    }
}
