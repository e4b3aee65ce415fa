// Stand-in for the public reverse-geocoding service that the app asks for the country of the
// device's location, written for runs and tests on this machine (stubs/). It is not the real
// service: it knows only the countries in a small table, as rough boxes.
package stubs.geo;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Answers GET /reverse/?format=json&lat=..&lon=..&addressdetails=1 on 127.0.0.1 with the JSON
 * fields the app's GeoResult and Address read. The country is the first one in the table (system
 * property "stubs.geo.countries", default stubs/data/countries.json) with a box holding the point;
 * where none does, as on the open sea, the answer is the empty object {}. addressdetails=0 leaves
 * the address out. A missing or bad lat or lon, or a format other than json or jsonv2, gets 400.
 */
public final class ReverseGeocodingServer {

    static final String COUNTRIES_PROPERTY = "stubs.geo.countries";
    static final String DEFAULT_COUNTRIES = "stubs/data/countries.json";
    private static final String LICENCE = "Stand-in data for runs and tests on this machine";

    /** The table file as Gson reads it; the "comment" member is ignored. */
    private static final class Table {
        List<Country> countries;
    }

    private static final class Country {
        String name;
        String code;
        /** Each box is [south, north, west, east] in degrees, edges included. */
        List<double[]> boxes;
    }

    private final List<Country> countries;

    private ReverseGeocodingServer(List<Country> countries) {
        this.countries = countries;
    }

    /**
     * Reads the country table and starts serving on 127.0.0.1. Port 0 takes any free port; the
     * port in use is getAddress().getPort() of the returned server, which is stopped with stop(0).
     */
    public static HttpServer start(int port) throws IOException {
        ReverseGeocodingServer geocoder = new ReverseGeocodingServer(
                readCountries(System.getProperty(COUNTRIES_PROPERTY, DEFAULT_COUNTRIES)));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", geocoder::handle);
        server.start();
        return server;
    }

    /** Starts the server on the port given as the first argument (0 or none: any free port). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        HttpServer server = start(port);
        System.out.println("Reverse geocoding stand-in on http://127.0.0.1:"
                + server.getAddress().getPort() + "/");
    }

    private static List<Country> readCountries(String path) throws IOException {
        Table table;
        try (Reader reader = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            table = new Gson().fromJson(reader, Table.class);
        }
        if (table == null || table.countries == null) {
            throw new IOException(path + ": no \"countries\" list");
        }
        for (Country country : table.countries) {
            if (country.name == null || country.code == null || country.boxes == null) {
                throw new IOException(path + ": each country needs name, code and boxes");
            }
            for (double[] box : country.boxes) {
                if (box == null || box.length != 4) {
                    throw new IOException(path + ": " + country.code + " has a box that is not [south, north, west, east]");
                }
            }
        }
        return table.countries;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, error("Only GET is supported"));
            } else if (!"/reverse".equals(path) && !"/reverse/".equals(path)) {
                send(exchange, 404, error("Unknown path " + path));
            } else {
                answer(exchange, parseQuery(exchange.getRequestURI().getRawQuery()));
            }
        } finally {
            exchange.close();
        }
    }

    private void answer(HttpExchange exchange, Map<String, String> query) throws IOException {
        String format = query.get("format");
        if (format != null && !"json".equals(format) && !"jsonv2".equals(format)) {
            send(exchange, 400, error("Only format=json or jsonv2 is supported"));
            return;
        }
        Double lat = parseCoordinate(query.get("lat"), 90);
        Double lon = parseCoordinate(query.get("lon"), 180);
        if (lat == null || lon == null) {
            send(exchange, 400, error("Need lat in [-90, 90] and lon in [-180, 180]"));
            return;
        }
        boolean addressDetails = !"0".equals(query.get("addressdetails"));

        JsonObject result = new JsonObject();
        for (int i = 0; i < countries.size(); i++) {
            Country country = countries.get(i);
            if (holds(country, lat, lon)) {
                result = describe(i, country, query.get("lat"), query.get("lon"), addressDetails);
                break;
            }
        }
        send(exchange, 200, result);
    }

    private static boolean holds(Country country, double lat, double lon) {
        for (double[] box : country.boxes) {
            if (lat >= box[0] && lat <= box[1] && lon >= box[2] && lon <= box[3]) {
                return true;
            }
        }
        return false;
    }

    /** The result for a country, with the query point as its position. */
    private static JsonObject describe(int index, Country country, String lat, String lon, boolean addressDetails) {
        String code = country.code.toLowerCase(Locale.ROOT);
        JsonObject result = new JsonObject();
        result.addProperty("place_id", index + 1);
        result.addProperty("licence", LICENCE);
        result.addProperty("lat", lat);
        result.addProperty("lon", lon);
        result.addProperty("display_name", country.name);
        if (addressDetails) {
            JsonObject address = new JsonObject();
            address.addProperty("country", country.name);
            address.addProperty("country_code", code);
            result.add("address", address);
        }
        // The country's outer bounds as south, north, west, east, as strings like the real service.
        double[] bounds = {90, -90, 180, -180};
        for (double[] box : country.boxes) {
            bounds[0] = Math.min(bounds[0], box[0]);
            bounds[1] = Math.max(bounds[1], box[1]);
            bounds[2] = Math.min(bounds[2], box[2]);
            bounds[3] = Math.max(bounds[3], box[3]);
        }
        JsonArray boundingBox = new JsonArray();
        for (double bound : bounds) {
            boundingBox.add(String.valueOf(bound));
        }
        result.add("boundingbox", boundingBox);
        return result;
    }

    private static Double parseCoordinate(String value, double limit) {
        if (value == null) {
            return null;
        }
        try {
            double coordinate = Double.parseDouble(value.trim());
            return Math.abs(coordinate) <= limit ? coordinate : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Decodes a raw query string; a name given twice keeps its first value. */
    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8);
            String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
            query.putIfAbsent(name, value);
        }
        return query;
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
