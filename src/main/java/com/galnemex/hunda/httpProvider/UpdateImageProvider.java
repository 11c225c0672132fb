/*
 * Uploads one picture from rich-text content with a two-stage flow: a new thread reads
 * bean.getLocalImage, compresses the file when it is over Constant.IMAGE_MAX_SIZE, and posts an
 * ImageRequest to mHandler. The handler then sends the multipart upload to messaging/upload/image.
 * On success the same bean the caller passed gets its url set from the reply's imageurl field and
 * goes to the listener. A null bean, or an exception while starting the upload, ends with onEnd.
 */
package com.galnemex.hunda.httpProvider;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;

import com.galnemex.hunda.Constant;
import com.galnemex.hunda.R;
import com.galnemex.hunda.bean.RichEditTextContentItemBean;
import com.galnemex.hunda.http.ErrorCode;
import com.galnemex.hunda.httpProvider.baseProvider.AppBaseImageUploadProvider;
import com.galnemex.hunda.listener.DataParse;
import com.galnemex.hunda.listener.RequestListener;
import com.galnemex.hunda.util.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UpdateImageProvider extends AppBaseImageUploadProvider {

    public UpdateImageProvider(Context context, RequestListener actionHandle) {
        super(context, actionHandle);
    }

    /**
     * itemBean travels with the request so the reply can be written back into the exact object the
     * caller handed in.
     */
    private class ImageRequest {
        RichEditTextContentItemBean itemBean;
        String httptag;
        ArrayMap<String, List<File>> fileParams;
    }

    /**
     * As in the avatar upload, this Handler binds to the looper of the thread that constructs the
     * provider.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            final ImageRequest imageRequest = (ImageRequest) msg.obj;
            try {
                // No form fields are sent, only the file part built by uploadImage.
                httpClient.uploadImageMultipleFileAddParamsNoHead(imageRequest.httptag, getNewUrl("messaging/upload/image"),
                        null, imageRequest.fileParams, new DataParse() {
                            @Override
                            public void onParse(String tag, String json) {
                                RichEditTextContentItemBean itemBean = imageRequest.itemBean;
                                // The caller's bean is changed in place and then passed back, so
                                // any reference the caller kept already shows the new URL.
                                itemBean.setUrl(JsonUtils.getFiledData(json,"imageurl"));
                                actionHandle.onResponse(tag, itemBean);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                actionHandle.onError(imageRequest.httptag, ErrorCode.REQUEST_ERROR, mContext.getString(R.string.request_io_error), null);
                actionHandle.onEnd(imageRequest.httptag);
            }
        }
    };

    /**
     * 上传图文内容中的图片
     *
     * @param httptag
     * @param bean
     */
    public void uploadImage(final String httptag, final RichEditTextContentItemBean bean) {
        // With a null bean no thread starts; the listener gets a null response and then onEnd.
        if (bean == null) {
            actionHandle.onResponse(httptag, null);
            actionHandle.onEnd(httptag);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayMap<String, List<File>> fileParams = new ArrayMap<String, List<File>>();
                List<File> list = new ArrayList<File>();
                // For a path that doesn't exist, File.length() returns 0, so the file is not
                // compressed and is added unchanged.
                File file = new File(bean.getLocalImage());
                // The size test is strict: a file of exactly IMAGE_MAX_SIZE bytes goes up
                // uncompressed, and if compression throws the list stays empty.
                if (file.length() > Constant.IMAGE_MAX_SIZE) {   //图片超过限制大小时先压缩,否则直接上传
                    try {
                        list.add(getImagePath(file.getAbsolutePath()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    list.add(file);
                }
                // The file list is sent under the multipart field name "upload", where the avatar
                // upload uses "avatar".
                fileParams.put("upload", list);
                ImageRequest imageRequest = new ImageRequest();
                imageRequest.fileParams = fileParams;
                imageRequest.itemBean = bean;
                imageRequest.httptag = httptag;
                Message msg = mHandler.obtainMessage();
                msg.obj = imageRequest;
                mHandler.sendMessage(msg);
            }
        }).start();

    }
}
