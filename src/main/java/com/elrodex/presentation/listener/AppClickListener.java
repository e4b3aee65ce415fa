/*
 * Callback that receives the non-null app model of a clicked app entry.
 */
package com.elrodex.presentation.listener;

import android.support.annotation.NonNull;

import com.elrodex.entity.model.AppModel;

public interface AppClickListener {
    void onAppClick(@NonNull AppModel appModel);
}
