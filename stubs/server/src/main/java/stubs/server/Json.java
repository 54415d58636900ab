// Stand-in for the app's server, used by tests and the README's start command.
// JSON helpers: building Gson trees, reading loosely typed request fields, and handing trees to the
// Socket.IO library (which serialises with Jackson).
package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Collection;

final class Json {
    static final Gson GSON = new Gson();
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private Json() {
    }

    /** obj("a", 1, "b", "x") builds {"a":1,"b":"x"}; null values are left out when written. */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], el(keysAndValues[i + 1]));
        }
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof String s) return new JsonPrimitive(s);
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        if (v instanceof Collection<?> c) {
            JsonArray a = new JsonArray();
            for (Object x : c) a.add(el(x));
            return a;
        }
        throw new IllegalArgumentException("not JSON: " + v.getClass());
    }

    static JsonObject parseObject(String text) {
        if (text == null || text.isBlank()) return new JsonObject();
        JsonElement e = JsonParser.parseString(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static JsonObject objOf(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return null;
        return e.getAsString();
    }

    static Integer integer(JsonObject o, String key) {
        String s = str(o, key);
        if (s == null || s.isBlank()) return null;
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    static boolean bool(JsonObject o, String key) {
        String s = str(o, key);
        return s != null && (s.equals("true") || s.equals("1"));
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** A time now() wrote, as the same instant in the zone (null: this machine's) and pattern its reader parses. */
    static String asRead(String time, String zone, String pattern) {
        return LocalDateTime.parse(time, TIME).atZone(ZoneId.systemDefault())
                .withZoneSameInstant(zone == null ? ZoneId.systemDefault() : ZoneId.of(zone))
                .format(DateTimeFormatter.ofPattern(pattern));
    }

    /** A Gson tree as the Jackson tree the Socket.IO library writes out. */
    static JsonNode wire(JsonElement e) {
        try {
            return MAPPER.readTree(GSON.toJson(e));
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** What the Socket.IO library read (a Jackson tree) as a Gson object. */
    static JsonObject fromWire(JsonNode node) {
        if (node == null || node.isNull()) return new JsonObject();
        if (node.isTextual()) return parseObject(node.asText());
        return parseObject(node.toString());
    }
}
