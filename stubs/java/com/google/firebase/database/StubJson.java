// Stand-in for the Firebase Realtime Database client and server, written for runs and tests on
// this machine (stubs/). It is not the real client; see FirebaseDatabase for how it works.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in helpers that read and write the database file (JSON) with Gson, so they also work on
 * a plain JVM.
 */
final class StubJson {

    private static final Gson STRINGS = new GsonBuilder().disableHtmlEscaping().create();

    private StubJson() {
    }

    /**
     * Reads the tree from file. JSON arrays become maps keyed "0", "1", ... (null items are
     * dropped), nulls and empty objects are dropped, and whole numbers become Long.
     *
     * @throws IOException if the file cannot be read or is not valid JSON for the database
     */
    static Object load(File file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            JsonElement element = new JsonParser().parse(reader);
            return fromJson(element, "");
        } catch (JsonParseException | IllegalArgumentException | ArithmeticException e) {
            throw new IOException("Invalid JSON in " + file + ": " + e.getMessage(), e);
        }
    }

    private static Object fromJson(JsonElement element, String where) throws IOException {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            }
            if (primitive.isString()) {
                return primitive.getAsString();
            }
            return number(primitive.getAsString(), where);
        }
        Map<String, Object> node = new LinkedHashMap<>();
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                Object child = fromJson(array.get(i), where + "/" + i);
                if (child != null) {
                    node.put(Integer.toString(i), child);
                }
            }
        } else {
            JsonObject object = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                if (!StubPaths.isValidKey(entry.getKey())) {
                    throw new IOException("Invalid key '" + entry.getKey() + "' at "
                            + (where.isEmpty() ? "/" : where));
                }
                Object child = fromJson(entry.getValue(), where + "/" + entry.getKey());
                if (child != null) {
                    node.put(entry.getKey(), child);
                }
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static Object number(String text, String where) throws IOException {
        BigDecimal value;
        try {
            value = new BigDecimal(text);
        } catch (NumberFormatException e) {
            throw new IOException("Invalid number '" + text + "' at " + where);
        }
        try {
            return value.longValueExact();
        } catch (ArithmeticException notALong) {
            double d = value.doubleValue();
            if (Double.isInfinite(d)) {
                throw new IOException("Number out of range '" + text + "' at " + where);
            }
            return StubValues.normalize(d);
        }
    }

    /**
     * Writes the tree to file as pretty-printed JSON (2-space indent, map order kept). An empty
     * database is written as {}. The text goes to a temporary file first, which then replaces
     * the file.
     */
    static void save(File file, Object root) throws IOException {
        StringBuilder out = new StringBuilder();
        write(out, root == null ? new LinkedHashMap<String, Object>() : root, "");
        out.append('\n');
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Cannot create the directory " + parent);
        }
        File temp = new File(parent, file.getName() + ".tmp");
        try (Writer writer = Files.newBufferedWriter(temp.toPath(), StandardCharsets.UTF_8)) {
            writer.write(out.toString());
        }
        Files.move(temp.toPath(), file.getAbsoluteFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    private static void write(StringBuilder out, Object node, String indent) {
        if (node instanceof Map) {
            Map<String, Object> map = StubValues.asMap(node);
            if (map.isEmpty()) {
                out.append("{}");
                return;
            }
            String inner = indent + "  ";
            out.append("{\n");
            boolean first = true;
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (!first) {
                    out.append(",\n");
                }
                first = false;
                out.append(inner).append(STRINGS.toJson(entry.getKey())).append(": ");
                write(out, entry.getValue(), inner);
            }
            out.append('\n').append(indent).append('}');
        } else if (node instanceof String) {
            out.append(STRINGS.toJson(node));
        } else if (node instanceof Double) {
            out.append(BigDecimal.valueOf((Double) node).toPlainString());
        } else {
            out.append(node);
        }
    }
}
