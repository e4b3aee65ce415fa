// Stand-in for the Firebase Realtime Database client and server, written for runs and tests on
// this machine (stubs/). It is not the real client; see FirebaseDatabase for how it works.
package com.google.firebase.database;

/**
 * Thrown for invalid paths, for values that cannot be converted in
 * {@link DataSnapshot#getValue(Class)}, and used as the failure of write tasks and as the result
 * of {@link DatabaseError#toException()}.
 */
public class DatabaseException extends RuntimeException {

    DatabaseException(String message) {
        super(message);
    }

    DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
