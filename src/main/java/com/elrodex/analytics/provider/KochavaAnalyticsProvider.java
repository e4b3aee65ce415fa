/*
 * Configures the Kochava tracker at construction with the GUID from BuildConfig and intelligent
 * consent management, and passes the on/off switch to the tracker as consent.
 */
package com.elrodex.analytics.provider;

import android.content.Context;
import android.support.annotation.NonNull;

import com.elrodex.BuildConfig;
import com.elrodex.R;
import com.elrodex.data.local.setting.SettingsLocalAPI;
import com.kochava.base.Tracker;

public class KochavaAnalyticsProvider extends BaseAnalyticsProvider {

    KochavaAnalyticsProvider(@NonNull Context app, @NonNull SettingsLocalAPI settings) {
        super(app, settings);
        init();
    }

    @Override
    public void enable(boolean enable) {
        super.enable(enable);
        // Only consent changes here; the tracker stays configured either way, and clearData does
        // nothing for this provider.
        Tracker.setConsentGranted(enable);
    }

    /**
     * Setup here never reads isEnabled, and consent is left to the SDK's intelligent consent
     * management.
     */
    private void init() {
        name = context.getString(R.string.provider_kochava_name);
        description = context.getString(R.string.provider_kochava_description);

        Tracker.configure(new Tracker.Configuration(context)
                .setAppGuid(BuildConfig.KOCHAVA_GUID)
                .setLogLevel(0)
                .setIntelligentConsentManagement(true));

    }

    @Override
    public void clearData() {
        //ignore
    }
}
