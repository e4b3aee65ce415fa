/*
 * Contract for refreshing gambling data, observing the stored model and observing integer refresh
 * status, on top of the last-update checks.
 */
package com.elrodex.data.repository.gambling;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.elrodex.data.repository.update.LastUpdateDataSource;
import com.elrodex.entity.model.GamblingModel;

public interface GamblingDataSource extends LastUpdateDataSource {
    void updateGambling();

    @NonNull
    LiveData<GamblingModel> getGambling();

    @NonNull
    LiveData<Integer> getUpdateStatus();
}
