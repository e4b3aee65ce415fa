/*
 * Keeps a device's notification state in Firebase. A push token lives under
 * users/<deviceId>/token, and a true flag per jackpot under
 * subscriptions/<jackpotId>/users/<deviceId>. The two subscribe methods are fire-and-forget writes
 * whose failures are only logged. clearUserData is the asynchronous path: it creates a fresh
 * LiveData and reads the whole subscriptions node. It then maps the device's entry under every
 * jackpot to null and removes them with one root-level updateChildren call, reporting
 * ResponseStatus codes through the LiveData.
 */
package com.elrodex.data.net.user;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.elrodex.core.BaseNetAPI;
import com.elrodex.core.executor.ThreadExecutor;
import com.elrodex.entity.Response;
import com.elrodex.entity.def.ResponseStatus;

import java.util.HashMap;
import java.util.Map;

public class FirebaseUserNetAPI extends BaseNetAPI implements UserNetAPI {

    private static final String TOKEN = "token";

    /**
     * Replaced on every clearUserData call; each call's callbacks keep the LiveData it returned.
     */
    private MutableLiveData<Response<Integer>> userLiveData;

    public FirebaseUserNetAPI(@NonNull ThreadExecutor executor, @NonNull FirebaseDatabase database) {
        super(executor, database);
    }

    @Override
    public void subscribeOnAllNotifications(@Nullable String token, final @NonNull String deviceId, boolean subscribe) {
        // Writing null removes the stored token
        String value = subscribe ? token : null;

        // No result reaches the caller; a failed write is only logged under users.
        getTable("users").child(deviceId).child(TOKEN).setValue(value)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        logException("users", e);
                    }
                });
    }

    @Override
    public void subscribeOnJackpotNotifications(@NonNull String jackpotId, final @NonNull String deviceId,
                                                boolean subscribe) {
        // An empty deviceId skips the write entirely.
        if (!TextUtils.isEmpty(deviceId)) {
            // Storing null when unsubscribing deletes the device's entry rather than leaving a
            // false flag.
            getTable("subscriptions").child(jackpotId).child("users")
                    .child(deviceId).setValue(subscribe ? true : null)
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            logException("subscriptions", e);
                        }
                    });
        }
    }

    @Override
    @NonNull
    public LiveData<Response<Integer>> clearUserData(@NonNull String deviceId) {
        // Order matters: initLoading must replace userLiveData before loadSubscriptions copies it.
        // The field is returned after both, so the caller receives this call's LiveData.
        initLoading();
        loadSubscriptions(deviceId);

        return userLiveData;
    }

    // Status codes: 0 - loading, 1 - cleared, 2 - failed
    private void initLoading() {
        userLiveData = new MutableLiveData<>();
        userLiveData.setValue(Response.loading(ResponseStatus.LOADING));
    }

    private void loadSubscriptions(final @NonNull String deviceId) {
        final Map<String, Object> userData = new HashMap<>();
        // The local copy binds the listeners to this call's LiveData. If the callbacks read the
        // field instead, a second clearUserData before the read finished would redirect this
        // call's result to the newer LiveData.
        final MutableLiveData<Response<Integer>> userLiveData = this.userLiveData;

        getTable("subscriptions").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (isDataExists(snapshot)) {
                    userData.putAll(findUserSubscriptions(deviceId, snapshot));
                }

                // Runs even when the node is missing, so the caller still gets a final status from
                // the update listeners.
                startClearingData(userData, userLiveData);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                logException("subscriptions", error.toException());
                // A failed read ends here with an error, and no removal is attempted.
                userLiveData.setValue(Response.error(ResponseStatus.ERROR, error.toException()));
            }
        });
    }

    // Maps each subscription path of the device to null so that updateChildren removes it
    @NonNull
    private Map<String, Object> findUserSubscriptions(@NonNull String deviceId, @NonNull DataSnapshot snapshot) {
        Map<String, Object> userSubscriptions = new HashMap<>();

        // Every jackpot gets an entry, whether or not the device is listed under it. For jackpots
        // a and b and device d1, both subscriptions/a/users/d1 and subscriptions/b/users/d1 map to
        // null.
        for (DataSnapshot jackpotSnapshot : snapshot.getChildren()) {
            userSubscriptions.put(buildSubscriptionPath(jackpotSnapshot.getKey(), deviceId), null);
        }

        return userSubscriptions;
    }

    @NonNull
    private String buildSubscriptionPath(@NonNull String jackpotId, @NonNull String deviceId) {
        // The path is relative to the database root, which is why startClearingData applies the
        // map through getRoot.
        return "subscriptions/" + jackpotId + "/users/" + deviceId;
    }

    private void startClearingData(@NonNull Map<String, Object> userData,
                                   @NonNull final MutableLiveData<Response<Integer>> userLiveData) {
        // A multi-path updateChildren applies all removals atomically, so either every entry goes
        // or none does; the token under users is not touched.
        getRoot().updateChildren(userData)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        userLiveData.setValue(Response.done(ResponseStatus.DONE));
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        logException("users", e);
                        logException("subscriptions", e);
                        userLiveData.setValue(Response.error(ResponseStatus.ERROR, e));
                    }
                });
    }
}
