// In-memory replacement of the app's backend, for tests and local runs: one request.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A request as the app sends it: query string (GET, and ?access_token= on most calls), url-encoded
 * form (OKHttpStringRequest POST) or multipart/form-data with files (OKHttpFileUploadRequest).
 * param() looks in the query first, then in the body.
 */
public class Req {

    /** A file part of a multipart body. */
    public static class Upload {
        public final String filename;
        public final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    private final Store store;
    private final Map<String, String> query = new LinkedHashMap<>();
    private final Map<String, String> body = new LinkedHashMap<>();
    private final Map<String, Upload> uploads = new LinkedHashMap<>();

    Req(Store store, HttpExchange exchange) throws IOException {
        this.store = store;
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
        }
    }

    /** A query, form or multipart parameter, or null. */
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

    /** The ids of a comma-separated parameter such as "3,5," (empty pieces skipped); A00003 if one is not a number. */
    public List<Long> ids(String name) {
        List<Long> ids = new ArrayList<>();
        for (String id : param(name, "").split(",")) {
            if (id.trim().isEmpty()) continue;
            try {
                ids.add(Long.parseLong(id.trim()));
            } catch (NumberFormatException e) {
                throw new ApiException(ApiException.PARAMS_ERROR, "参数错误：" + name);
            }
        }
        return ids;
    }

    /** The part of all that the page (from 1) and pagesize (1 to 100, else def) parameters ask for. */
    public <T> List<T> page(List<T> all, long def) {
        long page = Math.max(1, longParam("page", 1));
        long pagesize = Math.min(100, Math.max(1, longParam("pagesize", def)));
        long from = Math.min(all.size(), (page - 1) * pagesize);
        return all.subList((int) from, (int) Math.min(all.size(), from + pagesize));
    }

    /** The first file sent under the field name, or null. */
    public Upload file(String field) {
        return uploads.get(field);
    }

    /** The logged-in user of access_token, else ApiException A00004 (the app then restores its token). */
    public User user() {
        String token = param("access_token");
        if (token == null || token.isEmpty()) {
            throw new ApiException(ApiException.UNLOGIN_ERROR, "未登录");
        }
        User u = store.userByAccessToken(token);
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
        if (!store.isTempToken(token) && store.userByAccessToken(token) == null) {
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
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon >= 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Disposition")) {
                disposition = line.substring(colon + 1).trim();
            }
        }
        String field = headerParam(disposition, "name");
        if (field == null) return;
        String filename = headerParam(disposition, "filename");
        if (filename == null) {
            body.put(field, new String(content, StandardCharsets.UTF_8));
        } else {
            uploads.putIfAbsent(field, new Upload(filename, content));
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
