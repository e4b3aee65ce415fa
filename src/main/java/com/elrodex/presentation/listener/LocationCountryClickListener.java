/*
 * Callback that receives the non-null location country model the user clicked.
 */
package com.elrodex.presentation.listener;

import android.support.annotation.NonNull;

import com.elrodex.entity.model.LocationCountryModel;

public interface LocationCountryClickListener {
    void onLocationCountryClick(@NonNull LocationCountryModel model);
}
