/*
 * Carries a user's active flag, name, description and photo Uri; only the active flag can change
 * after construction.
 */
package com.elrodex.entity.model;

import android.net.Uri;
import android.support.annotation.Nullable;

public class UserProfileModel {
    public boolean isActive;
    @Nullable
    public final String name;
    @Nullable
    public final String description;
    @Nullable
    public final Uri photo;

    public UserProfileModel(boolean isActive, @Nullable String name, @Nullable String description, @Nullable Uri photo) {
        this.isActive = isActive;
        this.name = name;
        this.description = description;
        this.photo = photo;
    }

    /**
     * Placeholder profile that is inactive with every optional field null, so readers must
     * null-check name, description and photo.
     */
    public static UserProfileModel empty() {
        return new UserProfileModel(false, null, null, null);
    }
}
