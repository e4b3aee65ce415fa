// Stand-in for the Firebase Realtime Database client and server, written for runs and tests on
// this machine (stubs/). It is not the real client; see FirebaseDatabase for how it works.
package com.google.firebase.database;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in helpers for the stored tree. A node is null (no data), a String, Boolean, Long or
 * Double leaf, or a LinkedHashMap from key to a non-null node; maps are never empty. Whole numbers
 * are always stored as Long, as the database does not tell 5 and 5.0 apart.
 */
final class StubValues {

    private static final int MAX_DEPTH = 500;
    /** Largest magnitude up to which every whole double converts to a long and back exactly. */
    private static final double EXACT_DOUBLE_LIMIT = 9007199254740992d; // 2^53
    private static final double LONG_LIMIT = 9223372036854775808d; // 2^63

    private StubValues() {
    }

    // ---------------------------------------------------------------- Java values -> tree

    /**
     * Converts a value given to setValue or updateChildren into a tree node. null, and maps or
     * lists that end up with no non-null entries, give null (delete).
     *
     * @throws DatabaseException if the value, or anything inside it, cannot be stored
     */
    static Object fromJava(Object value) {
        return fromJava(value, 0);
    }

    private static Object fromJava(Object value, int depth) {
        if (depth > MAX_DEPTH) {
            throw new DatabaseException("Exceeded the maximum depth of " + MAX_DEPTH
                    + " while converting a value; is there a reference cycle?");
        }
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Long || value instanceof Integer || value instanceof Short
                || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                throw new DatabaseException("Cannot store " + d + ": only finite numbers can be stored");
            }
            return normalize(d);
        }
        if (value instanceof Number) {
            throw new DatabaseException("Cannot store numbers of type " + value.getClass().getName()
                    + "; use Integer, Long, Float or Double");
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Map) {
            Map<String, Object> node = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new DatabaseException("Cannot store a map with a key of type "
                            + (entry.getKey() == null ? "null" : entry.getKey().getClass().getName())
                            + "; map keys must be Strings");
                }
                String key = (String) entry.getKey();
                if (!StubPaths.isValidKey(key)) {
                    throw new DatabaseException("Invalid key: '" + key + "'. Keys must be non-empty"
                            + " and must not contain '/', '.', '#', '$', '[', ']' or control characters");
                }
                Object child = fromJava(entry.getValue(), depth + 1);
                if (child != null) {
                    node.put(key, child);
                }
            }
            return node.isEmpty() ? null : node;
        }
        if (value instanceof List) {
            Map<String, Object> node = new LinkedHashMap<>();
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                Object child = fromJava(list.get(i), depth + 1);
                if (child != null) {
                    node.put(Integer.toString(i), child);
                }
            }
            return node.isEmpty() ? null : node;
        }
        if (value instanceof Collection || value.getClass().isArray()) {
            throw new DatabaseException("Cannot store a " + value.getClass().getName()
                    + "; use a List or a Map");
        }
        String className = value.getClass().getName();
        if (className.startsWith("java.") || className.startsWith("javax.")
                || className.startsWith("android.")) {
            throw new DatabaseException("Cannot store a value of type " + className);
        }
        return fromBean(value, depth);
    }

    /**
     * Public instance fields and public getters (getX(), or isX() returning a boolean) become
     * keys; a getter wins over a field of the same name. null properties are left out.
     */
    private static Object fromBean(Object bean, int depth) {
        Class<?> type = bean.getClass();
        Map<String, Object> properties = new LinkedHashMap<>();
        boolean hasProperties = false;
        try {
            for (Field field : type.getFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
                    continue;
                }
                hasProperties = true;
                makeAccessible(field);
                properties.put(field.getName(), field.get(bean));
            }
            for (Method method : type.getMethods()) {
                String name = propertyName(method);
                if (name != null) {
                    hasProperties = true;
                    makeAccessible(method);
                    properties.put(name, method.invoke(bean));
                }
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new DatabaseException("Could not read the properties of " + type.getName(), e);
        }
        if (!hasProperties) {
            throw new DatabaseException("Cannot store a " + type.getName()
                    + ": it has no public fields or getters");
        }
        return fromJava(properties, depth);
    }

    /**
     * Public members of a class that is not public (e.g. a nested class in a test) can only be
     * used from another package after this.
     */
    private static void makeAccessible(AccessibleObject member) {
        try {
            member.setAccessible(true);
        } catch (RuntimeException ignored) {
            // Left as it is; the access below then reports the problem.
        }
    }

    private static String propertyName(Method method) {
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 0
                || method.getReturnType() == void.class || method.getDeclaringClass() == Object.class) {
            return null;
        }
        String name = method.getName();
        String rest;
        if (name.startsWith("get") && name.length() > 3) {
            rest = name.substring(3);
        } else if (name.startsWith("is") && name.length() > 2
                && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
            rest = name.substring(2);
        } else {
            return null;
        }
        return Character.toLowerCase(rest.charAt(0)) + rest.substring(1);
    }

    /**
     * Stores whole doubles (within the exactly representable range) as Long.
     */
    static Object normalize(double d) {
        if (d == Math.rint(d) && Math.abs(d) <= EXACT_DOUBLE_LIMIT) {
            return (long) d;
        }
        return d;
    }

    // ---------------------------------------------------------------- tree -> Java values

    /**
     * Converts a node for DataSnapshot.getValue. A missing node gives null for every type.
     *
     * @throws DatabaseException if the node cannot be converted to the type
     */
    static <T> T toJava(Object node, Class<T> type) {
        if (node == null) {
            return null;
        }
        Object result;
        if (type == Object.class) {
            result = copy(node);
        } else if (type == String.class) {
            result = node instanceof String ? node : fail(node, type);
        } else if (type == Boolean.class) {
            result = node instanceof Boolean ? node : fail(node, type);
        } else if (type == Long.class) {
            if (node instanceof Long) {
                result = node;
            } else if (node instanceof Double) {
                double d = (Double) node;
                if (d < -LONG_LIMIT || d >= LONG_LIMIT) {
                    throw new DatabaseException("Numeric value " + d + " is out of the 64-bit long range");
                }
                result = (long) d;
            } else {
                result = fail(node, type);
            }
        } else if (type == Integer.class) {
            if (node instanceof Long) {
                long l = (Long) node;
                if (l < Integer.MIN_VALUE || l > Integer.MAX_VALUE) {
                    throw new DatabaseException("Numeric value " + l + " is out of the 32-bit integer range");
                }
                result = (int) l;
            } else if (node instanceof Double) {
                double d = (Double) node;
                if (d <= Integer.MIN_VALUE - 1d || d >= Integer.MAX_VALUE + 1d) {
                    throw new DatabaseException("Numeric value " + d + " is out of the 32-bit integer range");
                }
                result = (int) d;
            } else {
                result = fail(node, type);
            }
        } else if (type == Double.class) {
            if (node instanceof Double) {
                result = node;
            } else if (node instanceof Long) {
                long l = (Long) node;
                if ((long) (double) l != l) {
                    throw new DatabaseException("Loss of precision while converting " + l + " to a double");
                }
                result = (double) l;
            } else {
                result = fail(node, type);
            }
        } else {
            throw new DatabaseException("The stand-in database converts values only to String, Boolean,"
                    + " Long, Integer, Double or Object, not to " + type.getName());
        }
        return type.cast(result);
    }

    private static Object fail(Object node, Class<?> type) {
        String from = node instanceof Map ? "a map (a node with children)" : node.getClass().getName();
        throw new DatabaseException("Failed to convert a value of type " + from + " to " + type.getName());
    }

    // ---------------------------------------------------------------- tree operations

    /**
     * Deep copy keeping the map order.
     */
    static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : asMap(node).entrySet()) {
            result.put(entry.getKey(), copy(entry.getValue()));
        }
        return result;
    }

    /**
     * Deep copy with the children of every map in key order, as snapshots present them.
     */
    static Object copySorted(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        List<String> keys = new ArrayList<>(asMap(node).keySet());
        keys.sort(StubPaths::compareKeys);
        Map<String, Object> result = new LinkedHashMap<>();
        for (String key : keys) {
            result.put(key, copySorted(asMap(node).get(key)));
        }
        return result;
    }

    /**
     * The node at path below root, or null.
     */
    static Object get(Object root, List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = asMap(node).get(key);
        }
        return node;
    }

    /**
     * Puts value (null deletes) at path below root, changing root's maps in place, and returns
     * the new root. Leaves on the way are replaced by maps; maps left empty by a delete are
     * removed up to the root, which becomes null when nothing is left.
     */
    static Object put(Object root, List<String> path, Object value) {
        if (path.isEmpty()) {
            return value;
        }
        if (!(root instanceof Map)) {
            if (value == null) {
                return root;
            }
            root = new LinkedHashMap<String, Object>();
        }
        List<Map<String, Object>> parents = new ArrayList<>();
        Map<String, Object> node = asMap(root);
        for (int i = 0; i < path.size() - 1; i++) {
            parents.add(node);
            Object child = node.get(path.get(i));
            if (!(child instanceof Map)) {
                if (value == null) {
                    return root;
                }
                child = new LinkedHashMap<String, Object>();
                node.put(path.get(i), child);
            }
            node = asMap(child);
        }
        String last = path.get(path.size() - 1);
        if (value != null) {
            node.put(last, value);
            return root;
        }
        node.remove(last);
        for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
            parents.get(i).remove(path.get(i));
            node = parents.get(i);
        }
        return asMap(root).isEmpty() ? null : root;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object node) {
        return (Map<String, Object>) node;
    }

    // ---------------------------------------------------------------- value order

    /**
     * Orders child values as orderByChild does: missing (null) first, then false, true, numbers
     * in ascending order, strings in string order, and last nodes with children (all equal).
     */
    static int compareValues(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) {
            return Integer.compare(rankA, rankB);
        }
        if (a instanceof Number) {
            if (a instanceof Long && b instanceof Long) {
                return Long.compare((Long) a, (Long) b);
            }
            double x = ((Number) a).doubleValue();
            double y = ((Number) b).doubleValue();
            return x < y ? -1 : (x > y ? 1 : 0);
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 2 : 1;
        }
        if (value instanceof Number) {
            return 3;
        }
        if (value instanceof String) {
            return 4;
        }
        return 5;
    }
}
