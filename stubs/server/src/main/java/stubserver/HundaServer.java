// In-memory replacement of the app's backend, for tests and local runs: the HTTP server.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the app's API under http://127.0.0.1:PORT/_hunda/ : exactly the paths, parameters and reply
 * fields that the app's providers use, doing the work in memory (see Store).
 *
 * Start alone: java -cp gson-2.10.1.jar:CLASSES stubserver.HundaServer [port]   (default 8080)
 * In a test:   HundaServer s = HundaServer.start(0); ... s.baseUrl() ... s.stop();
 *
 * Adding an endpoint area: write XxxApi with "static void register(HundaServer s)" that calls
 * s.route("api/xxx/yyy", req -> {...}) for each path (relative to /_hunda/, no leading slash, matched
 * exactly), and add one line "XxxApi.register(this);" to the constructor. A handler reads the request
 * through Req (param/required/user()/file...), returns a Map or JsonObject whose entries go beside
 * "code":"A00006" (null: the code alone), or throws ApiException(code, errmsg). Any other exception
 * answers A00001. Handlers run one at a time, holding the Store's monitor.
 *
 * Also served: static/<path> from the classpath resource stubserver/static/<path>, and files saved
 * with saveFile() at files/<name>. Anything else is a plain 404.
 */
public class HundaServer {
    public static final String PREFIX = "/_hunda/";

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Store store = new Store();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;
    private ExecutorService executor;

    private HundaServer() {
        AccountApi.register(this);
        UserApi.register(this);
        TagApi.register(this);
        GeoApi.register(this);
        WeChatApi.register(this);
        ShareApi.register(this);
        FriendApi.register(this);
        GroupApi.register(this);
        GroupNewsApi.register(this);
        MessageApi.register(this);
        PayApi.register(this);
        ShopApi.register(this);
    }

    /** Starts on 127.0.0.1 and the port (0: a free one). */
    public static HundaServer start(int port) {
        HundaServer s = new HundaServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "hunda-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.createContext(PREFIX, s::serve);
        s.http.start();
        return s;
    }

    /** http://127.0.0.1:PORT/_hunda (the app appends "/" and the relative path). */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/_hunda";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public Store store() {
        return store;
    }

    /** Registers the handler of a path relative to /_hunda/, e.g. "api/user/mobilePwdLogin". */
    public void route(String path, Handler h) {
        routes.put(path, h);
    }

    /** Keeps an upload and returns the URL this server serves it at. */
    public String saveFile(String filename, byte[] bytes) {
        String ext = "bin";
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        if (dot >= 0 && dot < filename.length() - 1) {
            ext = filename.substring(dot + 1).toLowerCase().replaceAll("[^a-z0-9]", "");
        }
        return baseUrl() + "/files/" + store.putFile(ext, contentType("x." + ext), bytes).name;
    }

    /** A reply map of one entry, to return from a handler or to nest in one. */
    static Map<String, Object> map(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    public static void main(String[] a) {
        HundaServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8080);
        System.out.println("Hunda replacement server: " + s.baseUrl());
    }

    // ---- dispatch ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().substring(PREFIX.length());
            if (path.startsWith("static/") || path.startsWith("files/")) {
                serveFile(ex, path);
                return;
            }
            Handler h = routes.get(path);
            if (h == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("Not found: " + ex.getRequestURI()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject reply;
            try {
                Req req = new Req(store, ex);
                Object result;
                synchronized (store) {
                    result = h.handle(req);
                }
                reply = new JsonObject();
                reply.addProperty("code", ApiException.REQUEST_OK);
                if (result != null) {
                    JsonElement e = result instanceof JsonElement ? (JsonElement) result : gson.toJsonTree(result);
                    if (!e.isJsonObject()) throw new IllegalStateException("handler of " + path + " must return an object");
                    for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) reply.add(en.getKey(), en.getValue());
                }
            } catch (ApiException e) {
                reply = error(e.code(), e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                reply = error(ApiException.SYSTEM_ERROR, "系统错误：" + e);
            }
            System.out.println("[hunda] " + ex.getRequestMethod() + " " + path + " -> " + reply.get("code").getAsString());
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static JsonObject error(String code, String errmsg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("errmsg", errmsg);
        return o;
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] bytes = null;
        String name = path.substring(path.indexOf('/') + 1);
        String type = contentType(name);
        if (path.startsWith("files/")) {
            Store.StoredFile f = store.file(name);
            if (f != null) {
                bytes = f.bytes;
                type = f.contentType;
            }
        } else if (!name.isEmpty() && !name.contains("..")) {
            try (InputStream in = HundaServer.class.getClassLoader().getResourceAsStream("stubserver/static/" + name)) {
                if (in != null) bytes = in.readAllBytes();
            }
        }
        if (bytes == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("Not found: " + ex.getRequestURI()).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        String ext = n.substring(n.lastIndexOf('.') + 1);
        switch (ext) {
            case "html": case "htm": return "text/html; charset=utf-8";
            case "css": return "text/css; charset=utf-8";
            case "js": return "application/javascript; charset=utf-8";
            case "json": return "application/json; charset=utf-8";
            case "txt": return "text/plain; charset=utf-8";
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "amr": return "audio/amr";
            case "mp3": return "audio/mpeg";
            case "aac": return "audio/aac";
            case "m4a": return "audio/mp4";
            case "wav": return "audio/wav";
            case "mp4": return "video/mp4";
            default: return "application/octet-stream";
        }
    }
}
