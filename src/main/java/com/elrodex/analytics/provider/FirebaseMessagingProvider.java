/*
 * Ties Firebase Cloud Messaging auto-initialization to the stored switch, and clears data by
 * deleting the Firebase instance ID.
 */
package com.elrodex.analytics.provider;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.elrodex.R;
import com.elrodex.data.local.setting.SettingsLocalAPI;
import com.elrodex.util.L;

import java.io.IOException;

public class FirebaseMessagingProvider extends BaseAnalyticsProvider {

    FirebaseMessagingProvider(@NonNull Context app, @NonNull SettingsLocalAPI settings) {
        super(app, settings);
        init();
    }

    @Override
    public void enable(boolean enable) {
        super.enable(enable);
        FirebaseMessaging.getInstance().setAutoInitEnabled(enable);
    }

    @Override
    public void clearData() {
        // deleteInstanceId blocks, so it runs on a new thread. The method returns before deletion
        // finishes, and an IOException is only logged.
        new Thread(() -> {
            try {
                FirebaseInstanceId.getInstance().deleteInstanceId();
            } catch (IOException e) {
                L.e(e.getMessage(), e);
            }
        }).start();
    }

    private void init() {
        name = context.getString(R.string.provider_notifications_name);
        description = context.getString(R.string.provider_notification_description);
        // Auto-init decides whether a messaging token is created automatically at startup.
        FirebaseMessaging.getInstance().setAutoInitEnabled(isEnabled());
    }
}
