/*
 * Turns Facebook SDK automatic app-event logging on or off to match the stored switch, both at
 * construction and whenever the switch changes.
 */
package com.elrodex.analytics.provider;

import android.content.Context;
import android.support.annotation.NonNull;

import com.facebook.FacebookSdk;
import com.elrodex.R;
import com.elrodex.data.local.setting.SettingsLocalAPI;

public class FacebookAnalyticsProvider extends BaseAnalyticsProvider {

    FacebookAnalyticsProvider(@NonNull Context app, @NonNull SettingsLocalAPI settings) {
        super(app, settings);
        init();
    }

    @Override
    public void enable(boolean enable) {
        super.enable(enable);
        FacebookSdk.setAutoLogAppEventsEnabled(enable);
    }

    private void init() {
        name = context.getString(R.string.provider_facebook_name);
        description = context.getString(R.string.provider_facebook_description);
        // Applied after name is set, because isEnabled looks up the flag by name.
        FacebookSdk.setAutoLogAppEventsEnabled(isEnabled());
    }

    @Override
    public void clearData() {
        //ignore
    }
}
