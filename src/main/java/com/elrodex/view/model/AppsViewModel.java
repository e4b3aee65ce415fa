/*
 * Exposes the apps list and its refresh status from the apps repository as LiveData, and starts a
 * refresh on request.
 */
package com.elrodex.view.model;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.elrodex.App;
import com.elrodex.data.repository.apps.AppsDataSource;
import com.elrodex.entity.model.AppModel;

import java.util.List;

public class AppsViewModel extends AnalyticsViewModel {

    @NonNull
    private final AppsDataSource appsRepository;

    public AppsViewModel(@NonNull Application application) {
        super(application);
        appsRepository = ((App) application).getDataSourceProvider().getAppsRepository();
    }

    public LiveData<List<AppModel>> getApps() {
        return appsRepository.getAllApps();
    }

    public LiveData<Integer> getUpdateStatus() {
        return appsRepository.getUpdateStatus();
    }

    public void updateApps() {
        // The call is made only for its effect, and any return value is discarded; progress is
        // observed through getUpdateStatus.
        appsRepository.getLastUpdate();
    }
}
