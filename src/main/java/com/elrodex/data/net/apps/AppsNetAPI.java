/*
 * Contract for fetching the app list as LiveData of a Response, on top of the last-update
 * operations it inherits.
 */
package com.elrodex.data.net.apps;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.elrodex.data.net.update.LastUpdateNetAPI;
import com.elrodex.entity.Response;
import com.elrodex.entity.entry.AppEntry;

import java.util.List;

public interface AppsNetAPI extends LastUpdateNetAPI {
    @NonNull
    LiveData<Response<List<AppEntry>>> getApps();
}
