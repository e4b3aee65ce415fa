/*
 * Contract for one switchable data-collecting service: display text, a persisted on/off flag and a
 * way to clear its data.
 */
package com.elrodex.analytics.provider;

import android.support.annotation.NonNull;

public interface AnalyticsProvider {

    void clearData();

    @NonNull String getName();

    @NonNull String getDescription();

    boolean isEnabled();

    void enable(boolean enable);
}
