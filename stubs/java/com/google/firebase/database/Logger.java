// Stand-in for the Firebase Realtime Database client and server, written for runs and tests on
// this machine (stubs/). It is not the real client; see FirebaseDatabase for how it works.
package com.google.firebase.database;

/**
 * Holds the log levels accepted by {@link FirebaseDatabase#setLogLevel(Logger.Level)}.
 */
public interface Logger {

    /**
     * Log levels from the most to the least verbose. The stand-in writes its few messages to
     * System.err: DEBUG for every read and write, INFO for loading and saving, WARN and ERROR for
     * problems. NONE silences it.
     */
    enum Level {
        DEBUG,
        INFO,
        WARN,
        ERROR,
        NONE
    }
}
