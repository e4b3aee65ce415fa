package com.elrodex.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Resources used on Android 8.0 only, where loading the adaptive launcher icon for a notification
 * through the application's own resources fails. It is built on the same assets, metrics and
 * configuration as the wrapped resources and hands every drawable lookup to them unchanged.
 */
public class Android8SupportNotificationResources extends Resources {

    @NonNull
    private final Resources resources;

    public Android8SupportNotificationResources(@NonNull Resources resources) {
        super(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
        this.resources = resources;
    }

    @SuppressWarnings("deprecation")
    @Override
    public Drawable getDrawable(int id) throws NotFoundException {
        return resources.getDrawable(id);
    }

    @Override
    public Drawable getDrawable(int id, @Nullable Theme theme) throws NotFoundException {
        return resources.getDrawable(id, theme);
    }
}
