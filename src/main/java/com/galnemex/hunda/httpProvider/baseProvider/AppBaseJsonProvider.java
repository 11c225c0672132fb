/*
 * Gives subclasses the context, the listener and an OKHttpJsonProvider built with that listener.
 * Unlike the string, file and image bases, it has no getNewUrl, so subclasses must add any access
 * token themselves.
 */
package com.galnemex.hunda.httpProvider.baseProvider;

import android.content.Context;

import com.galnemex.hunda.listener.RequestListener;
import com.galnemex.hunda.provider.OKHttpJsonProvider;

public class AppBaseJsonProvider {
    protected RequestListener actionHandle = null;
    protected OKHttpJsonProvider httpClient = null;
    protected Context mContext = null;

    public AppBaseJsonProvider(Context mContext, RequestListener actionHandle) {
        this.actionHandle = actionHandle;
        this.mContext = mContext;
        httpClient = new OKHttpJsonProvider(mContext, actionHandle);
    }

}
