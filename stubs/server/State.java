// Stand-in for the app's backend (the real one can't be had): the server's data, held in memory.
// Named tables of JSON objects, seeded from stubs/server/seed.json; reads answer from them, writes change them.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Predicate;

public final class State {
    private final Map<String, List<JsonObject>> tables = new TreeMap<>();
    private long lastId = 100000;

    /** Reads the seed file: each top-level array becomes a table (other keys are comments). */
    public static State load(Path seedFile) throws IOException {
        State s = new State();
        JsonObject seed = JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) s.rows(e.getKey()).addAll(Json.objects(e.getValue()));
        }
        return s;
    }

    /** The rows of a table (a copy of the list; the row objects are the live ones). */
    public synchronized List<JsonObject> table(String name) {
        return List.copyOf(rows(name));
    }

    public synchronized Set<String> tableNames() {
        return new TreeSet<>(tables.keySet());
    }

    public synchronized JsonObject insert(String table, JsonObject row) {
        rows(table).add(row);
        return row;
    }

    /** Replaces the rows whose key fields all equal those of row, or adds row. */
    public synchronized JsonObject upsert(String table, JsonObject row, String... keys) {
        rows(table).removeIf(r -> {
            for (String k : keys) if (!Json.str(r, k).equals(Json.str(row, k))) return false;
            return keys.length > 0;
        });
        rows(table).add(row);
        return row;
    }

    public synchronized List<JsonObject> find(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows(table)) if (p.test(r)) out.add(r);
        return out;
    }

    public synchronized JsonObject first(String table, Predicate<JsonObject> p) {
        for (JsonObject r : rows(table)) if (p.test(r)) return r;
        return null;
    }

    public synchronized int remove(String table, Predicate<JsonObject> p) {
        int before = rows(table).size();
        rows(table).removeIf(p);
        return before - rows(table).size();
    }

    /** A new id for a row the server creates. */
    public synchronized long nextId() {
        return ++lastId;
    }

    /** The server's date format, "yyyy-MM-dd HH:mm:ss". */
    public static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    public static String now() {
        return format(System.currentTimeMillis());
    }

    public static String today() {
        return now().substring(0, 10);
    }

    private List<JsonObject> rows(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }
}
