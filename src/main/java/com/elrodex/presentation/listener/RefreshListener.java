/*
 * Callback pair that brackets a refresh, with one call when it starts and one when it ends.
 */
package com.elrodex.presentation.listener;

public interface RefreshListener {

    void onRefreshStarted();

    void onRefreshEnded();
}
