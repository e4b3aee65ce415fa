/*
 * Starts Crashlytics through Fabric at construction when the provider is enabled, or later when it
 * is switched on.
 */
package com.elrodex.analytics.provider;

import android.content.Context;
import android.support.annotation.NonNull;

import com.crashlytics.android.Crashlytics;
import com.elrodex.R;
import com.elrodex.data.local.setting.SettingsLocalAPI;

import io.fabric.sdk.android.Fabric;

public class CrashReportingProvider extends BaseAnalyticsProvider {

    CrashReportingProvider(@NonNull Context app, @NonNull SettingsLocalAPI settings) {
        super(app, settings);
        init();
    }

    @Override
    public void enable(boolean enable) {
        super.enable(enable);
        // The isInitialized check avoids a second Fabric.with call when init already started it.
        // Switching off only stores the flag and leaves Crashlytics running for this process.
        if (enable && !Fabric.isInitialized()) {
            Fabric.with(context, new Crashlytics());
        }
    }

    private void init() {
        name = context.getString(R.string.provider_crash_reporting_name);
        description = context.getString(R.string.provider_crash_reporting_description);
        if (isEnabled()) {
            Fabric.with(context, new Crashlytics());
        }
    }

    @Override
    public void clearData() {
        //ignore
    }
}
