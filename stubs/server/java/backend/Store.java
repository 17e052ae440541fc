/*
 * Part of the backend stand-in (see BackendServer): the data, in memory, seeded from stubs/server/seed.json
 * at each start, so every server starts fresh. Records are Gson JSON objects kept in named tables
 * ("users", "goods", ...), so the handlers answer in the very shapes the app's beans read.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class Store {

    private final JsonObject root;
    /** Uploaded pictures by path (without the leading slash). */
    public final Map<String, byte[]> images = new ConcurrentHashMap<>();
    /** The SMS code last sent to each phone. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Random random = new Random();

    Store(JsonObject root) {
        this.root = root;
    }

    /** The seed file: stubs/server/seed.json (from the project folder), or the path in -Dbackend.seed. */
    static Store fromSeed() throws IOException {
        Path seed = Paths.get(System.getProperty("backend.seed", "stubs/server/seed.json"));
        try (Reader in = new InputStreamReader(Files.newInputStream(seed), StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(in).getAsJsonObject());
        }
    }

    public synchronized JsonArray table(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** The records of a table that match, in table order. */
    public synchronized List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (test.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The first record whose field equals the value (compared as text), or null. */
    public JsonObject find(String table, String field, String value) {
        List<JsonObject> found = where(table, o -> value != null && value.equals(text(o, field)));
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized JsonObject insert(String table, JsonObject record) {
        table(table).add(record);
        return record;
    }

    public synchronized boolean delete(String table, Predicate<JsonObject> test) {
        JsonArray t = table(table);
        boolean removed = false;
        for (int i = t.size() - 1; i >= 0; i--) {
            if (test.test(t.get(i).getAsJsonObject())) {
                t.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    /** The next free numeric id of a table's id field, as text. */
    public synchronized String nextId(String table, String field) {
        long max = 0;
        for (JsonElement e : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(text(e.getAsJsonObject(), field)));
            } catch (NumberFormatException ignored) {
                // not numeric: skipped
            }
        }
        return String.valueOf(max + 1);
    }

    /** "Sends" an SMS code: makes one, keeps it for the phone and prints it to the log. */
    public String sendSmsCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        BackendServer.log("SMS to " + phone + ": code " + code);
        return code;
    }

    public boolean checkSmsCode(String phone, String code) {
        return code != null && !code.isEmpty() && code.equals(smsCodes.get(phone));
    }

    public static String text(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Title and text of a WebView page (agreements, share pages), from the seed's "pages" table. */
    String pageTitle(String key) {
        JsonObject page = find("pages", "path", key);
        return page != null ? text(page, "title") : key;
    }

    String pageText(String key, String query) {
        JsonObject page = find("pages", "path", key);
        return page != null ? text(page, "text") : key.equals("webview/killdetail") && query != null ? text(find("goods", "goods_id", query.replaceFirst(".*goods_id=([^&]*).*", "$1")), "goods_desc") : (query == null ? "" : query);
    }
}
