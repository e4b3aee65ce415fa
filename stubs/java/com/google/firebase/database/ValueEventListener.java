// Stand-in for the Firebase Realtime Database client and server, written for runs and tests on
// this machine (stubs/). It is not the real client; see FirebaseDatabase for how it works.
package com.google.firebase.database;

/**
 * Receives the answer to {@link Query#addListenerForSingleValueEvent(ValueEventListener)}. Both
 * methods are called on the main thread.
 */
public interface ValueEventListener {

    /**
     * Called with a copy of the data at the queried location; the snapshot does not exist when
     * there is no data there.
     */
    void onDataChange(DataSnapshot snapshot);

    /**
     * Called instead of onDataChange when the read fails. In the stand-in that happens only when
     * the database file could not be loaded.
     */
    void onCancelled(DatabaseError error);
}
