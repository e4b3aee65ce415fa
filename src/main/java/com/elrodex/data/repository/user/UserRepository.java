/*
 * Sends user requests through UserNetAPI, reading the token and device id from settings. The two
 * subscribe calls report nothing. Only clearUserData feeds statusLiveData, from LOADING to the
 * server's final status.
 */
package com.elrodex.data.repository.user;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elrodex.data.net.user.UserNetAPI;
import com.elrodex.data.repository.settings.SettingsDataSource;
import com.elrodex.entity.Response;
import com.elrodex.entity.def.ResponseStatus;

public class UserRepository implements UserDataSource {
    /**
     * Written only by clearUserData, so it does not reflect subscription requests.
     */
    @NonNull
    private final MutableLiveData<Integer> statusLiveData = new MutableLiveData<>();
    @NonNull
    private final UserNetAPI userNetAPI;
    @NonNull
    private final SettingsDataSource settingsRepository;

    public UserRepository(@NonNull UserNetAPI userNetAPI, @NonNull SettingsDataSource settingsRepository) {
        this.userNetAPI = userNetAPI;
        this.settingsRepository = settingsRepository;
    }

    @Override
    public void subscribeOnAllNotifications(boolean subscribe) {
        userNetAPI.subscribeOnAllNotifications(settingsRepository.getUserToken(),
                settingsRepository.getDeviceId(), subscribe);
    }

    /**
     * Unlike the all-notifications call, this sends the device id without the user token.
     */
    @Override
    public void subscribeOnJackpotNotifications(@NonNull String jpId, boolean subscribe) {
        userNetAPI.subscribeOnJackpotNotifications(jpId, settingsRepository.getDeviceId(), subscribe);
    }

    @Override
    @NonNull
    public LiveData<Integer> getUpdateStatus() {
        return statusLiveData;
    }

    /**
     * Must be called on the main thread, because it calls setValue on statusLiveData directly.
     */
    @Override
    public void clearUserData(@NonNull String jfCuid) {
        // LOADING is set before the request is made, so observers see it at once.
        statusLiveData.setValue(ResponseStatus.LOADING);

        final LiveData<Response<Integer>> request = userNetAPI.clearUserData(jfCuid);
        request.observeForever(new Observer<Response<Integer>>() {
            @Override
            public void onChanged(@Nullable Response<Integer> response) {
                // A null response is reported as 2, the error status. The observer detaches once
                // the status is no longer loading.
                if (response == null || response.status != ResponseStatus.LOADING) {
                    request.removeObserver(this);
                }
                // The final status is still published after the observer detaches, so watchers see
                // DONE or ERROR once per request.
                statusLiveData.setValue(response != null ? response.status : ResponseStatus.ERROR);
            }
        });
    }
}
