/*
 * Expands each software entry's softwareIds into separate casino-software pairs, each tagged with
 * the casinoId argument.
 */
package com.elrodex.entity.mapper.dto;

import android.support.annotation.NonNull;

import com.elrodex.entity.dto.CasinoSoftwareDTO;
import com.elrodex.entity.entry.CasinoSoftwareEntry;

import java.util.ArrayList;
import java.util.List;

public class CasinoSoftwareDTOMapper {
    @NonNull
    public List<CasinoSoftwareDTO> map(@NonNull String casinoId, @NonNull List<CasinoSoftwareEntry> casinoSoftwareEntries) {
        // The capacity is only a hint: an entry with two ids yields two DTOs, so the output can be
        // longer than the input.
        List<CasinoSoftwareDTO> casinoSoftwareDTOs = new ArrayList<>(casinoSoftwareEntries.size());
        for (CasinoSoftwareEntry casinoSoftwareEntry : casinoSoftwareEntries) {
            for (String softwareId : casinoSoftwareEntry.softwareIds) {
                casinoSoftwareDTOs.add(
                    new CasinoSoftwareDTO(
                        casinoId,
                        softwareId
                    )
                );
            }
        }
        return casinoSoftwareDTOs;
    }
}
