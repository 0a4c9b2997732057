// Stand-in for the app's cloud server: its in-memory data.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Stand-in for the cloud server's database: what the app posts is kept here in memory, one table of
 * JSON rows per kind (field names as the app's beans name them), and every read is answered from it.
 * Tests seed and read it through {@link StandInServer#getData()}.
 * Tables: users, codes, areas, groups, lamps, energys, dellamps, collects, scenes, timings, syncs, models,
 * pictures, lamptypes, alarms, faults, pir, power, powerodm, logs, shares, feedback, gatewaycmds, binds, recognizers,
 * speakers, firmware, delscenes, delcollects.
 */
public class ServerData {
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** The version server's record (AppVersionBean fields); null answers "no version". */
    public JsonObject appVersion;
    /** Files served for download by path (the APK, uploaded pictures). */
    public final Map<String, byte[]> files = new HashMap<>();

    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized JsonObject find(String table, String key, String value) {
        for (JsonObject o : table(table)) {
            if (value != null && value.equals(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    public synchronized List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : table(table)) {
            if (value != null && value.equals(str(o, key))) {
                list.add(o);
            }
        }
        return list;
    }

    public synchronized JsonObject add(String table, JsonObject row) {
        table(table).add(row);
        return row;
    }

    public synchronized int remove(String table, String key, String value) {
        List<JsonObject> rows = where(table, key, value);
        table(table).removeAll(rows);
        return rows.size();
    }

    /** The user by UserName, e-mail or phone. */
    public synchronized JsonObject user(String account) {
        for (JsonObject u : table("users")) {
            if (account != null && (account.equals(str(u, "UserName")) || account.equalsIgnoreCase(str(u, "Email"))
                    || account.equals(str(u, "Phone")))) {
                return u;
            }
        }
        return null;
    }

    /** The last verification code the server sent to an account (as the app named it), or null. */
    public synchronized String code(String account) {
        String code = null;
        for (JsonObject c : table("codes")) {
            if (account != null && account.equalsIgnoreCase(str(c, "Account"))) {
                code = str(c, "Code");
            }
        }
        return code;
    }

    /** Puts the APK (or any file) at path; its URL is the server's address plus path. */
    public synchronized void putFile(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    public String newId() {
        return UUID.randomUUID().toString();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s == null || s.isEmpty() ? 0 : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Server time, UTC, as the app parses it. */
    static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }
}
