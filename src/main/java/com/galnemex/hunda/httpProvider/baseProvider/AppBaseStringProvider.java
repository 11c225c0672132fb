/*
 * Base class for providers such as UserProvider that send requests through an
 * OKHttpStringProvider. The constructor passes the same listener to the client and keeps it in
 * actionHandle, which subclasses call from their parse callbacks.
 */
package com.galnemex.hunda.httpProvider.baseProvider;

import android.content.Context;

import com.galnemex.hunda.bean.AppUserInfo;
import com.galnemex.hunda.listener.RequestListener;
import com.galnemex.hunda.provider.OKHttpStringProvider;

public class AppBaseStringProvider {
    protected RequestListener actionHandle = null;
    protected OKHttpStringProvider httpClient = null;
    protected Context mContext = null;

    public AppBaseStringProvider(Context mContext, RequestListener actionHandle) {
        this.actionHandle = actionHandle;
        this.mContext = mContext;
        httpClient = new OKHttpStringProvider(mContext, actionHandle);
    }

    protected String getNewUrl(String url) {
        return getNewUrl(url, AppUserInfo.getInstance().getAccessToken());
    }

    protected String getNewUrl(String url, String accessToken) {
        // Plain concatenation: "api/user/delFriend" with token "t1" gives
        // "api/user/delFriend?access_token=t1". The url must not already contain '?'.
        return url + "?access_token=" + accessToken;
    }
}
