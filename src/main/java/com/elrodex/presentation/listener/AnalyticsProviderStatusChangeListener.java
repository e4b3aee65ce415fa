/*
 * Callback that tells a listener the status of the given analytics provider has changed.
 */
package com.elrodex.presentation.listener;

import android.support.annotation.NonNull;

import com.elrodex.analytics.provider.AnalyticsProvider;

public interface AnalyticsProviderStatusChangeListener {

    void onStatusChanged(@NonNull AnalyticsProvider analyticsProvider);
}
