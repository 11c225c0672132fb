/*
 * POSTs a sign-on with no body to api/user/signOn and forwards only the integer count field of the
 * reply, boxed as an Integer, to the listener under the caller's tag.
 */
package com.galnemex.hunda.httpProvider;

import android.content.Context;

import com.galnemex.hunda.httpProvider.baseProvider.AppBaseStringProvider;
import com.galnemex.hunda.listener.DataParse;
import com.galnemex.hunda.listener.RequestListener;
import com.galnemex.hunda.util.JsonUtils;

public class SignInProvider extends AppBaseStringProvider {

    public SignInProvider(Context context, RequestListener actionHandle) {
        super(context, actionHandle);
    }

    /**
     * 签到
     */
    public void signIn(final String httptag) throws Exception {
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/user/signOn"), null, new DataParse() {
            @Override
            public void onParse(String tag, String json) {
                int count = JsonUtils.getIntFiledData(json,"count");
                actionHandle.onResponse(tag, count);
            }
        });
    }
}
