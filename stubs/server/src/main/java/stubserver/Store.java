// In-memory replacement of the app's backend, for tests and local runs: its data.
package stubserver;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

/**
 * All server data, in memory. Thread safety: HundaServer runs every handler while holding this
 * object's monitor, and every public method here is synchronized, so tests may call them from any
 * thread. A handler that must wait (e.g. a long poll) calls store.wait(ms), which lets the others in.
 *
 * Holds what every area shares: users, temporary tokens, sessions (access + restore token), SMS codes
 * and uploaded files. An endpoint area keeps its own data (tags, friends, messages...) in a state
 * class of its own, got with area(MyApi.State.class, MyApi.State::new); tests reach it the same way.
 */
public class Store {
    public static final long TEMP_TOKEN_TTL_MS = 2 * 60 * 60 * 1000L;
    public static final long ACCESS_TOKEN_TTL_MS = 2 * 60 * 60 * 1000L;
    public static final long SMS_CODE_TTL_MS = 10 * 60 * 1000L;

    /** A login: the user's access token (renewed by restorelogin) and restore token. */
    public static class Session {
        public final User user;
        public final String restoreToken;
        public String accessToken;
        public long expiresAt;

        Session(User user, String restoreToken) {
            this.user = user;
            this.restoreToken = restoreToken;
        }
    }

    /** An uploaded file, served back at the URL HundaServer.saveFile gives. */
    public static class StoredFile {
        public final String name;
        public final String contentType;
        public final byte[] bytes;

        StoredFile(String name, String contentType, byte[] bytes) {
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static class SmsCode {
        final String code;
        final long sentAt;
        boolean used;

        SmsCode(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> tempTokens = new HashMap<>();          // token -> expiry
    private final Map<Long, Session> sessionsByUser = new HashMap<>();     // one login per user
    private final Map<String, Session> sessionsByAccess = new HashMap<>();
    private final Map<String, Session> sessionsByRestore = new HashMap<>();
    private final Set<String> replacedRestoreTokens = new HashSet<>();    // ended by a newer login
    private final Map<String, SmsCode> smsCodes = new HashMap<>();         // phone -> last code sent
    private final Map<String, StoredFile> files = new HashMap<>();
    private final Map<Class<?>, Object> areas = new HashMap<>();
    private long nextUserId = 1;
    private long nextFileId = 1;

    // ---- users ----

    /** Creates an account; nickname null gives a default one. Fails if the phone is taken. */
    public synchronized User createUser(String phone, String password, String nickname) {
        if (userByPhone(phone) != null) {
            throw new IllegalStateException("phone already registered: " + phone);
        }
        long id = nextUserId++;
        User u = new User(id, newToken(), String.valueOf(10000000L + id), dateTime(System.currentTimeMillis()));
        u.telnum = phone;
        u.password = password;
        u.nickname = nickname != null ? nickname
                : "用户" + (phone != null && phone.length() >= 4 ? phone.substring(phone.length() - 4) : u.username);
        users.put(id, u);
        return u;
    }

    public synchronized User userByPhone(String phone) {
        if (phone == null) return null;
        for (User u : users.values()) {
            if (phone.equals(u.telnum)) return u;
        }
        return null;
    }

    public synchronized User userByUuid(String uuid) {
        for (User u : users.values()) {
            if (u.uuid.equals(uuid)) return u;
        }
        return null;
    }

    public synchronized User userById(long id) {
        return users.get(id);
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    // ---- tokens ----

    /** A temporary token (messaging/token), good for the calls made before login. */
    public synchronized String newTempToken() {
        long now = System.currentTimeMillis();
        tempTokens.values().removeIf(exp -> exp < now);
        String t = newToken();
        tempTokens.put(t, now + TEMP_TOKEN_TTL_MS);
        return t;
    }

    public synchronized boolean isTempToken(String token) {
        Long exp = token == null ? null : tempTokens.get(token);
        return exp != null && exp >= System.currentTimeMillis();
    }

    /** Logs the user in: a new session; the user's previous session ends (logged in elsewhere). */
    public synchronized Session login(User u) {
        Session old = sessionsByUser.remove(u.id);
        if (old != null) {
            sessionsByAccess.remove(old.accessToken);
            sessionsByRestore.remove(old.restoreToken);
            replacedRestoreTokens.add(old.restoreToken);
        }
        Session s = new Session(u, newToken());
        sessionsByUser.put(u.id, s);
        sessionsByRestore.put(s.restoreToken, s);
        renewAccessToken(s);
        return s;
    }

    /** The session of a restore token with a fresh access token, or null if the token is not live. */
    public synchronized Session restore(String restoreToken) {
        Session s = restoreToken == null ? null : sessionsByRestore.get(restoreToken);
        if (s != null) renewAccessToken(s);
        return s;
    }

    /** True if the restore token was ended by a newer login of its user. */
    public synchronized boolean isReplacedRestoreToken(String restoreToken) {
        return replacedRestoreTokens.contains(restoreToken);
    }

    /** Ends the user's session (both tokens). */
    public synchronized void logout(User u) {
        Session s = sessionsByUser.remove(u.id);
        if (s != null) {
            sessionsByAccess.remove(s.accessToken);
            sessionsByRestore.remove(s.restoreToken);
        }
    }

    /** The user of a live access token, or null. */
    public synchronized User userByAccessToken(String token) {
        Session s = token == null ? null : sessionsByAccess.get(token);
        return s != null && s.expiresAt >= System.currentTimeMillis() ? s.user : null;
    }

    /** The user's current session, or null. */
    public synchronized Session session(User u) {
        return sessionsByUser.get(u.id);
    }

    /** For tests: this access token expires now. */
    public synchronized void expireAccessToken(String token) {
        Session s = sessionsByAccess.get(token);
        if (s != null) s.expiresAt = 0;
    }

    private void renewAccessToken(Session s) {
        if (s.accessToken != null) sessionsByAccess.remove(s.accessToken);
        s.accessToken = newToken();
        s.expiresAt = System.currentTimeMillis() + ACCESS_TOKEN_TTL_MS;
        sessionsByAccess.put(s.accessToken, s);
    }

    // ---- SMS codes (stand-in of the SMS gateway: the code goes to the server's log) ----

    /** Sends a new 6-digit code to the phone, replacing any earlier one. */
    public synchronized String sendSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, new SmsCode(code, System.currentTimeMillis()));
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    /** True if code is the phone's last code, unused and not expired; a right code is used up. */
    public synchronized boolean checkSmsCode(String phone, String code) {
        SmsCode c = smsCodes.get(phone);
        if (c == null || c.used || !c.code.equals(code)
                || System.currentTimeMillis() - c.sentAt > SMS_CODE_TTL_MS) {
            return false;
        }
        c.used = true;
        return true;
    }

    /** For tests: the last code sent to the phone (used or not), or null. */
    public synchronized String lastSmsCode(String phone) {
        SmsCode c = smsCodes.get(phone);
        return c == null ? null : c.code;
    }

    // ---- uploaded files (use HundaServer.saveFile, which gives the URL) ----

    synchronized StoredFile putFile(String ext, String contentType, byte[] bytes) {
        String name = (nextFileId++) + "-" + newToken().substring(0, 8) + "." + ext;
        StoredFile f = new StoredFile(name, contentType, bytes);
        files.put(name, f);
        return f;
    }

    /** The file stored under the name (last segment of its URL), or null. */
    public synchronized StoredFile file(String name) {
        return files.get(name);
    }

    // ---- per-area state ----

    /** The state object of an endpoint area, created by init on first use. */
    public synchronized <T> T area(Class<T> key, Supplier<T> init) {
        Object o = areas.get(key);
        if (o == null) {
            o = init.get();
            areas.put(key, o);
        }
        return key.cast(o);
    }

    /** The time as the app shows it: yyyy-MM-dd HH:mm:ss. */
    public static String dateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** A random 32-hex-digit string (tokens, uuids). */
    public synchronized String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder(32);
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
