/*
 * Formats numbers and percentages with US conventions and resolves currency codes, leaving
 * currency bookkeeping to subclasses. Each call builds a fresh NumberFormat, so no formatter state
 * is shared between calls.
 */
package com.elrodex.presentation.formatter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.elrodex.util.L;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public abstract class BaseUnitsFormatter implements UnitsFormatter {

    private static final Locale LOCALE = Locale.US;

    private static final int DEFAULT_NUMBER_FRACTION_DIGITS = 2;

    @NonNull
    private String getDefaultCurrencyCode() {
        Currency currency = Currency.getInstance(LOCALE);
        return currency.getCurrencyCode();
    }

    @NonNull
    private NumberFormat getNumberFormatter(int digits) {
        // Setting minimum and maximum fraction digits to the same value forces exactly that many
        // decimals, so 1234.5 with 2 digits gives "1,234.50".
        NumberFormat numberFormat = NumberFormat.getNumberInstance(LOCALE);
        numberFormat.setMaximumFractionDigits(digits);
        numberFormat.setMinimumFractionDigits(digits);
        return numberFormat;
    }

    @NonNull
    private NumberFormat getPercentFormatter() {
        NumberFormat numberFormat = NumberFormat.getPercentInstance(LOCALE);
        numberFormat.setMaximumFractionDigits(DEFAULT_NUMBER_FRACTION_DIGITS);
        numberFormat.setMinimumFractionDigits(DEFAULT_NUMBER_FRACTION_DIGITS);
        return numberFormat;
    }

    @Nullable
    protected Currency getCurrency(@Nullable String code) {
        // An empty or null code falls back to the US currency, while an unknown code makes
        // Currency.getInstance throw, which is logged and yields null.
        if (TextUtils.isEmpty(code)) {
            return Currency.getInstance(LOCALE);
        }

        Currency currency = null;
        try {
            currency = Currency.getInstance(code);
        } catch (Exception e) {
            L.e("Unsupported currency code: " + code);
        }
        return currency;
    }

    @NonNull
    @Override
    public String formatInNumber(double value) {
        // The absolute value is formatted, so -5 becomes "5.00", while the overload taking digits
        // keeps the sign.
        return getNumberFormatter(DEFAULT_NUMBER_FRACTION_DIGITS).format(Math.abs(value));
    }

    @NonNull
    @Override
    public String formatInNumber(double value, int digits) {
        return getNumberFormatter(digits).format(value);
    }

    @NonNull
    @Override
    public String formatInPercent(double value) {
        // 0.1234 becomes "12.34%", and the sign is dropped as in formatInNumber.
        return getPercentFormatter().format(Math.abs(value));
    }

}
