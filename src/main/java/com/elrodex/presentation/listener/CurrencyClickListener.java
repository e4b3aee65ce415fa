/*
 * Callback that receives the non-null currency model picked by a click.
 */
package com.elrodex.presentation.listener;

import android.support.annotation.NonNull;

import com.elrodex.entity.model.CurrencyModel;

public interface CurrencyClickListener {

    void onCurrencyClick(@NonNull CurrencyModel currency);
}
