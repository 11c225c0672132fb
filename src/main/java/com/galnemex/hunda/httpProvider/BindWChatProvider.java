/*
 * Binds an account by posting the given code to the bindweixin path and passing a single field of
 * the reply to the listener under the caller's tag.
 */
package com.galnemex.hunda.httpProvider;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.galnemex.hunda.httpProvider.baseProvider.AppBaseStringProvider;
import com.galnemex.hunda.listener.DataParse;
import com.galnemex.hunda.listener.RequestListener;
import com.galnemex.hunda.util.JsonUtils;

/**
 * Description:
 * 微信绑定
 */
public class BindWChatProvider extends AppBaseStringProvider{

	public BindWChatProvider(Context context, RequestListener requestListener) {
		super(context, requestListener);
	}

	//绑定微信
	public void bindWeiXin(final String httptag, final String code)throws Exception
	{
		ArrayMap<String, Object> fileParams = new ArrayMap<>();
		// The code is the only form value, and it is forwarded unchanged with no null or empty
		// check here.
		fileParams.put("code",code);

		httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/user/bind/bindweixin"), fileParams, new DataParse() {
			@Override
			public void onParse(String httptag, String result) {
				// Listeners receive the unionid that the server bound.
				actionHandle.onResponse(httptag, JsonUtils.getFiledData(result, "unionid"));
			}
		});
	}
}
