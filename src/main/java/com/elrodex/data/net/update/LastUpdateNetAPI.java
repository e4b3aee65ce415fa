/*
 * Contract for fetching a map of table names to Long values for the given tables, delivered
 * through LiveData.
 */
package com.elrodex.data.net.update;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.elrodex.entity.Response;

import java.util.Map;

public interface LastUpdateNetAPI {

    @NonNull
    LiveData<Response<Map<String, Long>>> getLastUpdate(@NonNull String... tables);
}
