/*
 * Int codes 0 to 3 for the states of response objects, from loading to data-not-found, enforced by
 * lint via IntDef and absent at runtime because of SOURCE retention.
 */
package com.elrodex.entity.def;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Class with available statuses of response objects.
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({ResponseStatus.LOADING, ResponseStatus.DONE, ResponseStatus.ERROR, ResponseStatus.DATA_NOT_FOUND})
public @interface ResponseStatus {
    int LOADING = 0;
    int DONE = 1;
    int ERROR = 2;
    int DATA_NOT_FOUND = 3;
}
