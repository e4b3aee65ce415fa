/*
 * Reads and sets the first-start flag in settings, so the help screen can tell a first launch from
 * later ones.
 */
package com.elrodex.view.model;

import android.app.Application;
import android.support.annotation.NonNull;

import com.elrodex.App;
import com.elrodex.data.repository.settings.SettingsDataSource;

public class HelpViewModel extends AnalyticsViewModel {

    @NonNull
    private final SettingsDataSource settingsRepository;

    public HelpViewModel(@NonNull final Application application) {
        super(application);
        this.settingsRepository = ((App) application).getDataSourceProvider().getSettingRepository();
    }

    public boolean isFirstStart() {
        return settingsRepository.isFirstStart();
    }

    /**
     * Takes no argument; the repository decides which value it stores.
     */
    public void setFirstStart() {
        settingsRepository.setFirstStart();
    }

}
