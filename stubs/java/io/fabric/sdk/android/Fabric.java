// Stand-in for the Fabric SDK's entry point, written for runs and tests on this machine (stubs/).
// No crash-reporting service is contacted: it only records that it was started, and with which kits.
package io.fabric.sdk.android;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.StandIns;

/**
 * Started once per Application: the first with(...) starts it with the given kits, later calls for
 * the same Application return the same instance and ignore their kits. with(...) for another
 * Application (a fresh start, or the next Robolectric test) starts over, and isInitialized() is
 * false again once the running Application is not the one it was started for.
 */
public class Fabric {

    @Nullable
    private static Fabric instance;

    @NonNull
    private final Context applicationContext;
    @NonNull
    private final List<Kit> kits;

    private Fabric(@NonNull Context applicationContext, @NonNull List<Kit> kits) {
        this.applicationContext = applicationContext;
        this.kits = Collections.unmodifiableList(new ArrayList<>(kits));
    }

    @NonNull
    public static synchronized Fabric with(@NonNull Context context, @NonNull Kit... kits) {
        Context applicationContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        if (instance == null || instance.applicationContext != applicationContext) {
            instance = new Fabric(applicationContext, Arrays.asList(kits));
        }
        return instance;
    }

    public static synchronized boolean isInitialized() {
        if (instance == null) {
            return false;
        }
        Application running = StandIns.currentApplication();
        return running == null || running == instance.applicationContext;
    }

    /** Stand-in only: forgets the started instance. */
    public static synchronized void resetForStandIn() {
        instance = null;
    }
}
