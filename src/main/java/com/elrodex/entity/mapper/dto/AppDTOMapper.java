/*
 * Copies each app entry's id, name, logo URL and store URL into an AppDTO, one per entry and in
 * input order. An empty input returns an empty list.
 */
package com.elrodex.entity.mapper.dto;

import android.support.annotation.NonNull;

import com.elrodex.entity.dto.AppDTO;
import com.elrodex.entity.entry.AppEntry;

import java.util.ArrayList;
import java.util.List;

public class AppDTOMapper {
    @NonNull
    public List<AppDTO> map(@NonNull List<AppEntry> appEntries) {
        List<AppDTO> appDTOs = new ArrayList<>(appEntries.size());
        for (AppEntry appEntry : appEntries) {
            appDTOs.add(
                new AppDTO(
                    appEntry.id,
                    appEntry.name,
                    appEntry.logoUrl,
                    appEntry.storeUrl
                )
            );
        }
        return appDTOs;
    }
}
