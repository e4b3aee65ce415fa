// Stand-in for the Firebase Realtime Database client and server, written for runs and tests on
// this machine (stubs/). It is not the real client; see FirebaseDatabase for how it works.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Stand-in helpers for paths and keys: parsing and validation, key order and push keys.
 */
final class StubPaths {

    /**
     * 64 characters in ascending ASCII order, so that push keys compare like their timestamps.
     */
    private static final String PUSH_ALPHABET =
            "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final int PUSH_TIME_CHARS = 8;
    private static final int PUSH_RANDOM_CHARS = 12;

    private static final Random RANDOM = new Random();
    private static long lastPushTime = Long.MIN_VALUE;
    private static final int[] lastPushRandom = new int[PUSH_RANDOM_CHARS];

    private StubPaths() {
    }

    /**
     * Splits a slash path into keys. Empty segments (leading, trailing or double slashes) are
     * ignored, so "" and "/" name the root.
     *
     * @throws DatabaseException if a key contains . $ # [ ] or a control character
     */
    static List<String> parse(String path) {
        if (path == null) {
            throw new NullPointerException("A database path must not be null");
        }
        List<String> keys = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            if (!isValidKey(segment)) {
                throw new DatabaseException("Invalid Firebase Database path: " + path
                        + ". Keys must be non-empty and must not contain '.', '#', '$', '[', ']'"
                        + " or control characters");
            }
            keys.add(segment);
        }
        return Collections.unmodifiableList(keys);
    }

    /**
     * A key is valid when it is non-empty and has none of . $ # [ ] / or ASCII control
     * characters.
     */
    static boolean isValidKey(String key) {
        if (key == null || key.isEmpty()) {
            return false;
        }
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if (c == '.' || c == '$' || c == '#' || c == '[' || c == ']' || c == '/'
                    || c < 0x20 || c == 0x7f) {
                return false;
            }
        }
        return true;
    }

    static List<String> concat(List<String> first, List<String> second) {
        if (second.isEmpty()) {
            return first;
        }
        List<String> keys = new ArrayList<>(first.size() + second.size());
        keys.addAll(first);
        keys.addAll(second);
        return Collections.unmodifiableList(keys);
    }

    /**
     * True when prefix equals path or is one of its ancestors.
     */
    static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    static String toString(List<String> path) {
        return path.isEmpty() ? "/" : "/" + String.join("/", path);
    }

    /**
     * Orders keys as the database does: keys that are 32-bit integers ("0", "7", "-3", not "07")
     * come first in numeric order, then all other keys in string order.
     */
    static int compareKeys(String a, String b) {
        Integer intA = asIntegerKey(a);
        Integer intB = asIntegerKey(b);
        if (intA != null && intB != null) {
            return Integer.compare(intA, intB);
        }
        if (intA != null) {
            return -1;
        }
        if (intB != null) {
            return 1;
        }
        return a.compareTo(b);
    }

    private static Integer asIntegerKey(String key) {
        if (!key.matches("0|-?[1-9][0-9]{0,9}")) {
            return null;
        }
        long value = Long.parseLong(key);
        return value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE ? (int) value : null;
    }

    /**
     * Makes a 20-character key: 8 characters of the current time in milliseconds followed by 12
     * random characters, all from an ASCII-ordered alphabet. Within one millisecond (or if the
     * clock goes back) the time part is kept and the random part is incremented by one, so keys
     * made by this process always increase.
     */
    static synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        if (now <= lastPushTime) {
            now = lastPushTime;
            int i = PUSH_RANDOM_CHARS - 1;
            while (i >= 0 && lastPushRandom[i] == PUSH_ALPHABET.length() - 1) {
                lastPushRandom[i] = 0;
                i--;
            }
            if (i >= 0) {
                lastPushRandom[i]++;
            } else {
                // All 64^12 tails used up in one millisecond: move on to the next one.
                now++;
                randomizeTail();
            }
        } else {
            randomizeTail();
        }
        lastPushTime = now;

        char[] key = new char[PUSH_TIME_CHARS + PUSH_RANDOM_CHARS];
        long time = now;
        for (int i = PUSH_TIME_CHARS - 1; i >= 0; i--) {
            key[i] = PUSH_ALPHABET.charAt((int) (time & 63));
            time >>>= 6;
        }
        for (int i = 0; i < PUSH_RANDOM_CHARS; i++) {
            key[PUSH_TIME_CHARS + i] = PUSH_ALPHABET.charAt(lastPushRandom[i]);
        }
        return new String(key);
    }

    private static void randomizeTail() {
        for (int i = 0; i < PUSH_RANDOM_CHARS; i++) {
            lastPushRandom[i] = RANDOM.nextInt(PUSH_ALPHABET.length());
        }
    }
}
