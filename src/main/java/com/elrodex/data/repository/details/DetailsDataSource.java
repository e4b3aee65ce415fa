/*
 * Contract for one jackpot's detail data, each read keyed by jackpot id: details, chart Entry
 * points of amounts from a start date, winnings, a statistic, screenshots and games as one String.
 * updateDetails and updateAmounts refresh from the network, and getAmountsUpdateStatus reports the
 * amount fetches.
 */
package com.elrodex.data.repository.details;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.github.mikephil.charting.data.Entry;
import com.elrodex.entity.model.DetailsModel;
import com.elrodex.entity.model.ScreenshotModel;
import com.elrodex.entity.model.StatisticModel;
import com.elrodex.entity.model.WinningModel;

import java.util.List;

public interface DetailsDataSource {

    @NonNull
    LiveData<Integer> getAmountsUpdateStatus();

    @NonNull
    LiveData<DetailsModel> getDetails(@NonNull String jackpotId);

    void updateDetails(@NonNull String jackpotId);

    @NonNull
    LiveData<List<Entry>> getAllAmounts(@NonNull String jackpotId, long startDate);

    /**
     * startDate and endDate bound the amounts requested from the server.
     */
    void updateAmounts(@NonNull String jackpotId, long startDate, long endDate);

    @NonNull
    LiveData<List<WinningModel>> getAllWinnings(@NonNull String jackpotId);

    @NonNull
    LiveData<StatisticModel> getStatistic(@NonNull String jackpotId);

    @NonNull
    LiveData<List<ScreenshotModel>> getAllScreenshots(@NonNull String jackpotId);

    @NonNull
    LiveData<String> getAllGames(@NonNull String jackpotId);
}
