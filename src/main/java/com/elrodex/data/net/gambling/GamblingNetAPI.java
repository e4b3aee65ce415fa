/*
 * Data-source contract that adds a one-shot gambling read, returned as LiveData of a Response, to
 * the last-update operations it extends.
 */
package com.elrodex.data.net.gambling;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.elrodex.data.net.update.LastUpdateNetAPI;
import com.elrodex.entity.Response;
import com.elrodex.entity.entry.GamblingEntry;

public interface GamblingNetAPI extends LastUpdateNetAPI {

    @NonNull
    LiveData<Response<GamblingEntry>> getGambling();
}
