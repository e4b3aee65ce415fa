/*
 * Int codes for sorting jackpots, checked by lint via IntDef.
 */
package com.elrodex.entity.def;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({SortingType.CURRENT_JACKPOT, SortingType.BIGGEST_WIN, SortingType.WINNING_FREQUENCY, SortingType.NONE})
public @interface SortingType {
    int CURRENT_JACKPOT = 0;
    int BIGGEST_WIN = 1;
    int WINNING_FREQUENCY = 2;
    // NONE is -1, outside the 0 to 2 range of the real sort keys.
    int NONE = -1;
}
