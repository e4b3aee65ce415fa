package com.elrodex.util;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elrodex.entity.Response;
import com.elrodex.entity.def.ResponseStatus;

public class LiveDataUtil {

    /**
     * Passes the next value of liveData to observer once, then stops observing. The value may be
     * the one already held, and it may be null. Delivery follows the owner's lifecycle, so nothing
     * arrives while the owner is stopped, and nothing at all once it is destroyed.
     */
    public static <T> void singleCall(@NonNull LifecycleOwner owner, @NonNull final LiveData<T> liveData, @NonNull final Observer<T> observer) {
        liveData.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T value) {
                // Removed before delivery, so a value set from inside the callback is not passed
                // on again.
                liveData.removeObserver(this);
                observer.onChanged(value);
            }
        });
    }

    /**
     * Passes every value of result to observer until request has left loading (status 0), then
     * stops observing, so each finished request's LiveData is let go.
     */
    public static <T> void observeUntilDone(@NonNull final LiveData<? extends Response<?>> request, @NonNull final LiveData<T> result,
                                            @NonNull final Observer<T> observer) {
        result.observeForever(new Observer<T>() {
            @Override
            public void onChanged(@Nullable T value) {
                if (request.getValue() != null && request.getValue().status != ResponseStatus.LOADING) {
                    result.removeObserver(this);
                }
                observer.onChanged(value);
            }
        });
    }
}
