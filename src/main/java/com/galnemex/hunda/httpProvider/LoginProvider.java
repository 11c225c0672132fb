/*
 * Sends the two login requests, one with a WeChat code and one with a phone number and password,
 * as POST requests. Each reply is parsed whole with Gson into a LoginBean and delivered to the
 * inherited actionHandle under the caller's tag. Both calls send registrationId as a form
 * parameter and pass accessToken into the URL rather than the form.
 */
package com.galnemex.hunda.httpProvider;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.galnemex.hunda.bean.LoginBean;
import com.galnemex.hunda.httpProvider.baseProvider.AppBaseStringProvider;
import com.galnemex.hunda.listener.DataParse;
import com.galnemex.hunda.listener.RequestListener;

public class LoginProvider extends AppBaseStringProvider {

    public LoginProvider(Context context, RequestListener actionHandle) {
        super(context, actionHandle);
    }


    /**
     * logintype is fixed to "weixin", and code is whatever the caller supplies, sent unchanged.
     */
    public void weChatLogin(final String Tag, String code, String accessToken, String registrationId) throws Exception {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("logintype", "weixin");
        params.put("code", code);
        params.put("registrationId", registrationId);
        // accessToken is put in the URL through the two-argument getNewUrl, unlike the
        // single-argument calls elsewhere.
        httpClient.requestPostAddParamsNoHead(Tag, getNewUrl("api/user/codelogin",accessToken), params, new DataParse() {
            @Override
            public void onParse(String tag, String response) {
                LoginBean bean = new Gson().fromJson(response, LoginBean.class);
                actionHandle.onResponse(tag, bean);
            }
        });
    }

    /**
     * 手机号登录
     * @param Tag
     * @param telNum
     * @param pwd
     * @param accessToken
     * @param registrationId
     * @throws Exception
     */
    public void login(final String Tag, String telNum, String pwd, String accessToken, String registrationId) throws Exception {
        // Same request shape as weChatLogin on a different path. telnum and pwd take the place of
        // logintype and code, accessToken again goes through the two-argument getNewUrl, and the
        // whole reply becomes a LoginBean.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("telnum", telNum);
        params.put("pwd", pwd);
        params.put("registrationId", registrationId);
        httpClient.requestPostAddParamsNoHead(Tag, getNewUrl("api/user/mobilePwdLogin",accessToken), params, new DataParse() {
            @Override
            public void onParse(String tag, String response) {
                LoginBean bean = new Gson().fromJson(response, LoginBean.class);
                actionHandle.onResponse(tag, bean);
            }
        });
    }

}
