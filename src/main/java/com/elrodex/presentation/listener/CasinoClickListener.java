/*
 * Callback that receives the clicked casino as a non-null casino-and-country-profile-URLs DTO.
 */
package com.elrodex.presentation.listener;

import android.support.annotation.NonNull;

import com.elrodex.entity.dto.CasinoAndCountryProfileUrlsDTO;

public interface CasinoClickListener {
    void onCasinoClick(@NonNull CasinoAndCountryProfileUrlsDTO casino);
}
