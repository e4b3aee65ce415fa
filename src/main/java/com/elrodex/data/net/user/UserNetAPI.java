/*
 * Contract for writing a device's notification settings and for clearing its data, with the
 * clearing progress reported through LiveData.
 */
package com.elrodex.data.net.user;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elrodex.entity.Response;

public interface UserNetAPI {

    void subscribeOnAllNotifications(@Nullable String token, @NonNull String deviceId, boolean subscribe);

    void subscribeOnJackpotNotifications(@NonNull String jackpotId, @NonNull String deviceId, boolean subscribe);

    @NonNull
    LiveData<Response<Integer>> clearUserData(@NonNull String deviceId);
}
