/*
 * Converts a list of app DTOs into app models one to one, copying id, name, logo URL and store URL
 * in input order; an empty input gives an empty list.
 */
package com.elrodex.entity.mapper.model;

import android.support.annotation.NonNull;

import com.elrodex.entity.dto.AppDTO;
import com.elrodex.entity.model.AppModel;

import java.util.ArrayList;
import java.util.List;

public class AppModelMapper {

    @NonNull
    public List<AppModel> map(@NonNull List<AppDTO> dtos) {
        List<AppModel> models = new ArrayList<>(dtos.size());
        for (AppDTO dto : dtos) {
            models.add(new AppModel(
                    dto.id,
                    dto.name,
                    dto.logoUrl,
                    dto.storeUrl
            ));
        }
        return models;
    }
}
