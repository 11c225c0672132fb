/*
 * Uploads a chat image in two stages. A background thread picks the original file, or for files
 * over Constant.IMAGE_MAX_SIZE bytes the file returned by getImagePath. It then posts an
 * ImageRequest to a Handler, whose handleMessage performs the multipart upload. The reply's
 * "imageurl" field becomes the bean's remote URL and the bean goes to the listener. If the upload
 * call throws, the listener gets a request error followed by onEnd.
 */
package com.galnemex.hunda.httpProvider;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;

import com.galnemex.hunda.Constant;
import com.galnemex.hunda.R;
import com.galnemex.hunda.bean.ChatBean;
import com.galnemex.hunda.http.ErrorCode;
import com.galnemex.hunda.httpProvider.baseProvider.AppBaseImageUploadProvider;
import com.galnemex.hunda.listener.DataParse;
import com.galnemex.hunda.listener.RequestListener;
import com.galnemex.hunda.util.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 类的功能描述：上传图片文件
 */

public class ChatUpdateImageProvider extends AppBaseImageUploadProvider {
    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs this
     * provider, so the upload below runs on that thread, not the worker thread. Constructing the
     * provider on a thread without a Looper throws.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message sent in uploadImage carries an ImageRequest in obj, and this cast
            // relies on that.
            final ImageRequest request = (ImageRequest) msg.obj;
            try {
                httpClient.uploadImageMultipleFileAddParamsNoHead(request.httptag, getNewUrl("messaging/upload/image"),
                        null, request.fileParams, new DataParse() {
                            @Override
                            public void onParse(String httptag, String result) {
                                ChatBean bean = request.chatBean;
                                String imageUrl = JsonUtils.getFiledData(result, "imageurl");
                                bean.setRemoteUrl(imageUrl);
                                actionHandle.onResponse(httptag, bean);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                // If the upload call itself throws, the listener gets REQUEST_ERROR with the
                // request_io_error string and then onEnd, so the caller's request cycle still
                // closes.
                actionHandle.onError(request.httptag, ErrorCode.REQUEST_ERROR, mContext.getString(R.string.request_io_error), null);
                actionHandle.onEnd(request.httptag);
            }
        }
    };

    public ChatUpdateImageProvider(Context context, RequestListener requestListener) {
        super(context, requestListener);
    }

    public void uploadImage(final String httptag, final ChatBean bean) {

        // A null bean sends nothing: the listener immediately gets a null response followed by
        // onEnd.
        if (bean == null) {
            actionHandle.onResponse(httptag, null);
            actionHandle.onEnd(httptag);
            return;
        }
        // The size check and getImagePath run on a new thread so they stay off the calling thread,
        // and the result comes back through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayMap<String, List<File>>  fileParams = new ArrayMap<>();
                List<File> fileList = new ArrayList<>();
                File file = new File(bean.getLocalUrl());
                // File.length() counts bytes and is 0 for a file that does not exist. Only files
                // strictly larger than Constant.IMAGE_MAX_SIZE go through getImagePath, and the
                // rest are sent as they are.
                if (file.length() > Constant.IMAGE_MAX_SIZE) {
                    try {
                        fileList.add(getImagePath(file.getAbsolutePath()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    fileList.add(file);
                }
                fileParams.put("upload",fileList);

                ImageRequest request = new ImageRequest();
                request.fileParams = fileParams;
                request.chatBean = bean;
                request.httptag = httptag;

                // obtainMessage takes a pooled Message already targeted at mHandler, and
                // sendMessage queues it for handleMessage on the Handler's thread.
                Message msg = mHandler.obtainMessage();
                msg.obj = request;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Carries the three values handleMessage needs from the worker thread to the Handler's thread
     * in one message object.
     */
    private class ImageRequest {
        ArrayMap<String, List<File>> fileParams;
        ChatBean chatBean;
        String httptag;
    }

}
