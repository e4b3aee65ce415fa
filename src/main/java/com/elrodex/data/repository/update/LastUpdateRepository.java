/*
 * Base for repositories that fetch per-table last-update timestamps from a LastUpdateNetAPI and
 * hand them to a listener, keeping the latest map in lastUpdate for subclasses.
 */
package com.elrodex.data.repository.update;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elrodex.core.BaseRepository;
import com.elrodex.core.executor.ThreadExecutor;
import com.elrodex.data.net.update.LastUpdateNetAPI;
import com.elrodex.entity.Response;
import com.elrodex.entity.def.ResponseStatus;

import java.util.HashMap;
import java.util.Map;

public class LastUpdateRepository extends BaseRepository {
    /**
     * Starts empty and is replaced, not merged, by each finished request's data, so keys from an
     * earlier request are lost.
     */
    @NonNull
    protected Map<String, Long> lastUpdate = new HashMap<>(1);

    protected LastUpdateRepository(@NonNull ThreadExecutor executor) {
        super(executor);
    }

    protected void getLastUpdate(@NonNull final LastUpdateNetAPI netAPI, @NonNull final OnUpdateListener onUpdateListener,
                                 @NonNull final String... tables) {
        final LiveData<Response<Map<String, Long>>> request = netAPI.getLastUpdate(tables);
        // observeForever has no lifecycle owner, so the observer detaches itself on the first
        // non-loading response. Loading ticks go to onLoading, and null values are ignored.
        request.observeForever(new Observer<Response<Map<String, Long>>>() {
            @Override
            public void onChanged(@Nullable Response<Map<String, Long>> response) {
                if (response == null) return;

                // Any status other than loading finishes the request
                if (response.status != ResponseStatus.LOADING) {
                    // Error responses also reach onFinished with whatever map they carry, so
                    // listeners must handle a missing key.
                    lastUpdate = response.data;
                    onUpdateListener.onFinished(response.data);
                    request.removeObserver(this);
                } else {
                    onUpdateListener.onLoading(response.status);
                }
            }
        });
    }

    public interface OnUpdateListener {
        void onLoading(int status);
        void onFinished(@NonNull Map<String, Long> lastUpdate);
    }
}
