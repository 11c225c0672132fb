/*
 * POSTs a restore token and the temporary access token to api/user/restorelogin and forwards the
 * raw JSON reply to the listener under the caller's tag.
 */
package com.galnemex.hunda.httpProvider;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.galnemex.hunda.httpProvider.baseProvider.AppBaseStringProvider;
import com.galnemex.hunda.listener.DataParse;
import com.galnemex.hunda.listener.RequestListener;

public class RestoreTokenProvider extends AppBaseStringProvider {

    public RestoreTokenProvider(Context context, RequestListener actionHandle) {
        super(context, actionHandle);
    }

    /**
     * accessToken is the temporary token, sent as access_token and also passed to getNewUrl;
     * restoreToken is sent as restoretoken.
     */
    public void restoreToken(final String httptag, String accessToken, String restoreToken) throws Exception {
        ArrayMap<String, Object> requestBody = new ArrayMap<String, Object>();
        requestBody.put("access_token", accessToken); //临时access_token
        requestBody.put("restoretoken", restoreToken); //restore token
        // The temporary token goes out twice, once in the body as access_token and once in the URL
        // through getNewUrl. The reply string is passed on unparsed for the caller to read.
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/user/restorelogin",accessToken), requestBody, new DataParse() {
            @Override
            public void onParse(String tag, String json) {
                actionHandle.onResponse(tag, json);
            }
        });
    }
}
