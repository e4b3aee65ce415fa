/*
 * Copies each currency entry's id, name, code, default flag and rate into a CurrencyDTO, one per
 * entry and in input order. No value is converted or checked, and an empty input yields an empty
 * list.
 */
package com.elrodex.entity.mapper.dto;

import android.support.annotation.NonNull;

import com.elrodex.entity.dto.CurrencyDTO;
import com.elrodex.entity.entry.CurrencyEntry;

import java.util.ArrayList;
import java.util.List;

public class CurrencyDTOMapper {
    @NonNull
    public List<CurrencyDTO> map(@NonNull List<CurrencyEntry> currencyEntries) {
        List<CurrencyDTO> currencyDTOs = new ArrayList<>(currencyEntries.size());
        for (CurrencyEntry currencyEntry : currencyEntries) {
            currencyDTOs.add(
                new CurrencyDTO(
                    currencyEntry.id,
                    currencyEntry.name,
                    currencyEntry.code,
                    currencyEntry.isDefault,
                    currencyEntry.rate
                )
            );
        }
        return currencyDTOs;
    }
}
