// In-memory replacement of the app's backend, for tests and local runs: the account endpoints.
package stubserver;

import java.util.Map;

/**
 * Temporary token, SMS code, register, password login, password reset and token restore, as
 * TokenProvider, RegisterProvider, LoginProvider and RestoreTokenProvider call them. The calls made
 * before login carry a temporary token from messaging/token as ?access_token=.
 */
final class AccountApi {
    /** What TokenProvider sends as authid/authsecret. */
    static final String AUTH_ID = "YOUR_AUTH_ID";
    static final String AUTH_SECRET = "YOUR_AUTH_SECRET";
    private static final String MOBILE = "1[3-9]\\d{9}";

    private AccountApi() {
    }

    static void register(HundaServer s) {
        Store st = s.store();

        // GET ?authid=&authsecret=  ->  access_token (temporary)
        s.route("messaging/token", req -> {
            if (!AUTH_ID.equals(req.required("authid")) || !AUTH_SECRET.equals(req.required("authsecret"))) {
                throw new ApiException(ApiException.INTERFACE_AUTHENTICATION_FAILED_ERROR, "接口秘钥不合法");
            }
            return HundaServer.map("access_token", st.newTempToken());
        });

        // POST op=sendsms, mobile  ->  (code only); the code goes to the log
        s.route("api/common/mobileverify", req -> {
            req.requireAppToken();
            String op = req.required("op");
            if (!"sendsms".equals(op)) {
                throw new ApiException(ApiException.NOT_SUPPORT_ERROR, "不支持的操作：" + op);
            }
            st.sendSmsCode(mobile(req, "mobile"));
            return null;
        });

        // POST telnum, mobilecode, pwd, pwd_repeat  ->  (code only)
        s.route("api/user/create", req -> {
            req.requireAppToken();
            String telnum = mobile(req, "telnum");
            String pwd = passwords(req);
            String code = req.required("mobilecode");
            if (st.userByPhone(telnum) != null) {
                throw new ApiException(ApiException.BUSINESS_ERROR, "该手机号已注册");
            }
            checkCode(st, telnum, code);
            st.createUser(telnum, pwd, null);
            return null;
        });

        // POST telnum, pwd, registrationId  ->  access_token, restoretoken, userinfo
        s.route("api/user/mobilePwdLogin", req -> {
            req.requireAppToken();
            String telnum = req.required("telnum");
            String pwd = req.required("pwd");
            User u = st.userByPhone(telnum);
            if (u == null || !pwd.equals(u.password)) {
                throw new ApiException(ApiException.BUSINESS_ERROR, "手机号或密码错误");
            }
            return loginReply(st.login(u));
        });

        // POST telnum, mobilecode, pwd, pwd_repeat  ->  (code only)
        s.route("api/user/resetPWD", req -> {
            req.requireAppToken();
            String telnum = mobile(req, "telnum");
            String pwd = passwords(req);
            String code = req.required("mobilecode");
            User u = st.userByPhone(telnum);
            if (u == null) {
                throw new ApiException(ApiException.BUSINESS_ERROR, "该手机号未注册");
            }
            checkCode(st, telnum, code);
            u.password = pwd;
            return null;
        });

        // POST access_token (temporary), restoretoken  ->  access_token (new), restoretoken, userinfo
        s.route("api/user/restorelogin", req -> {
            req.requireAppToken();
            String restoreToken = req.required("restoretoken");
            Store.Session session = st.restore(restoreToken);
            if (session == null) {
                if (st.isReplacedRestoreToken(restoreToken)) {
                    throw new ApiException(ApiException.LOGIN_CLASH, "您已在其他设备登陆");
                }
                throw new ApiException(ApiException.UNLOGIN_ERROR, "登录已失效，请重新登录");
            }
            return loginReply(session);
        });
    }

    static Map<String, Object> loginReply(Store.Session session) {
        Map<String, Object> m = HundaServer.map("access_token", session.accessToken);
        m.put("restoretoken", session.restoreToken);
        m.put("userinfo", session.user.info());
        return m;
    }

    static String mobile(Req req, String name) {
        String phone = req.required(name).trim();
        if (!phone.matches(MOBILE)) {
            throw new ApiException(ApiException.PARAMS_ERROR, "手机号码格式不正确");
        }
        return phone;
    }

    static String passwords(Req req) {
        String pwd = req.required("pwd");
        if (!pwd.equals(req.required("pwd_repeat"))) {
            throw new ApiException(ApiException.PARAMS_ERROR, "两次输入的密码不一致");
        }
        return pwd;
    }

    static void checkCode(Store st, String phone, String code) {
        if (!st.checkSmsCode(phone, code.trim())) {
            throw new ApiException(ApiException.BUSINESS_ERROR, "验证码错误或已过期");
        }
    }
}
