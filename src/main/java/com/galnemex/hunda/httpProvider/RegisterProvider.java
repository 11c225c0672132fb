/*
 * Sends the sign-up, SMS verification and password-reset POSTs. Each takes the caller's access
 * token, passes it to getNewUrl, and forwards the raw JSON reply to the listener without parsing
 * it. The code that getVerificationCode asks the server to send is the value that registerUser and
 * resetPwd later send as mobilecode.
 */
package com.galnemex.hunda.httpProvider;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.galnemex.hunda.httpProvider.baseProvider.AppBaseStringProvider;
import com.galnemex.hunda.listener.DataParse;
import com.galnemex.hunda.listener.RequestListener;

public class RegisterProvider extends AppBaseStringProvider {

    public RegisterProvider(Context context, RequestListener actionHandle) {
        super(context, actionHandle);
    }

    /**
     * 注册登录
     *
     * @param httptag
     * @param mobile_num
     * @param password
     * @param password_confirmation
     */
    public void registerUser(final String httptag,final String accessToken, String mobile_num, String mobile_confirmtoken_,String password , String password_confirmation) throws Exception {
        // Parameter names differ from the keys sent: mobile_num becomes telnum,
        // mobile_confirmtoken_ becomes mobilecode, password becomes pwd, and password_confirmation
        // becomes pwd_repeat. Nothing here checks that the two passwords match; both are sent as
        // given.
        ArrayMap<String, Object> requestBody = new ArrayMap<String, Object>();
        requestBody.put("mobilecode", mobile_confirmtoken_); //验证码
        requestBody.put("telnum", mobile_num);  //手机号
        requestBody.put("pwd", password); //密码
        requestBody.put("pwd_repeat", password_confirmation); //重复密码
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/user/create",accessToken), requestBody, new DataParse() {
            @Override
            public void onParse(String tag, String json) {
                actionHandle.onResponse(tag, json);
            }
        });
    }

    /**
     * 获取手机验证码
     *
     * @param httptag
     * @param mobile_num
     */
    public void getVerificationCode(final String httptag, String mobile_num,final String accessToken) throws Exception {
        ArrayMap<String, Object> requestBody = new ArrayMap<String, Object>();
        // op is fixed to sendsms. The number goes under "mobile" here, not "telnum" as in the
        // other two methods.
        requestBody.put("op", "sendsms");
        requestBody.put("mobile", mobile_num);//手机号
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/common/mobileverify", accessToken), requestBody, new DataParse() {
            @Override
            public void onParse(String tag, String json) {
                actionHandle.onResponse(tag, json);
            }
        });
    }

    public void resetPwd(final String httptag,final String accessToken, String mobile_num, String mobile_confirmtoken_,String password , String password_confirmation) throws Exception {
        // Sends the same four fields as registerUser, but to api/user/resetPWD, with the token
        // again placed in the URL through getNewUrl.
        ArrayMap<String, Object> requestBody = new ArrayMap<String, Object>();
        requestBody.put("telnum", mobile_num);  //手机号
        requestBody.put("mobilecode", mobile_confirmtoken_); //验证码
        requestBody.put("pwd", password); //密码
        requestBody.put("pwd_repeat", password_confirmation); //重复密码
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/user/resetPWD",accessToken), requestBody, new DataParse() {
            @Override
            public void onParse(String tag, String json) {
                actionHandle.onResponse(tag, json);
            }
        });
    }
}
