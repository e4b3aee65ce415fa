/*
 * Immutable value for one jackpot: its name, currency and software ids, a picked flag, current and
 * previous amounts, a modified time and logo links, all set once by the constructor.
 */
package com.elrodex.entity.entry;

import android.support.annotation.NonNull;

public class JackpotEntry {

    @NonNull
    public final String id;

    @NonNull
    public final String name;

    @NonNull
    public final String currencyId;

    public final boolean isPicked;

    /**
     * Both amounts are doubles, so any difference computed from them, such as 120.5 minus 100.25,
     * is subject to floating-point rounding.
     */
    public final double currentAmount;

    public final double yesterdayAmount;

    public final long modifiedDate;

    @NonNull
    public final String logoUrl;

    @NonNull
    public final String logoThumbnailUrl;

    @NonNull
    public final String softwareId;

    public JackpotEntry(@NonNull String id, @NonNull String name, @NonNull String currencyId, boolean isPicked, double currentAmount, double yesterdayAmount, long modifiedDate, @NonNull String logoUrl, @NonNull String logoThumbnailUrl, @NonNull String softwareId) {
        this.id = id;
        this.name = name;
        this.currencyId = currencyId;
        this.isPicked = isPicked;
        this.currentAmount = currentAmount;
        this.yesterdayAmount = yesterdayAmount;
        this.modifiedDate = modifiedDate;
        this.logoUrl = logoUrl;
        this.logoThumbnailUrl = logoThumbnailUrl;
        this.softwareId = softwareId;
    }

}
