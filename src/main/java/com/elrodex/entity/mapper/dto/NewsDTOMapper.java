/*
 * Copies each news entry's id, title, logo URL, source, publish date and article URL into a
 * NewsDTO, one per entry. Input order is kept, and the publish date is passed on as stored,
 * without parsing.
 */
package com.elrodex.entity.mapper.dto;

import android.support.annotation.NonNull;

import com.elrodex.entity.dto.NewsDTO;
import com.elrodex.entity.entry.NewsEntry;

import java.util.ArrayList;
import java.util.List;

public class NewsDTOMapper {
    @NonNull
    public List<NewsDTO> map(@NonNull List<NewsEntry> newsEntries) {
        List<NewsDTO> newsDTOs = new ArrayList<>(newsEntries.size());
        for (NewsEntry newsEntry : newsEntries) {
            newsDTOs.add(
                new NewsDTO(
                    newsEntry.id,
                    newsEntry.title,
                    newsEntry.logoUrl,
                    newsEntry.source,
                    newsEntry.publishDate,
                    newsEntry.fullArticleUrl
                )
            );
        }
        return newsDTOs;
    }
}
