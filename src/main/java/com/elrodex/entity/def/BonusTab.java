/*
 * Source-only int constants 0 to 2 for bonus tabs; IntDef lets lint flag any other int passed
 * where @BonusTab is required.
 */
package com.elrodex.entity.def;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Class with available bonus tabs
 */

@Retention(RetentionPolicy.SOURCE)
@IntDef({BonusTab.POPULAR, BonusTab.HIGHEST, BonusTab.FAVORITE})
public @interface BonusTab {
    int POPULAR = 0;
    int HIGHEST = 1;
    int FAVORITE = 2;
}
