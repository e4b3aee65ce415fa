/*
 * Copies the overview, type and theme from a details DTO and reduces its video URL to an id.
 */
package com.elrodex.entity.mapper.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.elrodex.entity.dto.DetailsDTO;
import com.elrodex.entity.model.DetailsModel;
import com.elrodex.util.L;

public class DetailsModelMapper {

    private static final String HTTP = "http";
    private static final String WWW = "www";

    @NonNull
    public DetailsModel map(@NonNull DetailsDTO dto) {
        return new DetailsModel(
                dto.overview,
                dto.typeName,
                dto.themeName,
                parseVideoId(dto.videoUrl)
        );
    }

    @Nullable
    private String parseVideoId(@Nullable String url) {
        String result = null;
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith(HTTP) || url.startsWith(WWW)) {
                try {
                    result = url.substring(url.indexOf("=") + 1);
                } catch (Exception e) {
                    L.e("VideoId parsing error.", e);
                }
            } else {
                result = url;
            }
        }
        return result;
    }
}
