/*
 * Drives phone binding in two calls. The first posts op=sendsms with a mobile number to the
 * mobileverify path and forwards the raw reply. The second submits the number, the received code
 * and a password pair to the bindmobile path. It returns a BindPhoneBean parsed from the reply's
 * "userinfo" field, and both calls report through actionHandle under the caller's tag.
 */
package com.galnemex.hunda.httpProvider;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.galnemex.hunda.bean.BindPhoneBean;
import com.galnemex.hunda.httpProvider.baseProvider.AppBaseStringProvider;
import com.galnemex.hunda.listener.DataParse;
import com.galnemex.hunda.listener.RequestListener;
import com.galnemex.hunda.util.JsonUtils;

/**
 * Description:
 * 手机绑定Provider
 */
public class BindPhoneProvider extends AppBaseStringProvider{

	public BindPhoneProvider(Context context, RequestListener requestListener) {
		super(context, requestListener);
	}

	//获取验证码
	public void getVerificationCode(final String httptag, String mobile)throws Exception
	{
		ArrayMap<String, Object> fileParams = new ArrayMap<>();
		// The op value is always "sendsms", and only the mobile number changes between calls.
		fileParams.put("op","sendsms");
		fileParams.put("mobile",mobile);

		httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/common/mobileverify"), fileParams, new DataParse() {
			@Override
			public void onParse(String httptag, String result) {
				actionHandle.onResponse(httptag, result);
			}
		});
	}

	//绑定手机
	public void bindPhone(final String httptag, String telnum,String mobilecode,
						  String pwd,String pwd_repeat)throws Exception
	{
		ArrayMap<String, Object> fileParams = new ArrayMap<>();
		fileParams.put("telnum",telnum);
		fileParams.put("mobilecode",mobilecode);
		// pwd and pwd_repeat are both sent exactly as given, and this method does not compare
		// them.
		fileParams.put("pwd",pwd);
		fileParams.put("pwd_repeat",pwd_repeat);

		httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/user/bind/bindmobile"), fileParams, new DataParse() {
			@Override
			public void onParse(String httptag, String result) {
				Gson gson = new Gson();
				// Only the "userinfo" field is mapped onto BindPhoneBean. If the extracted text is
				// null or empty, Gson yields null, and that null is passed to the listener.
				BindPhoneBean bindPhoneBean = gson.fromJson(JsonUtils.getFiledData(result, "userinfo"), BindPhoneBean.class);
				actionHandle.onResponse(httptag, bindPhoneBean);
			}
		});
	}
}
