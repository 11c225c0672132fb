/*
 * Requests a temporary token with a GET that carries its credentials in the query string. It
 * parses the whole reply into TokenBean and passes it to the listener under the caller's tag.
 */
package com.galnemex.hunda.httpProvider;

import android.content.Context;

import com.google.gson.Gson;
import com.galnemex.hunda.bean.TokenBean;
import com.galnemex.hunda.httpProvider.baseProvider.AppBaseStringProvider;
import com.galnemex.hunda.listener.DataParse;
import com.galnemex.hunda.listener.RequestListener;

public class TokenProvider extends AppBaseStringProvider {

    public TokenProvider(Context context, RequestListener actionHandle) {
        super(context, actionHandle);
    }

    /**
     * 获取临时token
     */
    public void getTempAccessToken(final String httptag) throws Exception {
        // The path is given straight to the client instead of going through getNewUrl as in the
        // other providers, and no form fields are added.
        httpClient.requestGetAddParamsNoHead(httptag, "messaging/token?authid=YOUR_AUTH_ID&authsecret=YOUR_AUTH_SECRET", null, new DataParse() {
            @Override
            public void onParse(String tag, String json) {
                TokenBean data = new Gson().fromJson(json, TokenBean.class);
                actionHandle.onResponse(tag, data);
            }
        });
    }
}
