/*
 * Callback that receives the path string of the clicked screenshot.
 */
package com.elrodex.presentation.listener;

import android.support.annotation.NonNull;

public interface ScreenShotClickListener {

    void onClick(@NonNull String path);
}
