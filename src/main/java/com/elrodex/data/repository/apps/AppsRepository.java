/*
 * Keeps the local app table in step with the server and serves it as models. getLastUpdate asks
 * the server for the "applications" timestamp. Only when that is newer than the one kept in
 * settings does updateAllApps fetch the list, map entries to DTOs and hand them to appsObserver.
 * appsObserver writes them on a background thread and then saves the timestamp.
 * updateStatusLiveData carries the statuses of that chain to callers, while getAllApps reads the
 * local table whether or not a fetch runs.
 */
package com.elrodex.data.repository.apps;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.Transformations;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elrodex.core.executor.ThreadExecutor;
import com.elrodex.data.local.apps.AppsLocalAPI;
import com.elrodex.data.net.apps.AppsNetAPI;
import com.elrodex.data.repository.settings.SettingsDataSource;
import com.elrodex.data.repository.update.LastUpdateRepository;
import com.elrodex.entity.Response;
import com.elrodex.entity.def.ResponseStatus;
import com.elrodex.entity.dto.AppDTO;
import com.elrodex.entity.entry.AppEntry;
import com.elrodex.entity.mapper.dto.AppDTOMapper;
import com.elrodex.entity.mapper.model.AppModelMapper;
import com.elrodex.entity.model.AppModel;
import com.elrodex.util.LiveDataUtil;

import java.util.List;
import java.util.Map;

public class AppsRepository extends LastUpdateRepository implements AppsDataSource {

    /**
     * Holds ResponseStatus values, set with setValue on the main thread and with postValue from
     * the background write; getUpdateStatus hands out this same object.
     */
    @NonNull
    private final MutableLiveData<Integer> updateStatusLiveData = new MutableLiveData<>();

    @NonNull
    private final AppsLocalAPI appsLocalAPI;
    @NonNull
    private final AppsNetAPI appsNetAPI;

    @NonNull
    private final SettingsDataSource settingsRepository;

    @NonNull
    private final Observer<List<AppDTO>> appsObserver = new Observer<List<AppDTO>>() {
        @Override
        public void onChanged(@Nullable final List<AppDTO> apps) {
            // Null comes from the mapping in updateAllApps when the response was not DONE; that
            // status is already published, so nothing more is set.
            if (apps == null || apps.isEmpty()) {
                // An empty list stores nothing but still ends the request.
                if (apps != null) {
                    updateStatusLiveData.setValue(ResponseStatus.DONE);
                }
                return;
            }
            // The database write runs off the calling thread, which is why the closing status is
            // posted rather than set.
            runInBackground(new Runnable() {
                @Override
                public void run() {
                    appsLocalAPI.updateAll(apps);
                    // lastUpdate is the inherited map filled by the table-update check. Saving it
                    // only after updateAll means a failed write leaves the older timestamp, so the
                    // next check fetches again.
                    settingsRepository.setLastTableUpdate("applications", lastUpdate.get("applications"));
                    updateStatusLiveData.postValue(ResponseStatus.DONE);
                }
            });
        }
    };

    public AppsRepository(@NonNull ThreadExecutor executor,
                          @NonNull AppsLocalAPI appsLocalAPI,
                          @NonNull AppsNetAPI appsNetAPI,
                          @NonNull SettingsDataSource settingsRepository) {
        super(executor);
        this.appsLocalAPI = appsLocalAPI;
        this.appsNetAPI = appsNetAPI;
        this.settingsRepository = settingsRepository;
    }

    @Override
    public void getLastUpdate() {
        getLastUpdate(appsNetAPI, new OnUpdateListener() {
            @Override
            public void onLoading(int status) {
                updateStatusLiveData.setValue(status);
            }

            @Override
            public void onFinished(@NonNull Map<String, Long> lastUpdates) {
                // A missing key counts as 0. With 100 stored and 200 from the server the list is
                // fetched; with 200 on both sides the status goes straight to DONE.
                long lastUpdate = lastUpdates.containsKey("applications") ? lastUpdates.get("applications") : 0;

                if (settingsRepository.getLastTableUpdate("applications") < lastUpdate) {
                    updateAllApps();
                } else {
                    updateStatusLiveData.setValue(ResponseStatus.DONE);
                }
            }
        }, "applications");
    }

    @Override
    @NonNull
    public LiveData<List<AppModel>> getAllApps() {
        final AppModelMapper mapper = new AppModelMapper();
        // The mapper runs again on each emission of the local query, so the models follow every
        // change written to the table.
        return Transformations.map(appsLocalAPI.findAll(), new Function<List<AppDTO>, List<AppModel>>() {
            @Override
            public List<AppModel> apply(@NonNull List<AppDTO> apps) {
                return mapper.map(apps);
            }
        });
    }

    @Override
    @NonNull
    public LiveData<Integer> getUpdateStatus() {
        return updateStatusLiveData;
    }

    private void updateAllApps() {
        final AppDTOMapper mapper = new AppDTOMapper();
        final LiveData<Response<List<AppEntry>>> request = appsNetAPI.getApps();
        final LiveData<List<AppDTO>> netResponse = Transformations.map(request, new Function<Response<List<AppEntry>>, List<AppDTO>>() {
            @Override
            public List<AppDTO> apply(@NonNull Response<List<AppEntry>> response) {
                // Any status other than DONE is forwarded to callers, and the null returned tells
                // appsObserver to skip storing.
                if (response.status == ResponseStatus.DONE) {
                    return mapper.map(response.data);
                } else {
                    updateStatusLiveData.setValue(response.status);
                    return null;
                }
            }
        });
        LiveDataUtil.observeUntilDone(request, netResponse, appsObserver);
    }

}
