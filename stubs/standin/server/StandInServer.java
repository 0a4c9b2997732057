// Stand-in for the app's cloud server (btmesh, appversion and download hosts): HTTP server and router.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's cloud server (the btmesh, appversion and download hosts): an HTTP server on
 * 127.0.0.1 answering the paths, verbs and bodies of net/iapi in the envelope the app reads
 * ({@code Status} 0 = ok, {@code Msgs}, {@code data}), keeping what the app posts in {@link ServerData}.
 * Requests carry the {@code token} header a sign-in gave; an unknown token gets HTTP 401 with status 99,
 * the token expiry the app recognises. A gateway command is recorded as done (table gatewaycmds).
 * Run alone: {@code java standin.server.StandInServer PORT}; in-process: start()/stop()/getData().
 */
public class StandInServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** Status codes this stand-in answers with (the app shows its own string code_N for them). */
    static final int ERR = 1, ERR_CODE = 11, ERR_PASSWORD = 15, ERR_EXISTS = 14, ERR_NO_USER = 13, ERR_NOT_FOUND = 43,
            ERR_OFFLINE = 25, ERR_DEVICE_OFFLINE = 36, ERR_TOKEN = 99, ERR_LOW_POWER = 8;

    private final int port;
    private final ServerData data = new ServerData();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;

    public StandInServer(int port) {
        this.port = port;
        AccountRoutes.register(this);
        AreaRoutes.register(this);
        SceneRoutes.register(this);
        GatewayRoutes.register(this);
        MessageRoutes.register(this);
        ShareRoutes.register(this);
        IdentifyRoutes.register(this);
        // routes with more fixed path segments win over those with path parameters
        routes.sort((a, b) -> b.fixed - a.fixed);
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        s.start();
        System.out.println("stand-in server at " + s.getUrl());
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::exchange);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int getPort() {
        return server == null ? port : server.getAddress().getPort();
    }

    /** The value for the app's {@code light.server} setting. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public ServerData getData() {
        return data;
    }

    interface Handler {
        /** Returns the envelope's data (JsonElement, String or null), a {@link Raw} body or file bytes. */
        Object handle(Req r);
    }

    /** A whole response body, outside the envelope (the version server). */
    static class Raw {
        final JsonElement body;

        Raw(JsonElement body) {
            this.body = body;
        }
    }

    /** An answer with a non-zero Status; http 400 marks the gateway offline in the app. */
    static class Fail extends RuntimeException {
        final int status, http;

        Fail(int status, String msg) {
            this(status, msg, 200);
        }

        Fail(int status, String msg, int http) {
            super(msg);
            this.status = status;
            this.http = http;
        }
    }

    /** One request: path parameters, query, JSON body, the signed-in user. */
    static class Req {
        final Map<String, String> path = new HashMap<>(), query = new HashMap<>();
        final ServerData data;
        String host;
        JsonElement body = JsonNull.INSTANCE;
        JsonObject user;

        Req(ServerData data) {
            this.data = data;
        }

        String p(String k) {
            return path.get(k);
        }

        String q(String k) {
            return query.get(k);
        }

        int qi(String k) {
            try {
                return Integer.parseInt(query.get(k));
            } catch (RuntimeException e) {
                return 0;
            }
        }

        JsonObject obj() {
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        JsonArray arr() {
            return body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
        }

        String userName() {
            return ServerData.str(user, "UserName");
        }
    }

    private static class Route {
        final String verb;
        final String[] parts;
        final boolean open;
        final Handler handler;
        final int fixed;

        Route(String verb, String path, boolean open, Handler handler) {
            this.verb = verb;
            this.parts = path.replaceFirst("^/", "").split("/");
            this.open = open;
            this.handler = handler;
            int n = 0;
            for (String p : parts) {
                n += p.startsWith("{") ? 0 : 1;
            }
            this.fixed = n;
        }

        boolean match(String verb, String[] segs, Map<String, String> out) {
            if (!this.verb.equals(verb) || segs.length != parts.length) {
                return false;
            }
            for (int i = 0; i < segs.length; i++) {
                if (parts[i].startsWith("{")) {
                    out.put(parts[i].substring(1, parts[i].length() - 1), segs[i]);
                } else if (!parts[i].equalsIgnoreCase(segs[i])) {
                    out.clear();
                    return false;
                }
            }
            return true;
        }
    }

    /** A route that needs a signed-in user. */
    void on(String verb, String path, Handler h) {
        routes.add(new Route(verb, path, false, h));
    }

    /** A route open without a token. */
    void open(String verb, String path, Handler h) {
        routes.add(new Route(verb, path, true, h));
    }

    private void exchange(HttpExchange ex) throws IOException {
        int http = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req r = new Req(data);
            r.host = ex.getRequestHeaders().getFirst("Host");
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String kv : raw.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) {
                        r.query.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
                    }
                }
            }
            byte[] in = ex.getRequestBody().readAllBytes();
            if (in.length > 0) {
                try {
                    r.body = JsonParser.parseString(new String(in, StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    r.body = JsonNull.INSTANCE;
                }
            }
            String path = ex.getRequestURI().getPath();
            Object result;
            synchronized (data) {
                byte[] file = data.files.get(path);
                Route route = null;
                String[] segs = path.replaceFirst("^/", "").split("/");
                for (Route rt : routes) {
                    if (rt.match(ex.getRequestMethod(), segs, r.path)) {
                        route = rt;
                        break;
                    }
                }
                if (file != null && "GET".equals(ex.getRequestMethod())) {
                    result = file;
                } else if (route == null) {
                    http = 404;
                    result = null;
                } else {
                    r.user = data.find("users", "Token", ex.getRequestHeaders().getFirst("token"));
                    if (!route.open && r.user == null) {
                        throw new Fail(ERR_TOKEN, "token expired", 401);
                    }
                    result = route.handler.handle(r);
                }
            }
            if (result instanceof byte[]) {
                out = (byte[]) result;
                type = "application/octet-stream";
            } else if (result instanceof Raw) {
                out = GSON.toJson(((Raw) result).body).getBytes(StandardCharsets.UTF_8);
            } else {
                JsonObject env = new JsonObject();
                env.addProperty("Status", 0);
                env.addProperty("Msgs", "ok");
                env.add("data", result instanceof JsonElement ? (JsonElement) result
                        : result == null ? JsonNull.INSTANCE : GSON.toJsonTree(result.toString()));
                out = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            http = f.http;
            JsonObject env = new JsonObject();
            env.addProperty("Status", f.status);
            env.addProperty("Msgs", f.getMessage());
            env.add("data", JsonNull.INSTANCE);
            out = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            http = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(http, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static JsonArray arr(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    /** A JSON object from key, value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v == null ? JsonNull.INSTANCE : GSON.toJsonTree(v));
        }
        return o;
    }

    /** Copies the given fields (all when none are named) of from into to. */
    static JsonObject copy(JsonObject from, JsonObject to, String... keys) {
        if (keys.length == 0) {
            from.entrySet().forEach(e -> to.add(e.getKey(), e.getValue()));
        }
        for (String k : keys) {
            if (from.has(k)) {
                to.add(k, from.get(k));
            }
        }
        return to;
    }

    static JsonObject need(JsonObject row, String what) {
        if (row == null) {
            throw new Fail(ERR_NOT_FOUND, what + " not found");
        }
        return row;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
