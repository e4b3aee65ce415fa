/*
 * Maps screenshot entries to DTOs linked to the detailsId argument, copying each entry's id,
 * position, URL and thumbnail URL. The output follows input order, and position is copied rather
 * than recomputed, so it need not match the list order.
 */
package com.elrodex.entity.mapper.dto;

import android.support.annotation.NonNull;

import com.elrodex.entity.dto.ScreenshotDTO;
import com.elrodex.entity.entry.ScreenshotEntry;

import java.util.ArrayList;
import java.util.List;

public class ScreenshotDTOMapper {
    @NonNull
    public List<ScreenshotDTO> map(@NonNull String detailsId, @NonNull List<ScreenshotEntry> screenshotEntries) {
        List<ScreenshotDTO> screenshotDTOs = new ArrayList<>(screenshotEntries.size());
        for (ScreenshotEntry screenshotEntry : screenshotEntries) {
            screenshotDTOs.add(
                new ScreenshotDTO(
                    screenshotEntry.id,
                    detailsId,
                    screenshotEntry.position,
                    screenshotEntry.url,
                    screenshotEntry.thumbnailUrl
                )
            );
        }
        return screenshotDTOs;
    }
}
