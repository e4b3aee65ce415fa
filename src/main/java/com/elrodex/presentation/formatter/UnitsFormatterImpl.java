/*
 * Keeps currency codes and exchange rates keyed by id, plus a current currency whose rate is
 * cached in a field. updateCurrencies fills both maps before selecting the current currency, so
 * conversions and symbols are currency-specific only after it runs. Until then the rate is 1.0 and
 * the symbol falls back to the US currency.
 */
package com.elrodex.presentation.formatter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.elrodex.data.repository.settings.SettingsDataSource;
import com.elrodex.entity.dto.CurrencyDTO;
import com.elrodex.util.L;

import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnitsFormatterImpl extends BaseUnitsFormatter {

    private static final String CURRENCY_STRING_FORMAT = "%1$s%2$s";
    private static final double DEFAULT_EXCHANGE_RATE = 1.0;

    @NonNull
    private final Map<String, String> currencyCodes = new HashMap<>();
    @NonNull
    private final Map<String, Double> exchangeRates = new HashMap<>();

    private double currentCurrencyExchangeRate = DEFAULT_EXCHANGE_RATE;

    @Nullable
    private String currentCurrencyId = null;

    @Override
    public void updateCurrencies(@NonNull List<CurrencyDTO> values, @NonNull SettingsDataSource settingsDataSource) {
        CurrencyDTO defaultCurrency = null;
        for (CurrencyDTO value : values) {
            // While settings hold no selected id, each default currency overwrites the previous
            // one, so the last default in the list wins and is persisted below.
            if (TextUtils.isEmpty(settingsDataSource.getSelectedCurrencyId()) && value.isDefault) {
                defaultCurrency = value;
            }
            // Entries are only added or overwritten, never removed, so ids from earlier calls stay
            // in the maps and a repeated id keeps its last code and rate.
            currencyCodes.put(value.id, value.code);
            exchangeRates.put(value.id, value.rate);
        }

        if (defaultCurrency != null) {
            settingsDataSource.setSelectedCurrencyId(defaultCurrency.id);
            settingsDataSource.setSelectedCurrencyCode(defaultCurrency.code);
            setCurrentCurrencyId(defaultCurrency.id);
        } else {
            setCurrentCurrencyId(settingsDataSource.getSelectedCurrencyId());
        }
    }

    @Override
    public void setCurrentCurrencyId(@Nullable String value) {
        currentCurrencyId = value;

        // An empty id, or one missing from the rate map, falls back to a rate of 1.0.
        currentCurrencyExchangeRate = !TextUtils.isEmpty(currentCurrencyId) && exchangeRates.get(currentCurrencyId) != null
                ? exchangeRates.get(currentCurrencyId)
                : DEFAULT_EXCHANGE_RATE;
    }

    @Nullable
    @Override
    public String getCurrentCurrencyId() {
        return currentCurrencyId;
    }

    @Override
    public double exchangeCurrencyFrom(@Nullable String fromCurrencyId, double sum) {
        double currentRate = 0;
        if (!TextUtils.isEmpty(fromCurrencyId)) {
            try {
                // A missing key fails on unboxing, is logged, and leaves the rate at 0, which is
                // then treated as 1.0.
                currentRate = exchangeRates.get(fromCurrencyId);
            } catch (Exception e) {
                L.e("Currency not found");
            }
        }
        // With a source rate of 2.0, a current rate of 3.0 and a sum of 10, the result is 10 / 2.0
        // * 3.0 = 15, and a stored rate of 0 is also treated as 1.0.
        return sum / (currentRate == 0 ? DEFAULT_EXCHANGE_RATE : currentRate) * currentCurrencyExchangeRate;
    }

    @NonNull
    @Override
    public String formatInCurrentCurrency(double value) {
        // For 1234.5 this yields the current symbol followed by "1,234.50", and a negative amount
        // loses its sign.
        return String.format(CURRENCY_STRING_FORMAT,
                getCurrencySymbol(currencyCodes.get(currentCurrencyId)),
                formatInNumber(value));
    }

    @NonNull
    @Override
    public String formatInCurrency(
            @NonNull String currencyId,
            double value,
            int digits
    ) {
        return String.format(CURRENCY_STRING_FORMAT,
                getCurrencySymbol(currencyCodes.get(currencyId)),
                formatInNumber(value, digits));
    }

    @NonNull
    @Override
    public String getCurrencySymbol(@NonNull String code) {
        Currency currency = getCurrency(code);
        // A code that Currency cannot resolve is returned unchanged as its own symbol, and the
        // symbol of a known currency depends on the device's default locale.
        return currency != null ? currency.getSymbol() : code;
    }

}
