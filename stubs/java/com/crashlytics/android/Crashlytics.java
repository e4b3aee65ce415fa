// Stand-in for the Crashlytics crash-reporting kit, written for runs and tests on this machine
// (stubs/). It reports nothing; it is only the kit handed to Fabric.with.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * The crash-reporting kit.
 */
public class Crashlytics extends Kit {

    public Crashlytics() {
    }
}
