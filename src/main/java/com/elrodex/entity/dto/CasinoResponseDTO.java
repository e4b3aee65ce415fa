/*
 * Plain holder, not a Room entity, that groups casinos with their restricted-country,
 * casino-software and country-profile rows so they can be handled as one result.
 */
package com.elrodex.entity.dto;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Class to hold {@link CasinoDTO}s together with their restricted countries, software and country profiles.
 */

public class CasinoResponseDTO {
    @NonNull
    public final List<CasinoDTO> casinoDTOs;

    @NonNull
    public final List<CountryDTO> countryDTOs;

    @NonNull
    public final List<CasinoSoftwareDTO> softwareDTOs;

    @NonNull
    public final List<CasinoCountryProfileDTO> casinoCountryProfileDTOs;

    public CasinoResponseDTO(
            @NonNull List<CasinoDTO> casinoDTOs,
            @NonNull List<CountryDTO> countryDTOs,
            @NonNull List<CasinoSoftwareDTO> softwareDTOs,
            @NonNull List<CasinoCountryProfileDTO> casinoCountryProfileDTOs) {
        // The lists are kept as passed, not copied, so later changes to a caller's list show
        // through these final fields.
        this.casinoDTOs = casinoDTOs;
        this.countryDTOs = countryDTOs;
        this.softwareDTOs = softwareDTOs;
        this.casinoCountryProfileDTOs = casinoCountryProfileDTOs;
    }
}
