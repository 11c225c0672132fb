/*
 * Base class for providers that send requests through an OKHttpFileProvider. The constructor keeps
 * the context and listener and builds the client with that same listener. getNewUrl appends the
 * access token as the query string.
 */
package com.galnemex.hunda.httpProvider.baseProvider;

import android.content.Context;

import com.galnemex.hunda.bean.AppUserInfo;
import com.galnemex.hunda.listener.RequestListener;
import com.galnemex.hunda.provider.OKHttpFileProvider;

public class AppBaseFileProvider {
    protected RequestListener actionHandle = null;
    protected OKHttpFileProvider httpClient = null;
    protected Context mContext = null;

    public AppBaseFileProvider(Context mContext, RequestListener actionHandle) {
        this.actionHandle = actionHandle;
        this.mContext = mContext;
        httpClient = new OKHttpFileProvider(mContext, actionHandle);
    }

    protected String getNewUrl(String url) {
        // The token is read from the AppUserInfo singleton on each call, so a URL built after a
        // token change carries the new value.
        return getNewUrl(url, AppUserInfo.getInstance().getAccessToken());
    }

    protected String getNewUrl(String url, String accessToken) {
        // The url must not already hold a query string, and nothing is encoded: "api/x" with token
        // "abc" gives "api/x?access_token=abc", and a null token gives "?access_token=null".
        return url + "?access_token=" + accessToken;
    }
}
