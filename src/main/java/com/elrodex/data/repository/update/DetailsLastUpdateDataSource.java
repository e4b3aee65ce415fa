/*
 * Contract for a last-update check keyed by one ucid string.
 */
package com.elrodex.data.repository.update;

import android.support.annotation.NonNull;

public interface DetailsLastUpdateDataSource {
    void getLastUpdate(@NonNull String ucid);
}
