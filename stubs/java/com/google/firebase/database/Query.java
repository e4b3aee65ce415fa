// Stand-in for the Firebase Realtime Database client and server, written for runs and tests on
// this machine (stubs/). It is not the real client; see FirebaseDatabase for how it works.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A read of one location, optionally ordered and filtered. Every method returns a new Query; the
 * receiver is unchanged.
 *
 * <p>Children are ordered by key unless orderByChild is used. With orderByChild they are ordered
 * by that child's value (missing first, then false, true, numbers, strings, nodes with children),
 * ties by key. startAt/endAt/equalTo keep the children whose ordered value lies within the
 * inclusive bounds, compared in that same order (so startAt(number) drops missing and boolean
 * values, and endAt(number) drops strings). Without an orderBy call the bounds apply to the
 * (always missing) priority, as in a database where no priorities are set.
 */
public class Query {

    private enum OrderBy { NONE, KEY, CHILD }

    final FirebaseDatabase database;
    final List<String> path;

    private final OrderBy orderBy;
    private final List<String> orderChild;
    private final boolean hasStart;
    private final Object start;
    private final boolean hasEnd;
    private final Object end;

    Query(FirebaseDatabase database, List<String> path) {
        this(database, path, OrderBy.NONE, null, false, null, false, null);
    }

    private Query(FirebaseDatabase database, List<String> path, OrderBy orderBy, List<String> orderChild,
                  boolean hasStart, Object start, boolean hasEnd, Object end) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.orderChild = orderChild;
        this.hasStart = hasStart;
        this.start = start;
        this.hasEnd = hasEnd;
        this.end = end;
    }

    /**
     * Orders the children by key: integer keys first (numerically), then the others as strings.
     */
    public Query orderByKey() {
        checkNoOrderBy();
        checkBoundsForKey(hasStart, start);
        checkBoundsForKey(hasEnd, end);
        return new Query(database, path, OrderBy.KEY, null, hasStart, start, hasEnd, end);
    }

    /**
     * Orders the children by the value of the given child (slash paths allowed).
     */
    public Query orderByChild(String path) {
        if (path == null) {
            throw new NullPointerException("Key can't be null");
        }
        if (path.equals("$key") || path.equals(".key") || path.equals("$value") || path.equals(".value")
                || path.equals("$priority") || path.equals(".priority")) {
            throw new IllegalArgumentException("Can't use '" + path
                    + "' as path, please use the appropriate orderBy method instead");
        }
        List<String> child = StubPaths.parse(path);
        if (child.isEmpty()) {
            throw new IllegalArgumentException("Can't use an empty path in orderByChild()");
        }
        checkNoOrderBy();
        return new Query(database, this.path, OrderBy.CHILD, child, hasStart, start, hasEnd, end);
    }

    /**
     * Keeps the children whose ordered value equals value (the key, with orderByKey).
     */
    public Query equalTo(String value) {
        if (hasStart || hasEnd) {
            throw new IllegalArgumentException("Can't call equalTo() together with startAt(), endAt()"
                    + " or equalTo()");
        }
        if (orderBy == OrderBy.KEY) {
            checkBoundsForKey(true, value);
        }
        return new Query(database, path, orderBy, orderChild, true, value, true, value);
    }

    /**
     * Keeps the children whose ordered value is at or after value.
     */
    public Query startAt(double value) {
        if (hasStart) {
            throw new IllegalArgumentException("Can't call startAt() or equalTo() multiple times");
        }
        Object bound = StubValues.normalize(value);
        if (orderBy == OrderBy.KEY) {
            checkBoundsForKey(true, bound);
        }
        return new Query(database, path, orderBy, orderChild, true, bound, hasEnd, end);
    }

    /**
     * Keeps the children whose ordered value is at or before value.
     */
    public Query endAt(double value) {
        if (hasEnd) {
            throw new IllegalArgumentException("Can't call endAt() or equalTo() multiple times");
        }
        Object bound = StubValues.normalize(value);
        if (orderBy == OrderBy.KEY) {
            checkBoundsForKey(true, bound);
        }
        return new Query(database, path, orderBy, orderChild, hasStart, start, true, bound);
    }

    /**
     * Reads the data once. The listener is called later on the main thread (posted to a Handler
     * on the main Looper) with a snapshot of the data at the time it runs, or with onCancelled
     * when the database file could not be loaded.
     */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        database.markUsed();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DataSnapshot snapshot;
                try {
                    snapshot = readNow();
                } catch (DatabaseException e) {
                    listener.onCancelled(new DatabaseError(e.getMessage()));
                    return;
                }
                listener.onDataChange(snapshot);
            }
        });
    }

    /**
     * Stand-in only (not part of the real API): answers the query at once on the calling thread.
     * This is what the posted listener calls; it is package-private so that code on a plain JVM
     * (without a main Looper) can check the query logic.
     *
     * @throws DatabaseException if the database file could not be loaded
     */
    DataSnapshot readNow() {
        Object node = database.read(path);
        String key = path.isEmpty() ? null : path.get(path.size() - 1);
        return new DataSnapshot(key, apply(node));
    }

    private Object apply(Object node) {
        boolean filtered = hasStart || hasEnd;
        if (!(node instanceof Map)) {
            return filtered ? null : node;
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>(StubValues.asMap(node).entrySet());
        Comparator<Map.Entry<String, Object>> byKey = (a, b) -> StubPaths.compareKeys(a.getKey(), b.getKey());
        if (orderBy == OrderBy.CHILD) {
            Comparator<Map.Entry<String, Object>> byValue =
                    (a, b) -> StubValues.compareValues(orderValue(a), orderValue(b));
            children.sort(byValue.thenComparing(byKey));
        } else {
            children.sort(byKey);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children) {
            if (!filtered || inBounds(child)) {
                result.put(child.getKey(), StubValues.copySorted(child.getValue()));
            }
        }
        return result.isEmpty() ? null : result;
    }

    private Object orderValue(Map.Entry<String, Object> child) {
        switch (orderBy) {
            case KEY:
                return child.getKey();
            case CHILD:
                return StubValues.get(child.getValue(), orderChild);
            default:
                // No priorities are ever stored.
                return null;
        }
    }

    private boolean inBounds(Map.Entry<String, Object> child) {
        if (orderBy == OrderBy.KEY) {
            String key = child.getKey();
            return (!hasStart || StubPaths.compareKeys(key, (String) start) >= 0)
                    && (!hasEnd || StubPaths.compareKeys(key, (String) end) <= 0);
        }
        Object value = orderValue(child);
        return (!hasStart || StubValues.compareValues(value, start) >= 0)
                && (!hasEnd || StubValues.compareValues(value, end) <= 0);
    }

    private void checkNoOrderBy() {
        if (orderBy != OrderBy.NONE) {
            throw new IllegalArgumentException("You can't combine multiple orderBy calls!");
        }
    }

    private static void checkBoundsForKey(boolean hasBound, Object bound) {
        if (hasBound && !(bound instanceof String)) {
            throw new IllegalArgumentException("With orderByKey() only string values can be used in"
                    + " startAt(), endAt() or equalTo()");
        }
    }
}
