/*
 * Copies the header and body of a gambling DTO into a new gambling model unchanged.
 */
package com.elrodex.entity.mapper.model;

import android.support.annotation.NonNull;

import com.elrodex.entity.dto.GamblingDTO;
import com.elrodex.entity.model.GamblingModel;

public class GamblingModelMapper {

    @NonNull
    public GamblingModel map(@NonNull GamblingDTO dto) {
        return new GamblingModel(
                dto.header,
                dto.body
        );
    }
}
