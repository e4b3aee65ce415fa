/*
 * Copies a terms entry's header and body into a TermsDTO, unchanged.
 */
package com.elrodex.entity.mapper.dto;

import android.support.annotation.NonNull;

import com.elrodex.entity.dto.TermsDTO;
import com.elrodex.entity.entry.TermsEntry;

public class TermsDTOMapper {
    @NonNull
    public TermsDTO map(@NonNull TermsEntry termsEntry) {
        return new TermsDTO(
            termsEntry.header,
            termsEntry.body
        );
    }
}
