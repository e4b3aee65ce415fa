/*
 * Keeps a locally stored gambling record in step with the server, downloading it only when the
 * server's last-update time for the "gambling" table is newer than the one saved in settings.
 * getLastUpdate asks the network for update times, and its listener either calls updateGambling or
 * reports DONE. updateGambling maps the network response to a DTO. gamblingObserver then writes
 * that DTO to local storage on a background thread, saves the new update time and posts DONE.
 * Readers watch getGambling, which maps stored data to a model, and getUpdateStatus.
 */
package com.elrodex.data.repository.gambling;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.Transformations;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elrodex.core.executor.ThreadExecutor;
import com.elrodex.data.local.gambling.GamblingLocalAPI;
import com.elrodex.data.net.gambling.GamblingNetAPI;
import com.elrodex.data.repository.settings.SettingsDataSource;
import com.elrodex.data.repository.update.LastUpdateRepository;
import com.elrodex.entity.Response;
import com.elrodex.entity.def.ResponseStatus;
import com.elrodex.entity.dto.GamblingDTO;
import com.elrodex.entity.entry.GamblingEntry;
import com.elrodex.entity.mapper.dto.GamblingDTOMapper;
import com.elrodex.entity.mapper.model.GamblingModelMapper;
import com.elrodex.entity.model.GamblingModel;
import com.elrodex.util.LiveDataUtil;

import java.util.Map;

public class GamblingRepository extends LastUpdateRepository implements GamblingDataSource {
    @NonNull
    private final GamblingLocalAPI gamblingLocalAPI;
    @NonNull
    private final GamblingNetAPI gamblingNetAPI;
    @NonNull
    private final SettingsDataSource settingsRepository;

    /**
     * The single status stream written by the last-update listener, by the download mapping and by
     * the background save, so observers see each stage in turn.
     */
    @NonNull
    private final MutableLiveData<Integer> updateStatusLiveData = new MutableLiveData<>();
    @NonNull
    private final Observer<GamblingDTO> gamblingObserver = new Observer<GamblingDTO>() {
        @Override
        public void onChanged(@Nullable final GamblingDTO gambling) {
            // Null arrives when the mapped response was not DONE, so failures never overwrite
            // stored data.
            if (gambling != null) {
                runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        gamblingLocalAPI.updateAll(gambling);
                        // Saves the server's time from the inherited lastUpdate map rather than a
                        // local clock, so the next check skips the download until the server time
                        // changes.
                        settingsRepository.setLastTableUpdate("gambling", lastUpdate.get("gambling"));
                        // postValue is used because this runs off the main thread, where setValue
                        // is not allowed.
                        updateStatusLiveData.postValue(ResponseStatus.DONE);
                    }
                });
            }
        }
    };

    public GamblingRepository(@NonNull ThreadExecutor threadExecutor,
                              @NonNull GamblingLocalAPI gamblingLocalAPI,
                              @NonNull GamblingNetAPI gamblingNetAPI,
                              @NonNull SettingsDataSource settingsRepository) {
        super(threadExecutor);
        this.gamblingLocalAPI = gamblingLocalAPI;
        this.gamblingNetAPI = gamblingNetAPI;
        this.settingsRepository = settingsRepository;
    }

    @Override
    public void getLastUpdate() {
        getLastUpdate(gamblingNetAPI, new OnUpdateListener() {
            @Override
            public void onLoading(int status) {
                // setValue requires the main thread, so this callback must be delivered there.
                updateStatusLiveData.setValue(status);
            }

            @Override
            public void onFinished(@NonNull Map<String, Long> lastUpdate) {
                // A missing key gives server time 0. For example, stored 1500 and server 2000
                // gives 1500 < 2000, so updateGambling runs, while stored 2000 and server 2000
                // only reports DONE.
                long gambUpdate = lastUpdate.containsKey("gambling")
                        ? lastUpdate.get("gambling") : 0;
                if (settingsRepository.getLastTableUpdate("gambling") < gambUpdate) {
                    updateGambling();
                } else {
                    updateStatusLiveData.setValue(ResponseStatus.DONE);
                }
            }
        }, "gambling");
    }

    @NonNull
    @Override
    public LiveData<GamblingModel> getGambling() {
        // One mapper per call, reused for every emission of the local LiveData.
        final GamblingModelMapper mapper = new GamblingModelMapper();
        return Transformations.map(gamblingLocalAPI.findAll(), new Function<GamblingDTO, GamblingModel>() {
            @Override
            public GamblingModel apply(GamblingDTO gamblingDTO) {
                // Null from local storage, meaning nothing is stored yet, passes through as a null
                // model instead of reaching the mapper.
                return gamblingDTO == null ? null : mapper.map(gamblingDTO);
            }
        });
    }

    @NonNull
    @Override
    public LiveData<Integer> getUpdateStatus() {
        return updateStatusLiveData;
    }

    @Override
    public void updateGambling() {
        final GamblingDTOMapper mapper = new GamblingDTOMapper();
        final LiveData<Response<GamblingEntry>> request = gamblingNetAPI.getGambling();
        final LiveData<GamblingDTO> netResponse = Transformations.map(request, new Function<Response<GamblingEntry>, GamblingDTO>() {
            @Override
            public GamblingDTO apply(Response<GamblingEntry> remoteResponse) {
                // Non-DONE statuses are forwarded to the status stream and produce null, which
                // gamblingObserver ignores. setValue is allowed here because Transformations.map
                // runs its function on the main thread.
                if (remoteResponse.status == ResponseStatus.DONE) {
                    return mapper.map(remoteResponse.data);
                } else {
                    updateStatusLiveData.setValue(remoteResponse.status);
                    return null;
                }
            }

        });
        // Transformations.map only runs while netResponse has an active observer, so attaching
        // gamblingObserver here is what starts the mapping.
        LiveDataUtil.observeUntilDone(request, netResponse, gamblingObserver);
    }
}
