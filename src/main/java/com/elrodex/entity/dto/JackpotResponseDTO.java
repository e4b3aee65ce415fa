/*
 * Non-entity holder gathering the seven lists that make up one jackpot response so they can be
 * passed on together; each list is non-null but may be empty.
 */
package com.elrodex.entity.dto;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Class to hold {@link JackpotDTO}s together with their casinos, casino software, restricted countries, bonuses, software and casino country profiles.
 */

public class JackpotResponseDTO {
    @NonNull
    public final List<JackpotDTO> jackpotDTOs;
    @NonNull
    public final List<CasinoDTO> casinoDTOs;
    @NonNull
    public final List<CasinoSoftwareDTO> casinoSoftwareDTOs;
    @NonNull
    public final List<CountryDTO> countryDTOs;
    @NonNull
    public final List<BonusDTO> bonusDTOs;
    @NonNull
    public final List<SoftwareDTO> softwareDTOs;
    /**
     * Despite its name this holds CasinoCountryProfileDTO rows, the same type CasinoResponseDTO
     * keeps as casinoCountryProfileDTOs.
     */
    @NonNull
    public final List<CasinoCountryProfileDTO> casinoCountryProfileUrls;

    /**
     * Each list is stored by reference without copying, so changes the caller later makes to a
     * list show up here.
     */
    public JackpotResponseDTO(
            @NonNull List<JackpotDTO> jackpotDTOs,
            @NonNull List<CasinoDTO> casinoDTOs,
            @NonNull List<CasinoSoftwareDTO> casinoSoftwareDTOs,
            @NonNull List<CountryDTO> countryDTOs,
            @NonNull List<BonusDTO> bonusDTOs,
            @NonNull List<SoftwareDTO> softwareDTOs,
            @NonNull List<CasinoCountryProfileDTO> casinoCountryProfileUrls) {
        this.jackpotDTOs = jackpotDTOs;
        this.casinoDTOs = casinoDTOs;
        this.casinoSoftwareDTOs = casinoSoftwareDTOs;
        this.countryDTOs = countryDTOs;
        this.bonusDTOs = bonusDTOs;
        this.softwareDTOs = softwareDTOs;
        this.casinoCountryProfileUrls = casinoCountryProfileUrls;
    }
}
