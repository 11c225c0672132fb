// In-memory replacement of the app's backend, for tests and local runs: the user endpoints.
package stubserver;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * A user's profile and settings, as MeProvider, SignInProvider, UpdateAvatarProvider and
 * BindPhoneProvider call them: user detail (with the tags of TagApi), daily sign-in, avatar,
 * nickname/sex/birthday, binding a phone, version check, logout and the main screen's unread mark.
 * Other user endpoints extend this area.
 */
public final class UserApi {
    /** 信果 earned by a daily sign-in. */
    static final int SIGN_ON_SCORE = 1;

    /** A released app version, as api/user/versionUpgrade offers it. */
    public static final class Release {
        public final String version;
        public final String url;
        public final String remark;
        /** The user must update (status 2). */
        public final boolean forced;

        Release(String version, String url, String remark, boolean forced) {
            this.version = version;
            this.url = url;
            this.remark = remark;
            this.forced = forced;
        }
    }

    public static final class State {
        /** The days each user signed in on. */
        final Map<Long, TreeSet<LocalDate>> signDays = new HashMap<>();
        /** The latest release, or null: none published, every version is the latest. */
        Release release;
    }

    private UserApi() {
    }

    static State state(Store st) {
        return st.area(State.class, State::new);
    }

    /** Publishes a release: apps of older versions are offered it. */
    public static void publish(Store st, String version, String url, String remark, boolean forced) {
        synchronized (st) {
            state(st).release = new Release(version, url, remark, forced);
        }
    }

    static void register(HundaServer s) {
        Store st = s.store();

        // POST user_id (uuid)  ->  isSign_on, tags, detail, isFriend (of the caller)
        s.route("api/user/getUserDetail", req -> {
            User viewer = req.user();
            User u = st.userByUuid(req.required("user_id"));
            if (u == null) {
                throw new ApiException(ApiException.ID_ERROR, "用户不存在");
            }
            List<Map<String, Object>> tags = new ArrayList<>();
            for (TagApi.Tag t : TagApi.tagsOf(st, u)) {
                TagApi.Member member = t.members.get(u.id);
                Map<String, Object> tag = new LinkedHashMap<>();
                tag.put("id", t.id);
                tag.put("name", t.name);
                tag.put("certified", t.certified);
                tag.put("joined", member.joined);
                tag.put("hide", member.hide);
                tag.put("isSameTag", t.members.containsKey(viewer.id));
                tags.add(tag);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("isSign_on", state(st).signDays.getOrDefault(u.id, new TreeSet<>()).contains(LocalDate.now()) ? 1 : 0);
            m.put("tags", tags);
            m.put("detail", u.info());
            m.put("isFriend", FriendApi.state(st).areFriends(viewer, u));
            ShopApi.detail(st, viewer, u, m);
            return m;
        });

        // POST (no params)  ->  count: the days signed in on in a row before today
        s.route("api/user/signOn", req -> {
            User u = req.user();
            TreeSet<LocalDate> days = state(st).signDays.computeIfAbsent(u.id, k -> new TreeSet<>());
            LocalDate today = LocalDate.now();
            if (!days.add(today)) {
                throw new ApiException(ApiException.BUSINESS_ERROR, "今天已经签到过了");
            }
            int count = 0;
            for (LocalDate d = today.minusDays(1); days.contains(d); d = d.minusDays(1)) {
                count++;
            }
            u.score += SIGN_ON_SCORE;
            return HundaServer.map("count", count);
        });

        // multipart avatar (image file)  ->  avatar (its URL)
        s.route("api/user/updateAvatar", req -> {
            User u = req.user();
            Req.Upload file = req.file("avatar");
            if (file == null || file.bytes.length == 0) {
                throw new ApiException(ApiException.PARAMS_ERROR, "缺少参数：avatar");
            }
            u.avatar = s.saveFile(file.filename, file.bytes);
            return HundaServer.map("avatar", u.avatar);
        });

        // POST any of nickname, sex (1 man, 2 woman), birthday (yyyy-M-d)  ->  (code only)
        s.route("api/user/updateUserInfo", req -> {
            User u = req.user();
            String nickname = req.param("nickname");
            String sex = req.param("sex");
            String birthday = req.param("birthday");
            if (nickname == null && sex == null && birthday == null) {
                throw new ApiException(ApiException.PARAMS_ERROR, "缺少参数");
            }
            if (nickname != null && nickname.trim().isEmpty()) {
                throw new ApiException(ApiException.PARAMS_ERROR, "昵称不能为空");
            }
            if (sex != null && !sex.equals("1") && !sex.equals("2")) {
                throw new ApiException(ApiException.PARAMS_ERROR, "请选择性别");
            }
            if (birthday != null) {
                try {
                    if (LocalDate.parse(birthday, DateTimeFormatter.ofPattern("yyyy-M-d")).isAfter(LocalDate.now())) {
                        throw new ApiException(ApiException.PARAMS_ERROR, "生日不能晚于今天");
                    }
                } catch (DateTimeParseException e) {
                    throw new ApiException(ApiException.PARAMS_ERROR, "生日格式错误");
                }
            }
            if (nickname != null) u.nickname = nickname.trim();
            if (sex != null) u.sex = Integer.parseInt(sex);
            if (birthday != null) u.birthday = birthday;
            return null;
        });

        // POST telnum, mobilecode, pwd, pwd_repeat  ->  userinfo
        s.route("api/user/bind/bindmobile", req -> {
            User u = req.user();
            String telnum = AccountApi.mobile(req, "telnum");
            String pwd = AccountApi.passwords(req);
            String code = req.required("mobilecode");
            if (u.telnum != null && !u.telnum.isEmpty()) {
                throw new ApiException(ApiException.BUSINESS_ERROR, "已绑定手机号");
            }
            if (st.userByPhone(telnum) != null) {
                throw new ApiException(ApiException.BUSINESS_ERROR, "该手机号已注册");
            }
            AccountApi.checkCode(st, telnum, code);
            u.telnum = telnum;
            u.password = pwd;
            return HundaServer.map("userinfo", u.info());
        });

        // POST access_token (temporary), system, version  ->  upgrade: status (0 latest, 1 update, 2 must update), version, url, updataRemark
        s.route("api/user/versionUpgrade", req -> {
            req.requireAppToken();
            req.required("system");
            String version = req.required("version");
            Release r = state(st).release;
            Map<String, Object> upgrade = new LinkedHashMap<>();
            if (r == null || compareVersions(version, r.version) >= 0) {
                upgrade.put("status", 0);
                upgrade.put("version", version);
            } else {
                upgrade.put("status", r.forced ? 2 : 1);
                upgrade.put("version", r.version);
                upgrade.put("url", r.url);
                upgrade.put("updataRemark", r.remark);
            }
            return HundaServer.map("upgrade", upgrade);
        });

        // POST (no params)  ->  (code only); both tokens of the session end
        s.route("api/user/logout", req -> {
            st.logout(req.user());
            return null;
        });

        // POST (no params)  ->  unread (messages), friendRequestUnread
        s.route("api/user/getUnreadStatus", req -> {
            User u = req.user();
            Map<String, Object> m = HundaServer.map("unread", MessageApi.unread(st, u));
            m.put("friendRequestUnread", FriendApi.state(st).friendRequestUnread(u));
            return m;
        });
    }

    /** Compares dotted versions part by part as numbers: "1.10" is newer than "1.9". */
    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(part(x, i), part(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static long part(String[] parts, int i) {
        try {
            return i < parts.length ? Long.parseLong(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
