/*
 * Copies each field of one bonus DTO into a new bonus model with no conversion, so null or default
 * values in the DTO pass through unchanged.
 */
package com.elrodex.entity.mapper.model;

import android.support.annotation.NonNull;

import com.elrodex.entity.dto.BonusDTO;
import com.elrodex.entity.model.BonusModel;

public class BonusModelMapper {

    @NonNull
    public BonusModel map(@NonNull BonusDTO dto) {
        return new BonusModel(
                dto.code,
                dto.amount,
                dto.currencyId,
                dto.isExclusive,
                dto.tooltipText,
                dto.title,
                dto.description
        );
    }
}
