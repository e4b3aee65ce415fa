/*
 * Pairs a casino and a bonus into one model by running each DTO through its own mapper; fresh
 * CasinoModelMapper and BonusModelMapper instances are built on every call, since neither keeps
 * any fields.
 */
package com.elrodex.entity.mapper.model;

import android.support.annotation.NonNull;

import com.elrodex.entity.dto.BonusDTO;
import com.elrodex.entity.dto.CasinoAndCountryProfileUrlsDTO;
import com.elrodex.entity.model.CasinoAndBonusModel;

public class CasinoAndBonusModelMapper {

    @NonNull
    public CasinoAndBonusModel map(
            @NonNull CasinoAndCountryProfileUrlsDTO casinoDto,
            @NonNull BonusDTO bonusDto
    ) {
        return new CasinoAndBonusModel(
                new CasinoModelMapper().map(casinoDto),
                new BonusModelMapper().map(bonusDto)
        );
    }
}
