/*
 * Contract for app data: stored apps as a LiveData list, a LiveData status of the current update,
 * and the inherited last-update check.
 */
package com.elrodex.data.repository.apps;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.elrodex.data.repository.update.LastUpdateDataSource;
import com.elrodex.entity.model.AppModel;

import java.util.List;

public interface AppsDataSource extends LastUpdateDataSource {

    @NonNull
    LiveData<List<AppModel>> getAllApps();

    @NonNull
    LiveData<Integer> getUpdateStatus();
}
