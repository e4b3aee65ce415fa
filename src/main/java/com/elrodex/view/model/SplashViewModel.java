/*
 * Chooses the activity that follows the splash screen and renews notification subscriptions at
 * startup. Both decisions depend only on flags in the settings repository.
 */
package com.elrodex.view.model;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.elrodex.App;
import com.elrodex.data.DataSourceProvider;
import com.elrodex.data.repository.jackpot.JackpotDataSource;
import com.elrodex.data.repository.settings.SettingsDataSource;
import com.elrodex.data.repository.user.UserDataSource;
import com.elrodex.presentation.activity.HelpActivity;
import com.elrodex.presentation.activity.MainActivity;

public class SplashViewModel extends AnalyticsViewModel {

    @NonNull
    private final SettingsDataSource settingsRepository;
    @NonNull
    private final JackpotDataSource jackpotRepository;
    @NonNull
    private final UserDataSource userRepository;


    public SplashViewModel(@NonNull Application application) {
        super(application);
        DataSourceProvider dataSourceProvider = ((App) application).getDataSourceProvider();
        settingsRepository = dataSourceProvider.getSettingRepository();
        jackpotRepository = dataSourceProvider.getJackpotRepository();
        userRepository = dataSourceProvider.getUserRepository();
    }

    public @NonNull Intent getStartIntent(@NonNull Context context, @NonNull Intent sourceIntent) {
        // On first start it opens HelpActivity, otherwise MainActivity. The extras of the
        // launching intent, when present, are copied onto the new intent.
        Intent intent = new Intent(context, settingsRepository.isFirstStart() ? HelpActivity.class : MainActivity.class);
        if (sourceIntent.getExtras() != null) {
            intent.putExtras(sourceIntent.getExtras());
        }
        return intent;
    }

    public void subscribeOnAllNotifications() {
        // Subscribes only when notifications are enabled. When they are disabled it does nothing,
        // and in particular it does not unsubscribe.
        if (settingsRepository.isNotificationsEnabled()) {
            userRepository.subscribeOnAllNotifications(true);
        }
    }
}
