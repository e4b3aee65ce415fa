/*
 * Ties Firebase Performance Monitoring collection to the stored switch, and clears data by
 * deleting the Firebase instance ID, the same ID the messaging provider deletes.
 */
package com.elrodex.analytics.provider;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.perf.FirebasePerformance;
import com.elrodex.R;
import com.elrodex.data.local.setting.SettingsLocalAPI;

import java.io.IOException;

public class PerformanceProvider extends BaseAnalyticsProvider {

    PerformanceProvider(@NonNull Context app, @NonNull SettingsLocalAPI settings) {
        super(app, settings);
        init();
    }

    @Override
    public void enable(boolean enable) {
        super.enable(enable);
        FirebasePerformance.getInstance().setPerformanceCollectionEnabled(enable);
    }

    @Override
    public void clearData() {
        // Runs on a new thread because deleteInstanceId blocks. An IOException is printed as a
        // stack trace and not rethrown, so the caller never learns whether deletion failed.
        new Thread(() -> {
            try {
                FirebaseInstanceId.getInstance().deleteInstanceId();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();

    }

    private void init() {
        name = context.getString(R.string.provider_performance_monitoring_name);
        description = context.getString(R.string.provider_performance_monitoring_description);
        // Applied after name is set, because isEnabled reads the flag stored under that name.
        FirebasePerformance.getInstance().setPerformanceCollectionEnabled(isEnabled());
    }
}
