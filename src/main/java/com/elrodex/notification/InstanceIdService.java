/*
 * Reacts to Firebase instance ID token refreshes by storing the new token and renewing the
 * notification subscriptions through the app's settings and user repositories.
 */
package com.elrodex.notification;

import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.elrodex.App;
import com.elrodex.data.repository.settings.SettingsDataSource;
import com.elrodex.data.repository.user.UserDataSource;
import com.elrodex.util.L;

public class InstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        SettingsDataSource settingsRepository = ((App) getApplication()).getDataSourceProvider().getSettingRepository();
        UserDataSource userRepository = ((App) getApplication()).getDataSourceProvider().getUserRepository();

        String newToken = FirebaseInstanceId.getInstance().getToken();
        String oldToken = settingsRepository.getUserToken();

        // Work happens only when the token is non-empty, differs from the stored one, and
        // notifications are enabled. Otherwise the stored token stays unchanged, and a later
        // refresh compares against that old value.
        if (!TextUtils.isEmpty(newToken) && !newToken.equals(oldToken)) {
            if (settingsRepository.isNotificationsEnabled()) {
                settingsRepository.setUserToken(newToken);
                userRepository.subscribeOnAllNotifications(true);
                L.d("User token " + settingsRepository.getUserToken());
            }
        }
    }
}
