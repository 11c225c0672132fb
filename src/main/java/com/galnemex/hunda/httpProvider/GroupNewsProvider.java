/*
 * Posts a group notice to the attachNews path and hands the raw reply string to the listener under
 * the caller's tag.
 */
package com.galnemex.hunda.httpProvider;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.galnemex.hunda.httpProvider.baseProvider.AppBaseStringProvider;
import com.galnemex.hunda.listener.DataParse;
import com.galnemex.hunda.listener.RequestListener;

/**
 * 类的功能描述：群通知
 */

public class GroupNewsProvider extends AppBaseStringProvider {
    public GroupNewsProvider(Context context, RequestListener requestListener) {
        super(context, requestListener);
    }

    public void sendGroupNews(final String httptag ,String group_id,String content,String other,String tagid)throws Exception
    {
        ArrayMap<String, Object>  fileParams = new ArrayMap<>();
        fileParams.put("group_id",group_id);
        fileParams.put("content",content);
        // The other argument is sent under the key outsideContent.
        fileParams.put("outsideContent",other);
        // tagids is left out when tagid is null or empty, while group_id, content and
        // outsideContent are always put, even if null.
        if (!TextUtils.isEmpty(tagid)) {
            fileParams.put("tagids",tagid);
        }

        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/group/attachNews"), fileParams,
                new DataParse() {
                    @Override
                    public void onParse(String httptag, String result) {
                        actionHandle.onResponse(httptag,result);
                    }
                });
    }
}
