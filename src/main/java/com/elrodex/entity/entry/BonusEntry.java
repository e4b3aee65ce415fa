/*
 * Immutable value describing one bonus offer tied to a casino by casinoId, with display texts, an
 * amount and two flags; it is a plain holder with no logic, set once through the constructor.
 */
package com.elrodex.entity.entry;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class BonusEntry {

    @NonNull
    public final String id;

    @NonNull
    public final String name;

    /**
     * May be null, so callers must check it before showing or copying a bonus code.
     */
    @Nullable
    public final String code;

    public final double amount;

    @NonNull
    public final String casinoId;

    /**
     * Nullable too, unlike casinoId, so readers must handle a bonus with no currency id.
     */
    @Nullable
    public final String currencyId;

    public final boolean isDefault;

    public final boolean isExclusive;

    @NonNull
    public final String tooltipText;

    @NonNull
    public final String title;

    @NonNull
    public final String description;

    public BonusEntry(@NonNull String id, @NonNull String name, @Nullable String code, double amount, @NonNull String casinoId, @Nullable String currencyId, boolean isDefault, boolean isExclusive, @NonNull String tooltipText, @NonNull String title, @NonNull String description) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.amount = amount;
        this.casinoId = casinoId;
        this.currencyId = currencyId;
        this.isDefault = isDefault;
        this.isExclusive = isExclusive;
        this.tooltipText = tooltipText;
        this.title = title;
        this.description = description;
    }

}
