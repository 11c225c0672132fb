// In-memory replacement of the app's backend, for tests and local runs: one request.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A request as the app sends it: query string (GET, and ?access_token= on most calls), url-encoded
 * form (OKHttpStringRequest POST), multipart/form-data with files (OKHttpFileUploadRequest) or a JSON
 * object body (OKHttpJsonRequest). param() looks in the query first, then in the body.
 */
public class Req {

    /** A file part of a multipart body. */
    public static class Upload {
        public final String field;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Upload(String field, String filename, String contentType, byte[] bytes) {
            this.field = field;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final HundaServer server;
    private final HttpExchange exchange;
    private final String path;
    private final Map<String, String> query = new LinkedHashMap<>();
    private final Map<String, String> body = new LinkedHashMap<>();
    private final Map<String, List<Upload>> uploads = new LinkedHashMap<>();
    private JsonObject json;

    Req(HundaServer server, HttpExchange exchange, String path) throws IOException {
        this.server = server;
        this.exchange = exchange;
        this.path = path;
        parseUrlEncoded(exchange.getRequestURI().getRawQuery(), false, query);
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String lower = type == null ? "" : type.toLowerCase();
        if (bytes.length == 0) {
            return;
        }
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(bytes, StandardCharsets.UTF_8), true, body);
        } else if (lower.startsWith("multipart/")) {
            parseMultipart(bytes, headerParam(type, "boundary"));
        } else if (lower.contains("json")) {
            JsonElement e;
            try {
                e = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
            } catch (RuntimeException ex) {
                throw new ApiException(ApiException.PARAMS_ERROR, "JSON格式错误");
            }
            if (e.isJsonObject()) {
                json = e.getAsJsonObject();
                for (Map.Entry<String, JsonElement> en : json.entrySet()) {
                    JsonElement v = en.getValue();
                    if (v.isJsonNull()) continue;
                    body.put(en.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        }
    }

    public HundaServer server() {
        return server;
    }

    public Store store() {
        return server.store();
    }

    /** The path under /_hunda/, e.g. "api/user/mobilePwdLogin". */
    public String path() {
        return path;
    }

    public String method() {
        return exchange.getRequestMethod();
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A query, form, multipart or JSON parameter, or null. */
    public String param(String name) {
        String v = query.get(name);
        return v != null ? v : body.get(name);
    }

    public String param(String name, String def) {
        String v = param(name);
        return v != null ? v : def;
    }

    /** A non-empty parameter, else ApiException A00003. */
    public String required(String name) {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) {
            throw new ApiException(ApiException.PARAMS_ERROR, "缺少参数：" + name);
        }
        return v;
    }

    /** An integer parameter; def when missing or empty, A00003 when not a number. */
    public long longParam(String name, long def) {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) return def;
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiException(ApiException.PARAMS_ERROR, "参数错误：" + name);
        }
    }

    /** All parameters, query over body. */
    public Map<String, String> params() {
        Map<String, String> all = new LinkedHashMap<>(body);
        all.putAll(query);
        return all;
    }

    /** The JSON object body, or null. */
    public JsonObject json() {
        return json;
    }

    /** The first file sent under the field name, or null. */
    public Upload file(String field) {
        List<Upload> l = uploads.get(field);
        return l == null || l.isEmpty() ? null : l.get(0);
    }

    /** All files sent under the field name (the app may send several under one name). */
    public List<Upload> files(String field) {
        List<Upload> l = uploads.get(field);
        return l == null ? Collections.emptyList() : l;
    }

    /** All files, in the order sent. */
    public List<Upload> files() {
        List<Upload> all = new ArrayList<>();
        for (List<Upload> l : uploads.values()) all.addAll(l);
        return all;
    }

    /** The logged-in user of access_token, else ApiException A00004 (the app then restores its token). */
    public User user() {
        String token = param("access_token");
        if (token == null || token.isEmpty()) {
            throw new ApiException(ApiException.UNLOGIN_ERROR, "未登录");
        }
        User u = store().userByAccessToken(token);
        if (u == null) {
            throw new ApiException(ApiException.UNLOGIN_ERROR, "登录已失效，请重新登录");
        }
        return u;
    }

    /**
     * For calls made before login (register, SMS code, login, restorelogin): access_token must be a
     * temporary token from messaging/token (or a logged-in user's token), else ApiException A00002.
     */
    public void requireAppToken() {
        String token = param("access_token");
        if (!store().isTempToken(token) && store().userByAccessToken(token) == null) {
            throw new ApiException(ApiException.INTERFACE_AUTHENTICATION_FAILED_ERROR, "接口秘钥不合法");
        }
    }

    // ---- parsing ----

    private static void parseUrlEncoded(String s, boolean plusIsSpace, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k, plusIsSpace), decode(v, plusIsSpace));
        }
    }

    /** Percent-decoding as UTF-8; a stray '%' stays as it is. */
    private static String decode(String s, boolean plusIsSpace) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()
                    && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c == '+' && plusIsSpace) {
                out.write(' ');
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                if (Character.isHighSurrogate(c) && i + 1 < s.length()) {
                    b = s.substring(i, i + 2).getBytes(StandardCharsets.UTF_8);
                    i++;
                }
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private void parseMultipart(byte[] data, String boundary) {
        if (boundary == null || boundary.isEmpty()) {
            throw new ApiException(ApiException.PARAMS_ERROR, "multipart缺少boundary");
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(data, delim, 0);
        if (pos < 0) return;
        pos += delim.length;
        while (pos + 1 < data.length && !(data[pos] == '-' && data[pos + 1] == '-')) {
            pos = skipLine(data, pos);                             // rest of the delimiter line
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (headersEnd < 0) break;
            String headers = new String(data, pos, headersEnd - pos, StandardCharsets.UTF_8);
            int contentStart = headersEnd + 4;
            int contentEnd = indexOf(data, nextDelim, contentStart);
            if (contentEnd < 0) break;
            byte[] content = new byte[contentEnd - contentStart];
            System.arraycopy(data, contentStart, content, 0, content.length);
            addPart(headers, content);
            pos = contentEnd + nextDelim.length;
        }
    }

    private void addPart(String headers, byte[] content) {
        String disposition = null;
        String partType = null;
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) continue;
            String name = line.substring(0, colon).trim();
            if (name.equalsIgnoreCase("Content-Disposition")) disposition = line.substring(colon + 1).trim();
            if (name.equalsIgnoreCase("Content-Type")) partType = line.substring(colon + 1).trim();
        }
        String field = headerParam(disposition, "name");
        if (field == null) return;
        String filename = headerParam(disposition, "filename");
        if (filename == null) {
            body.put(field, new String(content, StandardCharsets.UTF_8));
        } else {
            uploads.computeIfAbsent(field, k -> new ArrayList<>()).add(new Upload(field, filename, partType, content));
        }
    }

    /** A parameter of a header value such as: form-data; name=x; filename="a.jpg" (quoted or not). */
    static String headerParam(String header, String key) {
        if (header == null) return null;
        for (String piece : header.split(";")) {
            int eq = piece.indexOf('=');
            if (eq < 0 || !piece.substring(0, eq).trim().equalsIgnoreCase(key)) continue;
            String v = piece.substring(eq + 1).trim();
            if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) v = v.substring(1, v.length() - 1);
            return v;
        }
        return null;
    }

    private static int skipLine(byte[] data, int pos) {
        while (pos < data.length && data[pos] != '\n') pos++;
        return pos + 1;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
