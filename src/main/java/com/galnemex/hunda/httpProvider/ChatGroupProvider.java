/*
 * Retrieves the group list with a single request that carries no form values. The reply's
 * "groupsJA" field is converted into a List<ChatGroupListBean>, which goes to the listener through
 * actionHandle under the caller's tag.
 */
package com.galnemex.hunda.httpProvider;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnemex.hunda.bean.ChatGroupListBean;
import com.galnemex.hunda.httpProvider.baseProvider.AppBaseStringProvider;
import com.galnemex.hunda.listener.DataParse;
import com.galnemex.hunda.listener.RequestListener;
import com.galnemex.hunda.util.JsonUtils;

import java.lang.reflect.Type;
import java.util.List;

public class ChatGroupProvider extends AppBaseStringProvider {
    public ChatGroupProvider(Context context, RequestListener requestListener) {
        super(context, requestListener);
    }

    /**
     * 获取群列表
     * @param httptag
     * @throws Exception
     */
    public void queryGroupList(final String httptag) throws Exception {
        // Passing null instead of a map means no form values are sent with this request.
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/group/groupList"), null, new DataParse() {
            @Override
            public void onParse(String httptag, String result) {
                Gson gson = new Gson();
                Type listType = new TypeToken<List<ChatGroupListBean>>() {
                }.getType();
                // A TypeToken is needed because List's element type is erased at runtime. A null
                // or empty "groupsJA" value makes Gson return null, which is forwarded as-is.
                List<ChatGroupListBean> list = gson.fromJson(JsonUtils.getFiledData(result, "groupsJA"), listType);
                actionHandle.onResponse(httptag,list);
            }
        });
    }
}
