/*
 * Serves one jackpot's details, amounts, winnings, statistic, screenshots and games from the local
 * store, mapping each query to models, and refreshes details and amounts from the network.
 * updateDetails maps a DONE response to one DTO that detailsObserver writes in a single background
 * call. getAllAmounts watches a stored amount date, fetches the missing range through
 * updateAmounts when needed and then follows the stored amounts, which amountsObserver writes in
 * the background. Only the amount path reports status, through amountsUpdateStatusLiveData;
 * details fetches publish none.
 */
package com.elrodex.data.repository.details;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.Transformations;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.github.mikephil.charting.data.Entry;
import com.elrodex.core.BaseRepository;
import com.elrodex.core.executor.ThreadExecutor;
import com.elrodex.data.local.details.DetailsLocalAPI;
import com.elrodex.data.net.details.DetailsNetAPI;
import com.elrodex.entity.Response;
import com.elrodex.entity.def.ResponseStatus;
import com.elrodex.entity.dto.AmountDTO;
import com.elrodex.entity.dto.DetailsDTO;
import com.elrodex.entity.dto.DetailsResponseDTO;
import com.elrodex.entity.dto.GameDTO;
import com.elrodex.entity.dto.ScreenshotDTO;
import com.elrodex.entity.dto.WinningDTO;
import com.elrodex.entity.entry.AmountEntry;
import com.elrodex.entity.entry.DetailsResponseEntry;
import com.elrodex.entity.mapper.dto.AmountDTOMapper;
import com.elrodex.entity.mapper.dto.DetailsResponseDTOMapper;
import com.elrodex.entity.mapper.model.ChartModelMapper;
import com.elrodex.entity.mapper.model.DetailsModelMapper;
import com.elrodex.entity.mapper.model.GameModelMapper;
import com.elrodex.entity.mapper.model.ScreenshotModelMapper;
import com.elrodex.entity.mapper.model.StatisticModelMapper;
import com.elrodex.entity.mapper.model.WinningModelMapper;
import com.elrodex.entity.model.DetailsModel;
import com.elrodex.entity.model.ScreenshotModel;
import com.elrodex.entity.model.StatisticModel;
import com.elrodex.entity.model.WinningModel;
import com.elrodex.util.LiveDataUtil;

import java.util.List;

public class DetailsRepository extends BaseRepository implements DetailsDataSource {

    /**
     * Written by getAllAmounts, by the amount response mapping and by amountsObserver; the details
     * path never touches it.
     */
    @NonNull
    private final MutableLiveData<Integer> amountsUpdateStatusLiveData = new MutableLiveData<>();

    @NonNull
    private final DetailsLocalAPI detailsLocalAPI;
    @NonNull
    private final DetailsNetAPI detailsNetAPI;

    @NonNull
    private final Observer<List<AmountDTO>> amountsObserver = new Observer<List<AmountDTO>>() {
        @Override
        public void onChanged(@Nullable final List<AmountDTO> amounts) {
            // Null follows a status other than DONE, which is already published. An empty list
            // also returns here without posting DONE, so the status keeps its previous value.
            if (amounts == null || amounts.isEmpty()) {
                return;
            }
            runInBackground(new Runnable() {
                @Override
                public void run() {
                    // Runs off the calling thread, hence postValue for the closing status.
                    detailsLocalAPI.updateAllAmounts(amounts);
                    amountsUpdateStatusLiveData.postValue(ResponseStatus.DONE);
                }
            });
        }
    };

    @NonNull
    private final Observer<DetailsResponseDTO> detailsObserver = new Observer<DetailsResponseDTO>() {
        @Override
        public void onChanged(@Nullable final DetailsResponseDTO details) {
            // Null follows a status other than DONE; nothing is written and no status is set.
            if (details == null) {
                return;
            }
            runInBackground(new Runnable() {
                @Override
                public void run() {
                    // Details, winnings, screenshots and games are stored in one call keyed by the
                    // id inside the mapped details.
                    detailsLocalAPI.updateDetails(details.details.id, details.details, details.winnings, details.screenshots, details.games);
                }
            });
        }
    };

    public DetailsRepository(@NonNull ThreadExecutor executor, @NonNull DetailsLocalAPI detailsLocalAPI, @NonNull DetailsNetAPI detailsNetAPI) {
        super(executor);
        this.detailsLocalAPI = detailsLocalAPI;
        this.detailsNetAPI = detailsNetAPI;
    }

    @Override
    @NonNull
    public LiveData<Integer> getAmountsUpdateStatus() {
        return amountsUpdateStatusLiveData;
    }

    @Override
    @NonNull
    public LiveData<DetailsModel> getDetails(@NonNull String jackpotId) {
        final DetailsModelMapper mapper = new DetailsModelMapper();
        return Transformations.map(detailsLocalAPI.findDetails(jackpotId), new Function<DetailsDTO, DetailsModel>() {
            @Override
            public DetailsModel apply(DetailsDTO details) {
                // A null from the query becomes DetailsModel.empty(), so observers never receive
                // null.
                return details == null ? DetailsModel.empty() : mapper.map(details);
            }
        });
    }

    @Override
    public void updateDetails(@NonNull final String jackpotId) {
        final DetailsResponseDTOMapper mapper = new DetailsResponseDTOMapper();
        final LiveData<Response<DetailsResponseEntry>> request = detailsNetAPI.getDetails(jackpotId);
        final LiveData<DetailsResponseDTO> netResponse = Transformations.map(request, new Function<Response<DetailsResponseEntry>, DetailsResponseDTO>() {
            @Override
            public DetailsResponseDTO apply(Response<DetailsResponseEntry> response) {
                // Only status 1 carries details. Other statuses hold the empty placeholder and map
                // to null, which detailsObserver skips, so the stored details are kept.
                if (response.status != ResponseStatus.DONE) {
                    return null;
                }
                return mapper.map(jackpotId, response.data.details, response.data.winnings, response.data.screenshots, response.data.games);
            }
        });
        LiveDataUtil.observeUntilDone(request, netResponse, detailsObserver);
    }


    /**
     * Serves stored amounts from startDate on, first fetching from the server when the oldest
     * stored amount is later than startDate or nothing is stored.
     */
    @Override
    @NonNull
    public LiveData<List<Entry>> getAllAmounts(@NonNull final String jackpotId, final long startDate) {
        // Collects the stored amounts. It first watches the stored amount date, and only after the
        // fetch decision does it attach the amounts query.
        final MediatorLiveData<List<AmountDTO>> amountsMediatorLiveData = new MediatorLiveData<>();

        final LiveData<Long> lastAmountDateLiveData = detailsLocalAPI.findLastAmountDate(jackpotId);
        amountsMediatorLiveData.addSource(lastAmountDateLiveData, new Observer<Long>() {
            @Override
            public void onChanged(@Nullable Long lastAmountDateValue) {
                // A null date is read as 0, the value that means nothing is stored.
                long lastAmountDate = lastAmountDateValue == null ? 0 : lastAmountDateValue;
                // With nothing stored the request runs up to now: startDate 1000 and current time
                // T ask for 1000 to T-1. Otherwise it ends just before the stored date.
                long endDate = lastAmountDate == 0 ? System.currentTimeMillis() : lastAmountDate;

                // With startDate 1000 and oldest stored amount 5000, amounts 1000 to 4999 are
                // requested. The date source is then dropped, so the rows that fetch stores do not
                // set off another request.
                if (lastAmountDate > startDate || lastAmountDate == 0) {
                    updateAmounts(jackpotId, startDate, endDate - 1);
                    amountsMediatorLiveData.removeSource(lastAmountDateLiveData);
                } else {
                    // Stored amounts already reach back to startDate, so no request is made and
                    // DONE is set at once; the date source stays attached, and a later date change
                    // runs this check again.
                    amountsUpdateStatusLiveData.setValue(ResponseStatus.DONE);
                }

                // Every list from the stored query starting at startDate is passed on, so stored
                // rows show at once and fetched rows appear once amountsObserver has written them.
                amountsMediatorLiveData.addSource(detailsLocalAPI.findAllAmounts(jackpotId, startDate), new Observer<List<AmountDTO>>() {
                    @Override
                    public void onChanged(@Nullable List<AmountDTO> amounts) {
                        amountsMediatorLiveData.setValue(amounts);
                    }
                });
            }
        });

        // Each stored list is turned into chart Entry points for the returned LiveData.
        final ChartModelMapper mapper = new ChartModelMapper();
        return Transformations.map(amountsMediatorLiveData, new Function<List<AmountDTO>, List<Entry>>() {
            @Override
            public List<Entry> apply(List<AmountDTO> amounts) {
                return mapper.map(amounts);
            }
        });
    }

    @Override
    public void updateAmounts(@NonNull final String jackpotId, long startDate, long endDate) {
        final AmountDTOMapper mapper = new AmountDTOMapper();
        final LiveData<Response<List<AmountEntry>>> request = detailsNetAPI.getAmounts(jackpotId, startDate, endDate);
        final LiveData<List<AmountDTO>> netResponse = Transformations.map(request, new Function<Response<List<AmountEntry>>, List<AmountDTO>>() {
            @Override
            public List<AmountDTO> apply(Response<List<AmountEntry>> response) {
                // Other statuses are published on the amount status and return null, which
                // amountsObserver skips.
                if (response.status == ResponseStatus.DONE) {
                    return mapper.map(jackpotId, response.data);
                } else {
                    amountsUpdateStatusLiveData.setValue(response.status);
                    return null;
                }
            }
        });
        LiveDataUtil.observeUntilDone(request, netResponse, amountsObserver);
    }

    @Override
    @NonNull
    public LiveData<List<WinningModel>> getAllWinnings(@NonNull String jackpotId) {
        final WinningModelMapper mapper = new WinningModelMapper();
        // Re-maps on every change to the stored winnings of this jackpot.
        return Transformations.map(detailsLocalAPI.findAllWinnings(jackpotId), new Function<List<WinningDTO>, List<WinningModel>>() {
            @Override
            public List<WinningModel> apply(List<WinningDTO> dto) {
                return mapper.map(dto);
            }
        });
    }

    @Override
    @NonNull
    public LiveData<StatisticModel> getStatistic(@NonNull String jackpotId) {
        final StatisticModelMapper mapper = new StatisticModelMapper();
        // Reads the same winnings query as getAllWinnings, but the mapper reduces the whole list
        // to one StatisticModel.
        return Transformations.map(detailsLocalAPI.findAllWinnings(jackpotId), new Function<List<WinningDTO>, StatisticModel>() {
            @Override
            public StatisticModel apply(List<WinningDTO> dto) {
                return mapper.map(dto);
            }
        });
    }

    @Override
    @NonNull
    public LiveData<List<ScreenshotModel>> getAllScreenshots(@NonNull String jackpotId) {
        final ScreenshotModelMapper mapper = new ScreenshotModelMapper();
        // Screenshots follow the stored rows for this jackpot.
        return Transformations.map(detailsLocalAPI.findAllScreenshots(jackpotId), new Function<List<ScreenshotDTO>, List<ScreenshotModel>>() {
            @Override
            public List<ScreenshotModel> apply(List<ScreenshotDTO> dto) {
                return mapper.map(dto);
            }
        });
    }

    @Override
    @NonNull
    public LiveData<String> getAllGames(@NonNull String jackpotId) {
        final GameModelMapper mapper = new GameModelMapper();
        // The stored games list is mapped to a single String rather than a list.
        return Transformations.map(detailsLocalAPI.findAllGames(jackpotId), new Function<List<GameDTO>, String>() {
            @Override
            public String apply(List<GameDTO> dto) {
                return mapper.map(dto);
            }
        });
    }
}
