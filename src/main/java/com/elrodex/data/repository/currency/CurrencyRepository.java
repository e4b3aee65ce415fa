/*
 * Keeps the local currency table in step with the server, serves it as models and passes the
 * selected currency id and code through to settings. getLastUpdate compares the server's
 * "currencies" timestamp with the stored one and calls updateCurrencies only when the server is
 * newer; updateCurrencies can also be called directly. Fetched entries are mapped to DTOs and
 * reach currenciesObserver, which writes them on a background thread, saves the timestamp and
 * posts DONE. Each emission of the stored table also refreshes unitsFormatter before the list is
 * mapped to models.
 */
package com.elrodex.data.repository.currency;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.Transformations;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elrodex.core.executor.ThreadExecutor;
import com.elrodex.data.local.currency.CurrencyLocalAPI;
import com.elrodex.data.net.currency.CurrencyNetAPI;
import com.elrodex.data.repository.settings.SettingsDataSource;
import com.elrodex.data.repository.update.LastUpdateRepository;
import com.elrodex.entity.Response;
import com.elrodex.entity.def.ResponseStatus;
import com.elrodex.entity.dto.CurrencyDTO;
import com.elrodex.entity.entry.CurrencyEntry;
import com.elrodex.entity.mapper.dto.CurrencyDTOMapper;
import com.elrodex.entity.mapper.model.CurrencyModelMapper;
import com.elrodex.entity.model.CurrencyModel;
import com.elrodex.presentation.formatter.UnitsFormatter;
import com.elrodex.util.LiveDataUtil;

import java.util.List;
import java.util.Map;

public class CurrencyRepository extends LastUpdateRepository implements CurrencyDataSource {

    /**
     * Shared status for the check-and-fetch chain: the listener, the response mapping and the
     * observer all write to it, and getUpdateStatus returns it.
     */
    @NonNull
    private final MutableLiveData<Integer> updateStatusLiveData = new MutableLiveData<>();

    @NonNull
    private final CurrencyLocalAPI currencyLocalAPI;

    @NonNull
    private final CurrencyNetAPI currencyNetAPI;

    @NonNull
    private final SettingsDataSource settingsRepository;

    /**
     * Given the stored currency list and settings on every emission of getAllCurrencies.
     */
    @NonNull
    private final UnitsFormatter unitsFormatter;

    @NonNull
    private final Observer<List<CurrencyDTO>> currenciesObserver = new Observer<List<CurrencyDTO>>() {
        @Override
        public void onChanged(@Nullable final List<CurrencyDTO> currencies) {
            // Null means the response was not DONE and its status has already been published.
            if (currencies == null || currencies.isEmpty()) {
                // An empty list stores nothing but still ends the request.
                if (currencies != null) {
                    updateStatusLiveData.setValue(ResponseStatus.DONE);
                }
                return;
            }
            // The write runs off the calling thread, so the final status is posted, not set.
            runInBackground(new Runnable() {
                @Override
                public void run() {
                    currencyLocalAPI.updateAll(currencies);
                    // Runs after the write, so the stored timestamp moves forward only once the
                    // rows are saved. A fetch made before any table-update check stores 0.
                    settingsRepository.setLastTableUpdate("currencies", lastUpdate.containsKey("currencies") ? lastUpdate.get("currencies") : 0);
                    updateStatusLiveData.postValue(ResponseStatus.DONE);
                }
            });
        }
    };

    public CurrencyRepository(@NonNull ThreadExecutor executor,
                              @NonNull CurrencyLocalAPI currencyLocalAPI,
                              @NonNull CurrencyNetAPI currencyNetAPI,
                              @NonNull SettingsDataSource settingsRepository,
                              @NonNull UnitsFormatter unitsFormatter) {
        super(executor);
        this.currencyLocalAPI = currencyLocalAPI;
        this.currencyNetAPI = currencyNetAPI;
        this.settingsRepository = settingsRepository;
        this.unitsFormatter = unitsFormatter;
    }

    @Override
    public void getLastUpdate() {
        getLastUpdate(currencyNetAPI, new OnUpdateListener() {
            @Override
            public void onLoading(int status) {
                updateStatusLiveData.setValue(status);
            }

            @Override
            public void onFinished(@NonNull Map<String, Long> lastUpdates) {
                // A missing key counts as 0, so with no server value and 0 stored the test 0 < 0
                // fails and DONE is set without fetching.
                long lastUpdate = lastUpdates.containsKey("currencies") ? lastUpdates.get("currencies") : 0;

                if (settingsRepository.getLastTableUpdate("currencies") < lastUpdate) {
                    updateCurrencies();
                } else {
                    updateStatusLiveData.setValue(ResponseStatus.DONE);
                }
            }
        }, "currencies");
    }

    @Override
    @NonNull
    public LiveData<List<CurrencyModel>> getAllCurrencies() {
        // The selected id is read once here and the mapper keeps that value, so after
        // setSelectedCurrencyId a caller needs a fresh getAllCurrencies to see the new selection.
        final CurrencyModelMapper mapper = new CurrencyModelMapper(getSelectedCurrencyId());
        return Transformations.map(currencyLocalAPI.findAll(), new Function<List<CurrencyDTO>, List<CurrencyModel>>() {
            @Override
            public List<CurrencyModel> apply(@NonNull List<CurrencyDTO> currencies) {
                // Runs inside Transformations.map on the main thread, before mapping, so the
                // formatter's currency data follows the table on each change.
                unitsFormatter.updateCurrencies(currencies, settingsRepository);
                return mapper.map(currencies);
            }
        });
    }

    @Override
    @NonNull
    public LiveData<Integer> getUpdateStatus() {
        return updateStatusLiveData;
    }

    @Override
    @Nullable
    public String getSelectedCurrencyId() {
        // No value is cached here; each call reads from the settings repository.
        return settingsRepository.getSelectedCurrencyId();
    }

    @Override
    public void setSelectedCurrencyId(@NonNull String currencyId) {
        settingsRepository.setSelectedCurrencyId(currencyId);
    }

    @Override
    public void setSelectedCurrencyCode(@NonNull String currencyCode) {
        settingsRepository.setSelectedCurrencyCode(currencyCode);
    }

    @Override
    public void updateCurrencies() {
        final CurrencyDTOMapper mapper = new CurrencyDTOMapper();
        final LiveData<Response<List<CurrencyEntry>>> request = currencyNetAPI.getCurrencies();
        final LiveData<List<CurrencyDTO>> netResponse = Transformations.map(request, new Function<Response<List<CurrencyEntry>>, List<CurrencyDTO>>() {
            @Override
            public List<CurrencyDTO> apply(@NonNull Response<List<CurrencyEntry>> response) {
                // Other statuses go to callers and yield null, which currenciesObserver skips.
                if (response.status == ResponseStatus.DONE) {
                    return mapper.map(response.data);
                } else {
                    updateStatusLiveData.setValue(response.status);
                    return null;
                }
            }
        });
        LiveDataUtil.observeUntilDone(request, netResponse, currenciesObserver);
    }


}
