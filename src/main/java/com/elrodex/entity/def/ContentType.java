/*
 * Int codes 0 to 3 for content types, which lint enforces through IntDef wherever @ContentType
 * annotates a value.
 */
package com.elrodex.entity.def;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({ContentType.HOME, ContentType.DETAILS, ContentType.BANNER, ContentType.PROFILE})
public @interface ContentType {
    int HOME = 0;
    int DETAILS = 1;
    int BANNER = 2;
    int PROFILE = 3;
}
