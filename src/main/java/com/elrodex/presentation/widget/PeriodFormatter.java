/*
 * Sorts a time span in milliseconds into one of seven period buckets. For the bucket last chosen
 * it supplies a nominal duration, an x-axis label count and three date patterns. Until setPeriod
 * runs, the bucket is DAY1, the default int value 0. getStartTime is static and works from the
 * current UTC time, apart from the stored bucket.
 */
package com.elrodex.presentation.widget;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class PeriodFormatter {
    private static final String DAY_OF_MONTH = "d"; //from 1 to 31
    private static final String MONTH_AND_DAY_OF_MONTH = "MMM d";
    private static final String MONTH = "MMM";
    private static final String MONTH_AND_YEAR = "MMM yyyy";
    private static final String YEAR = "yyyy";
    private static final String HOURS = "ha"; // ha is hour in am/pm
    private static final float DURATION_DAY1 = 1000f * 60 * 60 * 24;
    /**
     * These are lower bounds for setPeriod, not calendar lengths: DAY5 starts at 4 days, MONTH1 at
     * 15, MONTH3 at 75, MONTH6 at 165 and YEAR1 at 345.
     */
    private static final float DURATION_DAY5 = 1000f * 60 * 60 * 24 * 4;
    private static final float DURATION_MONTH1 = 1000f * 60 * 60 * 24 * 15;
    private static final float DURATION_MONTH3 = 1000f * 60 * 60 * 24 * 75;
    private static final float DURATION_MONTH6 = 1000f * 60 * 60 * 24 * 165;
    private static final float DURATION_YEAR1 = 1000f * 60 * 60 * 24 * 345;
    private static final int LABEL_COUNT_MONTH3 = 2;
    private static final int LABEL_COUNT_MONTH6 = 2;
    private static final int LABEL_COUNT_MONTH1 = 3;
    private static final int LABEL_COUNT_YEAR1 = 3;
    private static final int LABEL_COUNT_DAY5 = 5;
    private static final int LABEL_COUNT_DAY1 = 7;
    private static final int LABEL_COUNT_MAX = 4;

    /**
     * DAY1 alone is package-visible; the chart manager compares against it.
     */
    static final int DAY1 = 0;
    private static final int DAY5 = 1;
    private static final int MONTH1 = 2;
    private static final int MONTH3 = 3;
    private static final int MONTH6 = 4;
    private static final int YEAR1 = 5;
    private static final int YEARS = 6;

    private int period;

    /**
     * Starts from now in UTC and steps back by the bucket's calendar amount. DAY1 instead
     * truncates to today's UTC midnight rather than going 24 hours back. YEARS moves to the same
     * moment in 1970, and an unknown id returns now unchanged.
     */
    public static long getStartTime(int period) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        switch (period) {
            case DAY5:
                calendar.add(Calendar.DATE, -5);
                break;

            case MONTH1:
                calendar.add(Calendar.MONTH, -1);
                break;

            case MONTH3:
                calendar.add(Calendar.MONTH, -3);
                break;

            case MONTH6:
                calendar.add(Calendar.MONTH, -6);
                break;

            case YEAR1:
                calendar.add(Calendar.YEAR, -1);
                break;

            case DAY1:
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                break;

            case YEARS:
                calendar.set(Calendar.YEAR, 1970);
                break;

            default:
                break;
        }
        return calendar.getTimeInMillis();
    }

    /**
     * YEARS and any unknown id give Float.MAX_VALUE, so any finite span is shorter.
     */
    float getDuration() {
        switch (period) {
            case DAY1:
                return DURATION_DAY1;

            case DAY5:
                return DURATION_DAY5;

            case MONTH1:
                return DURATION_MONTH1;

            case MONTH3:
                return DURATION_MONTH3;

            case MONTH6:
                return DURATION_MONTH6;

            case YEAR1:
                return DURATION_YEAR1;

            default:
                return Float.MAX_VALUE;
        }
    }

    /*
     * Set period based on duration
     *
     * @param duration duration
     */
    void setPeriod(float duration) {
        // Checked from the longest bucket down. YEAR1 needs a span of exactly 345 days as a float;
        // spans from 165 up to 345 days fall to MONTH6, and longer ones to YEARS. Example: 3 days,
        // 259,200,000 ms, is below the 4-day bound and gives DAY1, while 200 days gives MONTH6.
        if (duration > DURATION_YEAR1) {
            period = YEARS;
        } else if (duration == DURATION_YEAR1) {
            period = YEAR1;
        } else if (duration >= DURATION_MONTH6) {
            period = MONTH6;
        } else if (duration >= DURATION_MONTH3) {
            period = MONTH3;
        } else if (duration >= DURATION_MONTH1) {
            period = MONTH1;
        } else if (duration >= DURATION_DAY5) {
            period = DAY5;
        } else {
            period = DAY1;
        }
    }

    int getPeriod() {
        return period;
    }

    int getLabelCount() {
        switch (period) {
            case DAY1:
                return LABEL_COUNT_DAY1;

            case DAY5:
                return LABEL_COUNT_DAY5;

            case MONTH1:
                return LABEL_COUNT_MONTH1;

            case MONTH3:
                return LABEL_COUNT_MONTH3;

            case MONTH6:
                return LABEL_COUNT_MONTH6;

            case YEAR1:
                return LABEL_COUNT_YEAR1;

            default:
                return LABEL_COUNT_MAX;
        }
    }

    /**
     * Coarse pattern that the axis formatter compares between neighbouring ticks. The empty string
     * for DAY1, YEAR1 and YEARS means no comparison is made and the full pattern is always used.
     */
    String checkDateFormat() {
        switch (period) {
            case DAY5:
            case MONTH1:
                return MONTH;

            case MONTH3:
            case MONTH6:
                return YEAR;

            default:
                return "";
        }
    }

    /**
     * Short pattern for a tick that shares its coarse unit with the tick before it; the axis
     * formatter is also built with this pattern.
     */
    String getSimpleDateFormat() {
        switch (period) {
            case DAY1:
                return HOURS;

            case DAY5:
            case MONTH1:
                return DAY_OF_MONTH;

            case MONTH3:
            case MONTH6:
                return MONTH;

            default:
                return MONTH_AND_YEAR;
        }
    }

    /**
     * Full pattern for a first tick or where the coarse unit changes. DAY1 shows hours in both
     * forms, and MONTH3 and MONTH6 show month and year.
     */
    String getDateFormat() {
        switch (period) {
            case DAY1:
                return HOURS;

            case DAY5:
            case MONTH1:
                return MONTH_AND_DAY_OF_MONTH;

            default:
                return MONTH_AND_YEAR;
        }
    }
}
