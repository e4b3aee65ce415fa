package com.elrodex.presentation.formatter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elrodex.data.repository.settings.SettingsDataSource;
import com.elrodex.entity.dto.CurrencyDTO;

import java.util.List;

/**
 * Contract for turning raw values into display strings and for converting sums between currencies
 * identified by id, with one currency held as the current one.
 */
public interface UnitsFormatter {

    /**
     * Implementations record each currency's code and rate and choose the current currency from
     * the settings source.
     */
    void updateCurrencies(@NonNull List<CurrencyDTO> values, @NonNull SettingsDataSource settingsDataSource);

    void setCurrentCurrencyId(@Nullable String value);

    @Nullable
    String getCurrentCurrencyId();

    /**
     * sum is divided by the rate for fromCurrencyId and then multiplied by the current currency's
     * rate.
     */
    double exchangeCurrencyFrom(@NonNull String fromCurrencyId, double sum);

    @NonNull
    String formatInNumber(double value);

    /**
     * The digits argument fixes the number of decimals shown.
     */
    @NonNull
    String formatInNumber(double value, int digits);

    @NonNull
    String formatInPercent(double value);

    @NonNull
    String formatInCurrentCurrency(double value);

    @NonNull
    String formatInCurrency(@NonNull String currencyId, double value, int digits);

    @NonNull
    String getCurrencySymbol(@NonNull String code);

}
