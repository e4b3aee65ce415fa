/*
 * Turns each software entry into a SoftwareDTO holding only its id and name, one per entry and in
 * input order. These DTOs are software definitions, separate from the casino-to-software links
 * built by CasinoSoftwareDTOMapper.
 */
package com.elrodex.entity.mapper.dto;

import android.support.annotation.NonNull;

import com.elrodex.entity.dto.SoftwareDTO;
import com.elrodex.entity.entry.SoftwareEntry;

import java.util.ArrayList;
import java.util.List;

public class SoftwareDTOMapper {
    @NonNull
    public List<SoftwareDTO> map(@NonNull List<SoftwareEntry> softwareEntries) {
        List<SoftwareDTO> softwareDTOs = new ArrayList<>(softwareEntries.size());
        for (SoftwareEntry softwareEntry : softwareEntries) {
            softwareDTOs.add(
                new SoftwareDTO(
                    softwareEntry.id,
                    softwareEntry.name
                )
            );
        }
        return softwareDTOs;
    }
}
