/*
 * Wraps a result with an int status code from ResponseStatus and an optional exception. The static
 * factories set the status for the loading, done, data-not-found and error cases.
 */
package com.elrodex.entity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elrodex.entity.def.ResponseStatus;
import com.elrodex.exception.DataNotFoundException;

public class Response<T> {
    public final int status;
    /**
     * data is required even for loading and error responses, so consumers such as
     * LastUpdateRepository pass it on without a null check.
     */
    @NonNull
    public final T data;
    @Nullable
    public final Exception error;

    public Response(int status, @NonNull T data, @Nullable Exception error) {
        this.status = status;
        this.data = data;
        this.error = error;
    }

    @NonNull
    public static <T> Response<T> loading(@NonNull T data) {
        return new Response<>(ResponseStatus.LOADING, data, null);
    }

    @NonNull
    public static <T> Response<T> done(@NonNull T data) {
        return new Response<>(ResponseStatus.DONE, data, null);
    }

    /**
     * The only factory that creates its own exception; done and loading leave error null.
     */
    @NonNull
    public static <T> Response<T> dataNotFound(@NonNull T data) {
        return new Response<>(ResponseStatus.DATA_NOT_FOUND, data, new DataNotFoundException());
    }

    @NonNull
    public static <T> Response<T> error(@NonNull T data, @Nullable Exception error) {
        return new Response<>(ResponseStatus.ERROR, data, error);
    }
}
