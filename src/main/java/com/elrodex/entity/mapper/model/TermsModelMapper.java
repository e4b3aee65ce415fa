/*
 * Copies the header and body of a terms DTO into a new terms model unchanged.
 */
package com.elrodex.entity.mapper.model;

import android.support.annotation.NonNull;

import com.elrodex.entity.dto.TermsDTO;
import com.elrodex.entity.model.TermsModel;

public class TermsModelMapper {

    @NonNull
    public TermsModel map(@NonNull TermsDTO dto) {
        return new TermsModel(
                dto.header,
                dto.body
        );
    }
}
