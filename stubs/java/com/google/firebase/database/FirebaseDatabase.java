// Stand-in for the Firebase Realtime Database client and server, written for runs and tests on
// this machine (stubs/). It is not the real client.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry point of the stand-in database.
 *
 * <p>The stand-in plays both the client and the server. Its data is a JSON tree read from the
 * file named by the system property {@value #FILE_PROPERTY} (default {@value #DEFAULT_FILE},
 * relative to the working directory) when the instance is first used, and kept in memory. A
 * missing file is an empty database; a file that cannot be read or parsed makes every read end in
 * onCancelled and every write fail. Each successful write is saved back to the file
 * (pretty-printed JSON) unless the system property {@value #SAVE_PROPERTY} is "false".
 *
 * <p>There is no network, authentication, security rules, persistence or caching:
 * setPersistenceEnabled and setLogLevel only record their argument (the level gates the
 * stand-in's own messages on System.err).
 */
public class FirebaseDatabase {

    /** System property naming the database file. */
    static final String FILE_PROPERTY = "stubs.firebase.file";
    /** System property; "false" keeps writes in memory only. */
    static final String SAVE_PROPERTY = "stubs.firebase.save";
    static final String DEFAULT_FILE = "stubs/data/database.json";

    private static FirebaseDatabase instance;

    private final File file;
    private final boolean save;

    /** Guards root, loaded, loadError and used. The tree under root is never changed in place. */
    private final Object lock = new Object();
    private Object root;
    private boolean loaded;
    private String loadError;
    private boolean used;

    private volatile Logger.Level logLevel = Logger.Level.INFO;
    private volatile boolean persistenceEnabled;

    private FirebaseDatabase(File file, boolean save) {
        this.file = file;
        this.save = save;
    }

    /**
     * The one instance, created on the first call (reading the system properties then).
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            String path = System.getProperty(FILE_PROPERTY, DEFAULT_FILE);
            boolean save = !"false".equalsIgnoreCase(System.getProperty(SAVE_PROPERTY, "true"));
            instance = new FirebaseDatabase(new File(path).getAbsoluteFile(), save);
        }
        return instance;
    }

    /**
     * Stand-in only (not part of the real API): forgets the instance, so that the next
     * getInstance() reads the system properties and the database file again. Meant for tests.
     * References and queries made from the old instance keep using the old data.
     */
    public static synchronized void resetInstance() {
        instance = null;
    }

    /**
     * Recorded only; the stand-in keeps nothing on the device. Unlike the real client it does not
     * throw when called after the instance was used (it logs a warning), so that an Application
     * can be created more than once in one test process.
     */
    public void setPersistenceEnabled(boolean isEnabled) {
        warnIfUsed("setPersistenceEnabled");
        persistenceEnabled = isEnabled;
    }

    /**
     * Sets the level of the stand-in's messages on System.err (default INFO; NONE silences it).
     */
    public void setLogLevel(Logger.Level logLevel) {
        warnIfUsed("setLogLevel");
        this.logLevel = logLevel == null ? Logger.Level.INFO : logLevel;
    }

    /**
     * The reference to the root.
     */
    public DatabaseReference getReference() {
        markUsed();
        return new DatabaseReference(this, new ArrayList<String>());
    }

    /**
     * The reference to a path from the root ("jackpots", "amounts/j1"); "" and "/" give the root.
     *
     * @throws DatabaseException if a key in the path is invalid (contains . $ # [ ])
     */
    public DatabaseReference getReference(String path) {
        markUsed();
        return new DatabaseReference(this, StubPaths.parse(path));
    }

    // ---------------------------------------------------------------- package-private engine

    void markUsed() {
        synchronized (lock) {
            used = true;
        }
    }

    /**
     * The stored node at path (shared, never changed in place; callers copy what they keep).
     *
     * @throws DatabaseException if the database file could not be loaded
     */
    Object read(List<String> path) {
        Object current;
        synchronized (lock) {
            ensureLoaded();
            if (loadError != null) {
                throw new DatabaseException(loadError);
            }
            current = root;
        }
        log(Logger.Level.DEBUG, "read " + StubPaths.toString(path));
        return StubValues.get(current, path);
    }

    Task<Void> set(List<String> path, Object value) {
        Map<List<String>, Object> changes = new LinkedHashMap<>();
        try {
            changes.put(path, StubValues.fromJava(value));
        } catch (DatabaseException e) {
            return failed(e);
        }
        return apply(changes, "set " + StubPaths.toString(path));
    }

    Task<Void> update(List<String> path, Map<String, Object> update) {
        if (update == null) {
            return failed(new DatabaseException("updateChildren needs a map, not null"));
        }
        Map<List<String>, Object> changes = new LinkedHashMap<>();
        try {
            for (Map.Entry<String, Object> entry : update.entrySet()) {
                List<String> relative = StubPaths.parse(entry.getKey());
                if (relative.isEmpty()) {
                    throw new DatabaseException("Invalid path '" + entry.getKey()
                            + "' in updateChildren: it must name a child");
                }
                List<String> target = StubPaths.concat(path, relative);
                for (List<String> other : changes.keySet()) {
                    if (StubPaths.startsWith(target, other) || StubPaths.startsWith(other, target)) {
                        throw new DatabaseException("Path " + StubPaths.toString(target)
                                + " overlaps path " + StubPaths.toString(other) + " in the same update");
                    }
                }
                changes.put(target, StubValues.fromJava(entry.getValue()));
            }
        } catch (DatabaseException | NullPointerException e) {
            return failed(e instanceof DatabaseException ? (DatabaseException) e
                    : new DatabaseException("Invalid updateChildren call: " + e.getMessage(), e));
        }
        return apply(changes, "update " + StubPaths.toString(path) + " " + update.keySet());
    }

    /**
     * Applies all changes to a copy of the tree, saves it, and only then makes it current, so a
     * failure leaves the data unchanged.
     */
    private Task<Void> apply(Map<List<String>, Object> changes, String description) {
        synchronized (lock) {
            ensureLoaded();
            if (loadError != null) {
                return failed(new DatabaseException(loadError));
            }
            used = true;
            Object next = StubValues.copy(root);
            for (Map.Entry<List<String>, Object> change : changes.entrySet()) {
                next = StubValues.put(next, change.getKey(), change.getValue());
            }
            if (save) {
                try {
                    StubJson.save(file, next);
                } catch (IOException e) {
                    log(Logger.Level.ERROR, "could not save " + file + ": " + e.getMessage());
                    return failed(new DatabaseException("Could not save the database file " + file, e));
                }
            }
            root = next;
        }
        log(Logger.Level.DEBUG, description);
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }

    private static Task<Void> failed(DatabaseException e) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setException(e);
        return source.getTask();
    }

    /** Must hold lock. */
    private void ensureLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        if (!file.exists()) {
            root = null;
            log(Logger.Level.INFO, "no database file " + file + "; starting empty");
            return;
        }
        try {
            root = StubJson.load(file);
            log(Logger.Level.INFO, "loaded " + file);
        } catch (IOException | RuntimeException e) {
            root = null;
            loadError = "Could not load the database file " + file + ": " + e.getMessage();
            log(Logger.Level.ERROR, loadError);
        }
    }

    private void warnIfUsed(String method) {
        boolean wasUsed;
        synchronized (lock) {
            wasUsed = used;
        }
        if (wasUsed) {
            log(Logger.Level.WARN, method + "() called after the database was used;"
                    + " the real client would throw here");
        }
    }

    private void log(Logger.Level level, String message) {
        Logger.Level threshold = logLevel;
        if (threshold != Logger.Level.NONE && level.ordinal() >= threshold.ordinal()) {
            System.err.println("[firebase-database stand-in] " + level + ": " + message);
        }
    }
}
