/*
 * Contract for local app storage: observe every stored app, or replace them all with a new list.
 */
package com.elrodex.data.local.apps;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.elrodex.entity.dto.AppDTO;

import java.util.List;

public interface AppsLocalAPI {
    LiveData<List<AppDTO>> findAll();
    void updateAll(@NonNull List<AppDTO> list);
}
