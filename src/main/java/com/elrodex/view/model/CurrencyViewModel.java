/*
 * Exposes the currency list and refresh status from the currency repository, and passes reads and
 * writes of the selected currency ID and code straight to it. ID and code are set through separate
 * calls, and neither setter updates the other. The getter may return null when no ID is stored.
 */
package com.elrodex.view.model;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elrodex.App;
import com.elrodex.data.repository.currency.CurrencyDataSource;
import com.elrodex.entity.model.CurrencyModel;

import java.util.List;

public class CurrencyViewModel extends AnalyticsViewModel {

    @NonNull
    private final CurrencyDataSource currencyRepository;

    public CurrencyViewModel(@NonNull Application application) {
        super(application);
        currencyRepository = ((App) application).getDataSourceProvider().getCurrencyRepository();
    }

    public LiveData<List<CurrencyModel>> getCurrencies() {
        return currencyRepository.getAllCurrencies();
    }

    public LiveData<Integer> getUpdateStatus() {
        return currencyRepository.getUpdateStatus();
    }

    public void setSelectedCurrencyId(@NonNull String currencyId) {
        currencyRepository.setSelectedCurrencyId(currencyId);
    }

    @Nullable
    public String getSelectedCurrencyId() {
        return currencyRepository.getSelectedCurrencyId();
    }

    public void setSelectedCurrencyCode(@NonNull String currencyCode) {
        currencyRepository.setSelectedCurrencyCode(currencyCode);
    }

    /**
     * The call is made only for its effect, and any return value is dropped; callers follow its
     * progress through getUpdateStatus.
     */
    public void updateCurrencies() {
        currencyRepository.getLastUpdate();
    }
}
