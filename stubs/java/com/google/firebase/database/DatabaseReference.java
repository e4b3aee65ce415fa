// Stand-in for the Firebase Realtime Database client and server, written for runs and tests on
// this machine (stubs/). It is not the real client; see FirebaseDatabase for how it works.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.List;
import java.util.Map;

/**
 * A location in the database, used to read (as a Query) and to write.
 *
 * <p>Writes change the in-memory tree at once and are saved to the database file; the returned
 * Task is already complete. It succeeds, or fails with a DatabaseException (and nothing is
 * changed) when a key is invalid, a value cannot be stored, the file could not be loaded or the
 * save failed. Task listeners run on the main thread, as the Task library arranges.
 */
public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    /**
     * The reference for a location below this one; the path may contain slashes ("a/b/c").
     *
     * @throws DatabaseException if a key in the path is invalid (contains . $ # [ ])
     */
    public DatabaseReference child(String path) {
        return new DatabaseReference(database, StubPaths.concat(this.path, StubPaths.parse(path)));
    }

    /**
     * A reference to a new child with a unique, time-ordered 20-character key. Nothing is written
     * until a value is set there.
     */
    public DatabaseReference push() {
        return child(StubPaths.nextPushKey());
    }

    /**
     * Replaces the data here with value: a String, Boolean or number; a Map with String keys or a
     * List (stored as keys "0", "1", ...); an enum (its name); or an object whose public fields
     * and getters become keys. null, or a value with nothing in it, deletes the data here, and
     * parents left empty disappear.
     */
    public Task<Void> setValue(Object value) {
        return database.set(path, value);
    }

    /**
     * Writes several locations at once: each map key is a path below this reference (slashes
     * allowed) and each value is set there as by setValue (null deletes). Either all the changes
     * are applied or none; the Task fails when a path is invalid or one path is inside another.
     */
    public Task<Void> updateChildren(Map<String, Object> update) {
        return database.update(path, update);
    }

    /**
     * The last key of this location, or null for the root.
     */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    @Override
    public String toString() {
        return "DatabaseReference " + StubPaths.toString(path);
    }
}
