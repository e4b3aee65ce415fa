/*
 * Pairs an int content type with an optional Bundle of extras, both fixed when constructed.
 */
package com.elrodex.entity;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class IntentConfig {
    public final int contentType;
    @Nullable
    public final Bundle extras;

    public IntentConfig(int contentType, @Nullable Bundle extras) {
        this.contentType = contentType;
        this.extras = extras;
    }
}
