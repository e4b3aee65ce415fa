/*
 * Holds what every provider shares: the context, the settings store, and name and description
 * strings that each subclass fills in its own init. Each provider's on/off flag is stored in
 * settings under its name.
 */
package com.elrodex.analytics.provider;

import android.content.Context;
import android.support.annotation.NonNull;

import com.elrodex.data.local.setting.SettingsLocalAPI;

public abstract class BaseAnalyticsProvider implements AnalyticsProvider {
    @NonNull
    protected final Context context;

    @NonNull
    private final SettingsLocalAPI settings;

    /**
     * Null until the subclass init assigns it, so isEnabled and enable give the right result only
     * after that assignment.
     */
    @NonNull
    protected String name;

    @NonNull
    protected String description;

    BaseAnalyticsProvider(@NonNull Context app, @NonNull SettingsLocalAPI settings) {
        this.context = app;
        this.settings = settings;
    }

    @NonNull
    @Override
    public String getName() {
        return name;
    }

    @NonNull
    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public boolean isEnabled() {
        // While settings.isFirstStart() is true every provider counts as enabled, whatever flag is
        // stored; otherwise the flag stored under this name decides. The key is a string resource,
        // so if that resource is translated, a change of language reads a different key.
        return settings.isFirstStart() || settings.isAnalyticsProviderEnabled(getName());
    }

    @Override
    public void enable(boolean enable) {
        settings.enableAnalyticsProvider(getName(), enable);
    }
}
