/*
 * Exposes the switchable analytics providers together with one tracker for events.
 */
package com.elrodex.analytics.manager;

import android.support.annotation.NonNull;

import com.elrodex.analytics.provider.AnalyticsProvider;
import com.elrodex.analytics.tracker.AnalyticsTracker;

import java.util.List;

public interface AnalyticsManager {

    @NonNull
    List<AnalyticsProvider> getProviders();

    @NonNull
    AnalyticsTracker getTracker();
}
