/*
 * Contract for reading the stored terms as observable data and replacing them with one new record.
 */
package com.elrodex.data.local.terms;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.elrodex.entity.dto.TermsDTO;

public interface TermsLocalAPI {

    LiveData<TermsDTO> findAll();

    void updateAll(@NonNull TermsDTO termsDTO);

}
