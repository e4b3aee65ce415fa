/*
 * Keeps the locally stored terms in sync with the server and reports progress through one status
 * LiveData. getLastUpdate asks the server for the termsAndPrivacy timestamp. If that timestamp is
 * newer than the one saved in settings, it calls updateTerms; otherwise it reports DONE.
 * updateTerms maps the network response to a TermsDTO, and termsObserver writes it locally, saves
 * the timestamp and posts DONE. getTerms reads only local storage. The timestamp termsObserver
 * saves comes from the inherited lastUpdate map, so getLastUpdate has to finish before
 * termsObserver runs.
 */
package com.elrodex.data.repository.terms;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.Transformations;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elrodex.core.executor.ThreadExecutor;
import com.elrodex.data.local.terms.TermsLocalAPI;
import com.elrodex.data.net.terms.TermsNetAPI;
import com.elrodex.data.repository.settings.SettingsDataSource;
import com.elrodex.data.repository.update.LastUpdateRepository;
import com.elrodex.entity.Response;
import com.elrodex.entity.def.ResponseStatus;
import com.elrodex.entity.dto.TermsDTO;
import com.elrodex.entity.entry.TermsEntry;
import com.elrodex.entity.mapper.dto.TermsDTOMapper;
import com.elrodex.entity.mapper.model.TermsModelMapper;
import com.elrodex.entity.model.TermsModel;
import com.elrodex.util.LiveDataUtil;

import java.util.Map;

public class TermsRepository extends LastUpdateRepository implements TermsDataSource {
    /**
     * Shared status stream for both the timestamp check and the terms download; it holds
     * ResponseStatus codes.
     */
    @NonNull
    private final MutableLiveData<Integer> updateStatusLiveData = new MutableLiveData<>();
    @NonNull
    private final TermsLocalAPI termsLocalAPI;
    @NonNull
    private final TermsNetAPI termsNetAPI;
    @NonNull
    private final SettingsDataSource settingsRepository;
    /**
     * A null value is the mapping's marker for a non-DONE response; it is skipped because its
     * status was already reported.
     */
    @NonNull
    private final Observer<TermsDTO> termsObserver = new Observer<TermsDTO>() {
        @Override
        public void onChanged(@Nullable final TermsDTO terms) {
            if (terms != null) {
                runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        termsLocalAPI.updateAll(terms);
                        // The timestamp is saved only after updateAll returns, so settings do not
                        // get ahead of the stored terms.
                        settingsRepository.setLastTableUpdate("termsAndPrivacy", lastUpdate.get("termsAndPrivacy"));
                        // Uses postValue because setValue may only be called on the main thread,
                        // and this runs through runInBackground.
                        updateStatusLiveData.postValue(ResponseStatus.DONE);
                    }
                });
            }
        }
    };

    public TermsRepository(@NonNull ThreadExecutor executor, @NonNull TermsLocalAPI termsLocalAPI,
                           @NonNull TermsNetAPI termsNetAPI, @NonNull SettingsDataSource settingsRepository) {
        super(executor);
        this.termsLocalAPI = termsLocalAPI;
        this.termsNetAPI = termsNetAPI;
        this.settingsRepository = settingsRepository;
    }

    @Override
    public void getLastUpdate() {
        getLastUpdate(termsNetAPI, new OnUpdateListener() {
            @Override
            public void onLoading(int status) {
                updateStatusLiveData.setValue(status);
            }

            @Override
            public void onFinished(@NonNull Map<String, Long> lastUpdate) {
                // Example: the server says 1500 and settings hold 1200, so updateTerms runs; if
                // settings hold 1500, status goes to DONE. A missing key counts as 0, which leaves
                // any non-negative saved value current.
                long lastUpdateTerms = lastUpdate.containsKey("termsAndPrivacy")
                        ? lastUpdate.get("termsAndPrivacy") : 0L;

                if (settingsRepository.getLastTableUpdate("termsAndPrivacy") < lastUpdateTerms) {
                    updateTerms();
                } else {
                    // Table is up to date
                    updateStatusLiveData.setValue(ResponseStatus.DONE);
                }
            }
        }, "termsAndPrivacy");
    }

    @NonNull
    @Override
    public LiveData<TermsModel> getTerms() {
        final TermsModelMapper mapper = new TermsModelMapper();

        // A null DTO from findAll stays null instead of reaching the mapper.
        return Transformations.map(termsLocalAPI.findAll(), new Function<TermsDTO, TermsModel>() {
            @Override
            public TermsModel apply(@Nullable TermsDTO terms) {
                return terms == null ? null : mapper.map(terms);
            }
        });
    }

    @NonNull
    @Override
    public LiveData<Integer> getUpdateStatus() {
        return updateStatusLiveData;
    }

    @Override
    public void updateTerms() {
        final TermsDTOMapper mapper = new TermsDTOMapper();

        final LiveData<Response<TermsEntry>> request = termsNetAPI.getTerms();
        final LiveData<TermsDTO> liveData = Transformations.map(request, new Function<Response<TermsEntry>, TermsDTO>() {
            @Override
            public TermsDTO apply(@NonNull Response<TermsEntry> response) {
                // Only a DONE response is mapped. Any other status is written to the status stream
                // here and becomes null, which termsObserver ignores.
                if (response.status == ResponseStatus.DONE) {
                    return mapper.map(response.data);
                }

                updateStatusLiveData.setValue(response.status);
                return null;
            }
        });

        LiveDataUtil.observeUntilDone(request, liveData, termsObserver);
    }
}
