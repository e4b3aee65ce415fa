// Shared by the stand-ins in stubs/ (sign-in, instance id, crash reporting), written for runs and
// tests on this machine. No part of the app or of any outside library.
package stubs;

import android.app.Application;
import android.support.annotation.Nullable;

public final class StandIns {

    private StandIns() {
    }

    /**
     * The process's Application, through the framework's ActivityThread (also set up by
     * Robolectric), or null when it cannot be found.
     */
    @Nullable
    public static Application currentApplication() {
        try {
            Object application = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return application instanceof Application ? (Application) application : null;
        } catch (Throwable e) {
            return null;
        }
    }
}
