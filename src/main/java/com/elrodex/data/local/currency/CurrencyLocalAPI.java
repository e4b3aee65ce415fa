/*
 * Contract for local currency storage: findAll exposes the stored list as LiveData, and updateAll
 * replaces it with a new list.
 */
package com.elrodex.data.local.currency;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.elrodex.entity.dto.CurrencyDTO;

import java.util.List;

public interface CurrencyLocalAPI {

    LiveData<List<CurrencyDTO>> findAll();

    void updateAll(@NonNull List<CurrencyDTO> currencies);
}
