/*
 * Stand-in for the app's backend, the hosts http://*.example:89 that the code names and that can't be had
 * here. A small HTTP server (the JDK's com.sun.net.httpserver, Gson for JSON) on this machine, reached
 * through the JVM's standard proxy setting (http.proxyHost/http.proxyPort, see useAsProxy), so no URL in the
 * app changes: it reads the path of the absolute request URI, whatever the host. Data lives in memory in a
 * Store seeded from stubs/server/seed.json; each endpoint the app calls has one handler (registered by the
 * *Api classes beside this one) that does the work with the request's form params and answers
 * {code, msg, data}. Unknown paths answer 404. Images (uploaded or seeded; a plain placeholder where none was
 * uploaded) and the WebView pages are served plainly.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class BackendServer {

    /** One endpoint: gets the request, returns the whole response object (see ok/fail). */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();

    private BackendServer(Store store, int port) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        StartApi.register(this);
        BuyApi.register(this);
        ExchangeApi.register(this);
        OrderApi.register(this);
        MineApi.register(this);
        PostApi.register(this);
        ExorderApi.register(this);
        LoginApi.register(this);
        WalletApi.register(this);
    }

    /** Starts a server with a fresh store from the seed file on the given port (0 = any free port). */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(Store.fromSeed(), port);
        server.http.start();
        log("listening on 127.0.0.1:" + server.port());
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Points the JVM's standard HTTP proxy setting at this server, so the app's hosts reach it. */
    public BackendServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("http.nonProxyHosts", "");
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers a handler for a path such as "Login/isLogin" (the part after /Home/, any letter case). */
    public void route(String path, Handler handler) {
        routes.put(path.toLowerCase(), handler);
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    // ---- responses ----

    public static JsonObject answer(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject ok(Object data) {
        return answer(200, "成功", data);
    }

    public static JsonObject fail(String msg) {
        return answer(400, msg, null);
    }

    // ---- serving ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            String key = path.replaceFirst("^/(?i:home)/", "").replaceFirst("^/", "").toLowerCase();
            Handler handler = routes.get(key);
            if (handler != null) {
                Req req = Req.read(ex);
                log(ex.getRequestMethod() + " " + path + " " + req.params.keySet());
                Object out = handler.handle(req);
                send(ex, 200, "application/json; charset=utf-8",
                        (out instanceof String ? (String) out : GSON.toJson(out)).getBytes(StandardCharsets.UTF_8));
            } else if (key.matches(".*\\.(png|jpe?g|gif|webp)$")) {
                byte[] img = store.images.get(key);
                send(ex, 200, key.endsWith(".png") || img == null ? "image/png" : "image/jpeg",
                        img != null ? img : placeholder(key));
            } else if (key.startsWith("webview/") || key.startsWith("view/") || key.startsWith("share/")) {
                String html = "<html><head><meta charset=\"utf-8\"><title>" + key + "</title></head><body><h3>"
                        + store.pageTitle(key) + "</h3><p>" + store.pageText(key, ex.getRequestURI().getQuery()) + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                log("404 " + path);
                send(ex, 404, "text/plain", ("no handler for " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            log("500 " + e);
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** A plain placeholder picture: one solid shape, its colour taken from the path so pictures differ. */
    private static byte[] placeholder(String key) throws IOException {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xEEEEEE));
        g.fillRect(0, 0, 120, 120);
        g.setColor(Color.getHSBColor((key.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
        g.fillOval(20, 20, 80, 80);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A request's params: the query string plus the form body (url-encoded or multipart). */
    public static class Req {
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, List<byte[]>> files = new LinkedHashMap<>();

        static Req read(HttpExchange ex) throws IOException {
            Req req = new Req();
            req.parseQuery(ex.getRequestURI().getRawQuery());
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                req.parseMultipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else {
                req.parseQuery(new String(body, StandardCharsets.UTF_8));
            }
            return req;
        }

        private void parseQuery(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                params.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                String name = head.replaceFirst("(?s).*\\bname=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=")) {
                    files.computeIfAbsent(name, n -> new ArrayList<>()).add(value.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        public String str(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        public int num(String key, int def) {
            try {
                return (int) Double.parseDouble(str(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The app sends the page index (0, 1, 2, ... on each load-more) as "limit". */
        public <T> List<T> page(List<T> all, int size) {
            int from = Math.min(all.size(), Math.max(0, num("limit", 0)) * size);
            return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        }
    }
}
