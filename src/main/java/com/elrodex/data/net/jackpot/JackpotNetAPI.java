/*
 * Contract for loading the combined jackpot response as LiveData, alongside the last-update
 * operations it inherits.
 */
package com.elrodex.data.net.jackpot;

import android.arch.lifecycle.LiveData;

import com.elrodex.data.net.update.LastUpdateNetAPI;
import com.elrodex.entity.Response;
import com.elrodex.entity.entry.JackpotResponseEntry;

public interface JackpotNetAPI extends LastUpdateNetAPI {

    LiveData<Response<JackpotResponseEntry>> getJackpots();
}
