/*
 * Contract for notification subscriptions, clearing a user's data, and a status LiveData for the
 * clear request.
 */
package com.elrodex.data.repository.user;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

public interface UserDataSource {
    void subscribeOnAllNotifications(boolean subscribe);

    void subscribeOnJackpotNotifications(@NonNull String jpId, boolean subscribe);

    @NonNull
    LiveData<Integer> getUpdateStatus();

    void clearUserData(@NonNull String jfCuid);
}
