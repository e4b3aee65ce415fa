/*
 * Builds casino models from DTOs that combine a casino with its per-country profile links. The
 * single-item map copies the casino's fields and turns the link list into a country-code-to-URL
 * map, and the list overload applies it to each element in input order.
 */
package com.elrodex.entity.mapper.model;

import android.support.annotation.NonNull;

import com.elrodex.entity.dto.CasinoAndCountryProfileUrlsDTO;
import com.elrodex.entity.dto.CasinoCountryProfileDTO;
import com.elrodex.entity.model.CasinoModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CasinoModelMapper {

    @NonNull
    public CasinoModel map(@NonNull CasinoAndCountryProfileUrlsDTO dto) {
        // A missing link list is treated as empty, so the model always gets a map, possibly empty,
        // rather than null.
        List<CasinoCountryProfileDTO> countryProfileDTOs =
                dto.countryProfileUrls == null ? Collections.<CasinoCountryProfileDTO>emptyList() : dto.countryProfileUrls;
        return new CasinoModel(
                dto.casino.id,
                dto.casino.name,
                dto.casino.logoUrl,
                dto.casino.rating,
                dto.casino.profileUrl,
                mapCountryProfileUrls(countryProfileDTOs)
        );
    }

    @NonNull
    public List<CasinoModel> map(@NonNull List<CasinoAndCountryProfileUrlsDTO> dtos) {
        List<CasinoModel> models = new ArrayList<>(dtos.size());
        for (CasinoAndCountryProfileUrlsDTO dto : dtos) {
            models.add(map(dto));
        }
        return models;
    }

    @NonNull
    private Map<String, String> mapCountryProfileUrls(@NonNull List<CasinoCountryProfileDTO> countryProfileDTOs) {
        Map<String, String> models = new HashMap<>(countryProfileDTOs.size());
        for (CasinoCountryProfileDTO dto : countryProfileDTOs) {
            // A repeated country code keeps the URL of its last occurrence, because put replaces
            // the earlier value.
            models.put(dto.countryCode, dto.profileUrl);
        }
        return models;
    }
}
