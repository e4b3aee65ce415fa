/*
 * Flattens a list of casino responses into one CasinoResponseDTO with four lists: the casinos,
 * plus the restricted countries, software links and country profiles of every casino. Helper
 * mappers build each casino's child lists, which are appended in casino order, so the first
 * casino's children come first. The integer rating is rescaled to a float before it goes into the
 * CasinoDTO.
 */
package com.elrodex.entity.mapper.dto;

import android.support.annotation.NonNull;

import com.elrodex.entity.dto.CasinoCountryProfileDTO;
import com.elrodex.entity.dto.CasinoDTO;
import com.elrodex.entity.dto.CasinoResponseDTO;
import com.elrodex.entity.dto.CasinoSoftwareDTO;
import com.elrodex.entity.dto.CountryDTO;
import com.elrodex.entity.entry.CasinoResponseEntry;

import java.util.ArrayList;
import java.util.List;

public class CasinoResponseDTOMapper {
    /**
     * With RATING_STEP this scales ratings linearly, so a raw 100 becomes 5.
     */
    private final static float MAX_RATING = 100f;
    private final static float RATING_STEP = 5f;
    @NonNull
    public CasinoResponseDTO map(@NonNull List<CasinoResponseEntry> casinoResponseEntries) {
        List<CasinoDTO> casinoDTOs = new ArrayList<>(casinoResponseEntries.size());
        // These three lists grow by a varying number per casino, so unlike casinoDTOs they are not
        // presized.
        List<CountryDTO> countryDTOs = new ArrayList<>();
        List<CasinoSoftwareDTO> softwareDTOs = new ArrayList<>();
        List<CasinoCountryProfileDTO> casinoCountryProfileDTOs = new ArrayList<>();

        RestrictedCountryDTOMapper restrictedCountryDTOMapper = new RestrictedCountryDTOMapper();
        CasinoSoftwareDTOMapper casinoSoftwareDTOMapper = new CasinoSoftwareDTOMapper();
        CasinoCountryProfileDTOMapper casinoCountryProfileDTOMapper = new CasinoCountryProfileDTOMapper();

        for (CasinoResponseEntry casinoResponseEntry : casinoResponseEntries) {
            countryDTOs.addAll(restrictedCountryDTOMapper.map(casinoResponseEntry.id, casinoResponseEntry.restrictedCountries));
            softwareDTOs.addAll(casinoSoftwareDTOMapper.map(casinoResponseEntry.id, casinoResponseEntry.software));
            // No casino id is passed, because each profile entry carries its own.
            casinoCountryProfileDTOs.addAll(casinoCountryProfileDTOMapper.map(casinoResponseEntry.countryProfileUrls));

            casinoDTOs.add(
                new CasinoDTO(
                    casinoResponseEntry.id,
                    casinoResponseEntry.name,
                    casinoResponseEntry.logoUrl,
                    calculateRating(casinoResponseEntry.rating),
                    casinoResponseEntry.profileUrl,
                    casinoResponseEntry.isDefault,
                    casinoResponseEntry.isDraft,
                    casinoResponseEntry.isInverted
                )
            );
        }

        return new CasinoResponseDTO(
            casinoDTOs,
            countryDTOs,
            softwareDTOs,
            casinoCountryProfileDTOs
        );
    }

    /**
     * The int is multiplied by a float, so the math stays in float and does not truncate: 80 gives
     * 4.0 and 37 gives 1.85.
     */
    private float calculateRating(int rating) {
        return rating * RATING_STEP / MAX_RATING;
    }
}
