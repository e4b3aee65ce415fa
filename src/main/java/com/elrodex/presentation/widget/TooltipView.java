/*
 * Shows a non-empty message as a long toast near the top of the screen, pushed down by the target
 * view's on-screen y so it appears by that view; a null or empty message shows nothing.
 */
package com.elrodex.presentation.widget;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * Tooltip view wrapper.
 */
public class TooltipView {
    public static void show(@NonNull View targetView, @NonNull String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        final Toast toast = Toast.makeText(targetView.getContext(), message, Toast.LENGTH_LONG);
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        toast.setGravity(Gravity.TOP, 0, location[1]);
        toast.show();
    }
}
