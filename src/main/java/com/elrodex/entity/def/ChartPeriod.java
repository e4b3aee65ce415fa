/*
 * Seven consecutive int codes from 0 to 6 for chart periods, checked by lint through IntDef and
 * dropped from compiled classes by SOURCE retention.
 */
package com.elrodex.entity.def;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Class with chart periods
 */

@Retention(RetentionPolicy.SOURCE)
@IntDef({ChartPeriod.DAY1, ChartPeriod.DAY5, ChartPeriod.MONTH1, ChartPeriod.MONTH3,
        ChartPeriod.MONTH6, ChartPeriod.YEAR1, ChartPeriod.MAX})
public @interface ChartPeriod {
    int DAY1 = 0;
    int DAY5 = 1;
    int MONTH1 = 2;
    int MONTH3 = 3;
    int MONTH6 = 4;
    int YEAR1 = 5;
    int MAX = 6;
}
