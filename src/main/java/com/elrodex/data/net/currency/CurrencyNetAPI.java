/*
 * Contract for fetching the currency list as LiveData of a Response, alongside the last-update
 * operations inherited from LastUpdateNetAPI.
 */
package com.elrodex.data.net.currency;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.elrodex.data.net.update.LastUpdateNetAPI;
import com.elrodex.entity.Response;
import com.elrodex.entity.entry.CurrencyEntry;

import java.util.List;

public interface CurrencyNetAPI extends LastUpdateNetAPI {
    @NonNull
    LiveData<Response<List<CurrencyEntry>>> getCurrencies();
}
