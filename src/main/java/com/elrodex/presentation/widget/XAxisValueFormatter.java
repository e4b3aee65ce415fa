/*
 * Formats x-axis tick values, read as epoch milliseconds, with patterns from the shared
 * PeriodFormatter, and shortens a label when it repeats the coarse unit of the tick before it.
 */
package com.elrodex.presentation.widget;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

class XAxisValueFormatter implements IAxisValueFormatter {
    @NonNull
    private final PeriodFormatter periodFormatter;

    @NonNull
    private final SimpleDateFormat dateFormat;

    XAxisValueFormatter(@NonNull PeriodFormatter periodFormatter) {
        this.periodFormatter = periodFormatter;
        this.dateFormat = new SimpleDateFormat(periodFormatter.getSimpleDateFormat(), Locale.US);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Finds the value among the axis' ticks. A first tick, or a value not found, has no
        // predecessor and gets the full pattern. Example in MONTH1: after Mar 30, a tick on Apr 2
        // shows as "Apr 2" and the next tick, Apr 9, shows as "9".
        int index = Arrays.binarySearch(axis.mEntries, value);
        float previousTick;
        if (index > 0) {
            previousTick = axis.mEntries[index - 1];
        } else {
            previousTick = -1f;
        }
        if (!TextUtils.isEmpty(periodFormatter.checkDateFormat())) {
            if (previousTick > 0f) {
                dateFormat.applyPattern(periodFormatter.checkDateFormat());
                if (dateFormat.format(new Date((long) value)).equals(dateFormat.format(new Date((long) previousTick)))) {
                    dateFormat.applyPattern(periodFormatter.getSimpleDateFormat());
                } else {
                    dateFormat.applyPattern(periodFormatter.getDateFormat());
                }
            } else {
                dateFormat.applyPattern(periodFormatter.getDateFormat());
            }
        } else {
            dateFormat.applyPattern(periodFormatter.getDateFormat());
        }
        // The one SimpleDateFormat gets a new pattern on every call. It has no time zone set, so
        // it formats in the JVM default zone.
        return dateFormat.format(new Date((long) value));
    }
}
