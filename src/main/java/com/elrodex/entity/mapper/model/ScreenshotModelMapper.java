/*
 * Maps each screenshot DTO to a model holding its full-size and thumbnail URLs, keeping input
 * order; an empty list gives an empty list.
 */
package com.elrodex.entity.mapper.model;

import android.support.annotation.NonNull;

import com.elrodex.entity.dto.ScreenshotDTO;
import com.elrodex.entity.model.ScreenshotModel;

import java.util.ArrayList;
import java.util.List;

public class ScreenshotModelMapper {

    @NonNull
    public List<ScreenshotModel> map(@NonNull List<ScreenshotDTO> dtos) {
        List<ScreenshotModel> models = new ArrayList<>(dtos.size());
        for (ScreenshotDTO dto : dtos) {
            models.add(new ScreenshotModel(
                    dto.url,
                    dto.thumbnailUrl
            ));
        }
        return models;
    }
}
