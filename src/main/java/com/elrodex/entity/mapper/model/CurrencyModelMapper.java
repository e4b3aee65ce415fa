/*
 * Converts currency DTOs to models and marks as checked the one whose id matches the id given at
 * construction.
 */
package com.elrodex.entity.mapper.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elrodex.entity.dto.CurrencyDTO;
import com.elrodex.entity.model.CurrencyModel;

import java.util.ArrayList;
import java.util.List;

public class CurrencyModelMapper {

    /**
     * Held for the mapper's lifetime; null means no currency is marked checked.
     */
    @Nullable
    private final String selectedCurrencyId;

    public CurrencyModelMapper(@Nullable String selectedCurrencyId) {
        this.selectedCurrencyId = selectedCurrencyId;
    }

    @NonNull
    public List<CurrencyModel> map(@NonNull List<CurrencyDTO> dtos) {
        List<CurrencyModel> models = new ArrayList<>(dtos.size());
        for (CurrencyDTO dto : dtos) {
            models.add(new CurrencyModel(
                    dto.id,
                    dto.name,
                    dto.code,
                    dto.isDefault,
                    dto.rate,
                    isChecked(dto.id)
            ));
        }
        return models;
    }

    private boolean isChecked(@NonNull String currencyId) {
        // Calling equals on the DTO id lets a null selection yield false. With selection "EUR",
        // only the id "EUR" is checked; with null, none is.
        return currencyId.equals(selectedCurrencyId);
    }
}
