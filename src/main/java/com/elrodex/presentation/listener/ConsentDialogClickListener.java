/*
 * Callback pair for a consent dialog, with one call on confirm and one on decline.
 */
package com.elrodex.presentation.listener;

public interface ConsentDialogClickListener {

    void onConfirm();

    void onDecline();
}
