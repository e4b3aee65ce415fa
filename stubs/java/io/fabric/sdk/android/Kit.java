// Stand-in for the Fabric SDK's kit base class, written for runs and tests on this machine
// (stubs/). A kit here is only a marker handed to Fabric.with.
package io.fabric.sdk.android;

/**
 * A feature module that Fabric starts.
 */
public abstract class Kit {

    protected Kit() {
    }
}
