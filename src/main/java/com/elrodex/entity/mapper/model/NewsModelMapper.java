/*
 * Converts news DTOs into models in input order, copying their fields and turning the publish date
 * into display text.
 */
package com.elrodex.entity.mapper.model;

import android.support.annotation.NonNull;

import com.elrodex.entity.dto.NewsDTO;
import com.elrodex.entity.model.NewsModel;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NewsModelMapper {

    @NonNull
    public List<NewsModel> map(@NonNull List<NewsDTO> dtos) {
        List<NewsModel> models = new ArrayList<>(dtos.size());
        for (NewsDTO dto : dtos) {
            models.add(new NewsModel(
                    dto.id,
                    dto.title,
                    dto.logoUrl,
                    dto.source,
                    formatDate(dto.publishDate),
                    dto.fullArticleUrl
            ));
        }
        return models;
    }

    @NonNull
    private String formatDate(long date) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US).format(new Date(date));
    }
}
