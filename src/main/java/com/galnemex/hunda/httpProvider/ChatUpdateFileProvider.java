/*
 * Uploads a chat message's local voice recording as a multipart file. On reply, it stores the
 * returned address on the same ChatBean and hands that bean to the listener. It builds on
 * AppBaseFileProvider and uses its multipart upload call rather than a plain form post.
 */
package com.galnemex.hunda.httpProvider;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.galnemex.hunda.bean.ChatBean;
import com.galnemex.hunda.httpProvider.baseProvider.AppBaseFileProvider;
import com.galnemex.hunda.listener.DataParse;
import com.galnemex.hunda.listener.RequestListener;
import com.galnemex.hunda.util.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 类的功能描述：上传语音文件
 */

public class ChatUpdateFileProvider extends AppBaseFileProvider {
    public ChatUpdateFileProvider(Context context, RequestListener requestListener) {
        super(context, requestListener);
    }

    /**
     * 上传语音文件
     * @param httptag
     * @param bean
     * @throws Exception
     */
    public void uploadFile(final String httptag, final ChatBean bean) throws Exception
    {
        ArrayMap<String, List<File>>  fileParams = new ArrayMap<>();
        List<File> fileList = new ArrayList<>();
        // Exactly one file, taken from the bean's local voice path, is sent under the "upload"
        // part, and no other form values are passed (null).
        fileList.add(new File(bean.getVoiceLocalUrl()));
        fileParams.put("upload",fileList);
        httpClient.uploadImageMultipleFileAddParamsNoHead(httptag, getNewUrl("messaging/upload/image"), null, fileParams, new DataParse() {
            @Override
            public void onParse(String httptag, String result) {
                // The address is read from the reply's "imageurl" field and written into the
                // caller's bean. The listener therefore receives the caller's own object with the
                // remote voice URL filled in.
                String imageUrl = JsonUtils.getFiledData(result, "imageurl");
                bean.setVoiceRemoteUrl(imageUrl);
                actionHandle.onResponse(httptag,bean);
            }
        });

    }
}
