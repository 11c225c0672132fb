/*
 * Uploads a new avatar in two stages. First uploadAvatar builds the file list on a new thread,
 * swapping in the getImagePath result when the file exceeds Constant.IMAGE_MAX_SIZE. It then posts
 * an ImageRequest to mHandler, whose handleMessage sends the multipart upload to
 * api/user/updateAvatar on the handler's thread. A null file ends at once with a null response and
 * onEnd. An exception thrown while starting the upload is reported as REQUEST_ERROR, followed by
 * onEnd.
 */
package com.galnemex.hunda.httpProvider;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;

import com.galnemex.hunda.Constant;
import com.galnemex.hunda.R;
import com.galnemex.hunda.http.ErrorCode;
import com.galnemex.hunda.httpProvider.baseProvider.AppBaseImageUploadProvider;
import com.galnemex.hunda.listener.DataParse;
import com.galnemex.hunda.listener.RequestListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UpdateAvatarProvider extends AppBaseImageUploadProvider {

    public UpdateAvatarProvider(Context context, RequestListener actionHandle) {
        super(context, actionHandle);
    }

    /**
     * Carries what the worker thread gathered over to the handler thread. params is never set in
     * this class, so the upload sends null form fields.
     */
    private class ImageRequest {
        String httptag;
        ArrayMap<String, Object> params;
        ArrayMap<String, List<File>> fileParams;
    }

    /**
     * Handler() with no Looper binds to the looper of the thread that builds this provider, so
     * that thread must have one, for example the main thread, or construction throws.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            final ImageRequest imageRequest = (ImageRequest) msg.obj;
            try {
                httpClient.uploadImageMultipleFileAddParamsNoHead(imageRequest.httptag, getNewUrl("api/user/updateAvatar"),
                        imageRequest.params, imageRequest.fileParams, new DataParse() {
                            @Override
                            public void onParse(String tag, String json) {
                                actionHandle.onResponse(tag, json);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                // onEnd follows the error so the listener still reaches its end state when no
                // request was started.
                actionHandle.onError(imageRequest.httptag, ErrorCode.REQUEST_ERROR, mContext.getString(R.string.request_io_error), null);
                actionHandle.onEnd(imageRequest.httptag);
            }
        }
    };

    /**
     * 修改头像
     */
    public void uploadAvatar(final String httptag, final File file) {
        // With a null file no thread is started; the listener gets a null response and then onEnd.
        if (file == null) {
            actionHandle.onResponse(httptag, null);
            actionHandle.onEnd(httptag);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayMap<String, List<File>> fileParams = new ArrayMap<String, List<File>>();
                List<File> list = new ArrayList<File>();
                // The test is strict, so a file of exactly IMAGE_MAX_SIZE bytes is uploaded as is.
                // If getImagePath throws, the list stays empty and the upload still goes ahead
                // with an empty avatar entry.
                if (file.length() > Constant.IMAGE_MAX_SIZE) {   //图片超过限制大小时先压缩,否则直接上传
                    try {
                        list.add(getImagePath(file.getAbsolutePath()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    list.add(file);
                }
                fileParams.put("avatar", list);
                ImageRequest imageRequest = new ImageRequest();
                imageRequest.fileParams = fileParams;
                imageRequest.httptag = httptag;
                // obtainMessage takes a pooled Message, and sendMessage hands the request to
                // mHandler, which ends the worker thread's part.
                Message msg = mHandler.obtainMessage();
                msg.obj = imageRequest;
                mHandler.sendMessage(msg);
            }
        }).start();
    }
}
