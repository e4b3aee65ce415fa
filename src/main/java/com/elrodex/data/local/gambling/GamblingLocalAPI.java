/*
 * Contract for the cached gambling content: observe it through LiveData, or replace it whole with
 * updateAll.
 */
package com.elrodex.data.local.gambling;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.elrodex.entity.dto.GamblingDTO;

public interface GamblingLocalAPI {

    LiveData<GamblingDTO> findAll();

    void updateAll(@NonNull GamblingDTO gamblingDTO);

}
