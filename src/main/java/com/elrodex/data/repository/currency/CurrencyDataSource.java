/*
 * Contract for currency data: stored currencies as LiveData, the selected currency id and code, a
 * status stream, a direct refresh through updateCurrencies, and the inherited last-update check.
 */
package com.elrodex.data.repository.currency;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elrodex.data.repository.update.LastUpdateDataSource;
import com.elrodex.entity.model.CurrencyModel;

import java.util.List;

public interface CurrencyDataSource extends LastUpdateDataSource {

    @NonNull
    LiveData<List<CurrencyModel>> getAllCurrencies();

    @Nullable
    String getSelectedCurrencyId();

    void setSelectedCurrencyId(@NonNull String currencyId);

    void setSelectedCurrencyCode(@NonNull String currencyCode);

    @NonNull
    LiveData<Integer> getUpdateStatus();

    void updateCurrencies();
}
