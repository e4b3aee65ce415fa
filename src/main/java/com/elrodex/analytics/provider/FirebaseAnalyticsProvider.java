/*
 * Controls Firebase Analytics collection. The constructor applies the stored state, enable stores
 * and applies a new one, and clearData stops collection and resets the collected data.
 */
package com.elrodex.analytics.provider;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.elrodex.R;
import com.elrodex.data.local.setting.SettingsLocalAPI;

public class FirebaseAnalyticsProvider extends BaseAnalyticsProvider {

    FirebaseAnalyticsProvider(@NonNull Context app, @NonNull SettingsLocalAPI settings) {
        super(app, settings);
        init();
    }

    @Override
    public void enable(boolean enable) {
        super.enable(enable);
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(enable);
    }

    @Override
    public void clearData() {
        // Collection is turned off before the reset so no new data is gathered after it. The
        // stored flag is left unchanged, so on the next start init turns collection back on if the
        // setting is still on.
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(false);
        FirebaseAnalytics.getInstance(context).resetAnalyticsData();
    }

    private void init() {
        name = context.getString(R.string.provider_google_name);
        description = context.getString(R.string.provider_google_description);
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(isEnabled());
    }
}
