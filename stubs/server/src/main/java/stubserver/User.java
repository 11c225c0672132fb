// In-memory replacement of the app's backend, for tests and local runs: a user account.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An account. Fields are named as the app's JSON keys (bean/AppUserBean). Mutate only while holding
 * the Store's monitor (handlers always do).
 */
public class User {
    public final long id;
    public final String uuid;
    /** 混搭号: a generated number, unique. */
    public final String username;
    public final String createtime;
    public String telnum;
    public String password;
    public String nickname;
    public String avatar = "";
    public int sex = 1;
    public long score = 0;
    public String unionid = "";
    public String birthday = "";
    public String grade = "";
    /** "person", or "shop" for a shop's account (the map shows it as a shop). */
    public String type = "person";

    User(long id, String uuid, String username, String createtime) {
        this.id = id;
        this.uuid = uuid;
        this.username = username;
        this.createtime = createtime;
    }

    /** uuid, nickname and avatar: the user in a list or beside what they did. */
    public Map<String, Object> brief() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uuid", uuid);
        m.put("nickname", nickname);
        m.put("avatar", avatar);
        return m;
    }

    /** The "userinfo" object of the login and restorelogin replies (everything but the password). */
    public Map<String, Object> info() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("uuid", uuid);
        m.put("username", username);
        m.put("nickname", nickname);
        m.put("avatar", avatar);
        m.put("sex", sex);
        m.put("score", score);
        m.put("createtime", createtime);
        m.put("telnum", telnum);
        m.put("unionid", unionid);
        m.put("birthday", birthday);
        m.put("grade", grade);
        return m;
    }
}
