// In-memory replacement of the app's backend, for tests and local runs: log in with and bind WeChat.
package stubserver;

import java.util.Map;

/**
 * WeChat login (LoginProvider.weChatLogin -> api/user/codelogin) and binding
 * (BindWChatProvider.bindWeiXin -> api/user/bind/bindweixin).
 *
 * The real server trades the app's WeChat auth code for the WeChat identity (unionid) at WeChat's
 * OAuth server. Here the code names the identity it stands for: "wxcode_" + unionid, e.g. the code
 * "wxcode_alice" stands for the unionid "alice" at each sign-in; any other code is refused.
 * Whoever plays the WeChat app (a test, a run) hands WXEntryActivity such a code in its SendAuth.Resp.
 */
final class WeChatApi {
    static final String CODE_PREFIX = "wxcode_";

    private WeChatApi() {
    }

    static void register(HundaServer s) {
        Store st = s.store();

        // POST (temporary access_token) logintype=weixin, code, registrationId
        //   -> access_token, restoretoken, userinfo; a new WeChat identity gets a new account
        s.route("api/user/codelogin", req -> {
            req.requireAppToken();
            if (!"weixin".equals(req.required("logintype"))) {
                throw new ApiException(ApiException.NOT_SUPPORT_ERROR, "不支持的登录方式");
            }
            String unionid = unionid(req.required("code"));
            User u = userByUnionid(st, unionid);
            if (u == null) {
                u = st.createUser(null, null, null);
                u.unionid = unionid;
            }
            return AccountApi.loginReply(st.login(u));
        });

        // POST access_token, code  ->  unionid
        s.route("api/user/bind/bindweixin", req -> {
            User u = req.user();
            String unionid = unionid(req.required("code"));
            User other = userByUnionid(st, unionid);
            if (other != null && other != u) {
                throw new ApiException(ApiException.BUSINESS_ERROR, "该微信已绑定其他账号");
            }
            if (!u.unionid.isEmpty() && !u.unionid.equals(unionid)) {
                throw new ApiException(ApiException.BUSINESS_ERROR, "您已绑定其他微信");
            }
            u.unionid = unionid;
            return Map.of("unionid", unionid);
        });
    }

    /** The unionid a code stands for. */
    private static String unionid(String code) {
        if (!code.startsWith(CODE_PREFIX) || code.length() == CODE_PREFIX.length()) {
            throw new ApiException(ApiException.BUSINESS_ERROR, "微信授权失败，请重试");
        }
        return code.substring(CODE_PREFIX.length());
    }

    static User userByUnionid(Store st, String unionid) {
        for (User u : st.users()) {
            if (unionid.equals(u.unionid)) return u;
        }
        return null;
    }
}
