/*
 * Contract for jackpot data, with three lookups: full details for one id, winnings for all
 * jackpots, and amounts for one jackpot within a time range. Each is returned as LiveData of a
 * Response, alongside inherited last-update operations.
 */
package com.elrodex.data.net.details;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.elrodex.data.net.update.LastUpdateNetAPI;
import com.elrodex.entity.Response;
import com.elrodex.entity.entry.AmountEntry;
import com.elrodex.entity.entry.DetailsResponseEntry;
import com.elrodex.entity.entry.JackpotWinningsResponseEntry;

import java.util.List;

public interface DetailsNetAPI extends LastUpdateNetAPI {
    @NonNull
    LiveData<Response<DetailsResponseEntry>> getDetails(@NonNull String id);

    @NonNull
    LiveData<Response<JackpotWinningsResponseEntry>> getWinnings();

    /**
     * startTime and endTime bound the amount records by their date. The Firebase implementation
     * includes both limits.
     */
    @NonNull
    LiveData<Response<List<AmountEntry>>> getAmounts(@NonNull String jackpotId, long startTime, long endTime);
}
