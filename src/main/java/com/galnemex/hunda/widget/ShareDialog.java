/*
 * Shows a share image and sends it to WeChat. onCreateView builds the view, creates both providers
 * and calls queryShareImage. The QUERY_SHARE_IMG response is used as the image address to
 * download. The downloaded bitmap is stored and displayed, and the share button stays inactive
 * until it arrives. A share that is handed off calls onShared. Here onShared requests a reward,
 * and the SAVE_SHARE_REWARD response shows any bonus and closes the dialog. Subclasses replace
 * queryShareImage and onShared but keep the rest of this flow.
 */
package com.galnemex.hunda.widget;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.galnemex.hunda.AppApplication;
import com.galnemex.hunda.R;
import com.galnemex.hunda.http.ErrorCode;
import com.galnemex.hunda.http.OkHttpClientManager;
import com.galnemex.hunda.httpProvider.ShareProvider;
import com.galnemex.hunda.listener.DataParseFile;
import com.galnemex.hunda.listener.RequestListener;
import com.galnemex.hunda.provider.OKHttpImageDownloadProvider;
import com.galnemex.hunda.share.ShareContent;

/**
 * 分享标签对话框：显示标签的分享图片，分享到微信，并领取分享奖励。参数 tagId。
 */
public class ShareDialog extends DialogFragment implements RequestListener {

    /**
     * The request tags are also the keys onResponse switches on. QUERY_SHARE_IMG is protected so
     * an overridden query still reaches the download step.
     */
    protected static final String QUERY_SHARE_IMG = "queryShareImg";
    private static final String DOWNLOAD_SHARE_IMG = "downloadShareImg";
    private static final String SAVE_SHARE_REWARD = "saveShareReward";

    protected ShareProvider shareProvider = null;
    private OKHttpImageDownloadProvider downloadProvider = null;
    private OnDismissListener onDismissListener = null;
    private ImageView mShareImage = null;
    private Bitmap shareBitmap = null;
    private String tagId = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tagId = bundle.getString("tagId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.dialog_share, container, false);
        mShareImage = root.findViewById(R.id.mShareImage);
        root.findViewById(R.id.mShareButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        // Both providers report back to this dialog as their RequestListener. They are created
        // each time the view is built.
        shareProvider = new ShareProvider(getActivity(), this);
        downloadProvider = new OKHttpImageDownloadProvider(getActivity(), this);
        // A failed query is only logged. The image then stays empty and the share button does
        // nothing.
        try {
            queryShareImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root;
    }

    /**
     * 查询分享图片，结果以 QUERY_SHARE_IMG 返回图片地址
     */
    protected void queryShareImage() throws Exception {
        shareProvider.queryTagSareImg(QUERY_SHARE_IMG, tagId);
    }

    /**
     * 已交给微信分享之后：领取分享奖励
     */
    protected void onShared() throws Exception {
        shareProvider.queryTagSaveSareImg(SAVE_SHARE_REWARD, tagId);
    }

    private void share() {
        // Clicks before the download has finished are ignored without any message.
        if (shareBitmap == null) {
            return;
        }
        try {
            // A false result produces a toast, chosen by whether WeChat is installed, and stops
            // before onShared.
            if (!ShareContent.getInstance().shareImage(shareBitmap)) {
                if (!ShareContent.getInstance().getWxapi().isWXAppInstalled()) {
                    toast("您没有安装微信客户端，请先下载最新版微信客服端。");
                } else {
                    toast("分享失败，请重试。");
                }
                return;
            }
            // This is reached only when shareImage returned true, meaning the image was handed to
            // WeChat.
            onShared();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String tag, Object response) {
        try {
            switch (tag) {
                case QUERY_SHARE_IMG:
                    // The query response is turned into a string and downloaded under its own tag,
                    // so onDestroyView can cancel it.
                    downloadProvider.download(DOWNLOAD_SHARE_IMG, response.toString(), new DataParseFile() {
                        @Override
                        public void onParse(Object data) {
                            shareBitmap = (Bitmap) data;
                            // The view may already be destroyed when the download ends, because
                            // onDestroyView sets mShareImage to null. The bitmap is still kept.
                            if (mShareImage != null) {
                                mShareImage.setImageBitmap(shareBitmap);
                            }
                        }
                    });
                    break;
                case SAVE_SHARE_REWARD:
                    // The reward response is read as an int. For example, 3 gives the toast naming
                    // 3 信果. Zero or less shows nothing, but the dialog still closes.
                    int bonus = (int) response;
                    if (bonus > 0) {
                        toast("分享成功，获得" + bonus + "个信果。");
                    }
                    dismissAllowingStateLoss();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String tag, String code, String message, String error) {
        // Errors are shown unless the code is REQUEST_ERROR_REQUEST_SENDING or the message equals
        // the request_io_error_cancel string.
        if (!ErrorCode.REQUEST_ERROR_REQUEST_SENDING.equals(code) && !TextUtils.equals(message, AppApplication.getAppApplication().getString(R.string.request_io_error_cancel))) {
            toast(message);
        }
    }

    @Override
    public void onStart(String tag) {
    }

    @Override
    public void onEnd(String tag) {
    }

    /**
     * Uses the application context, so a toast can still appear after the dialog is gone. Empty
     * messages are skipped.
     */
    private void toast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(AppApplication.getAppApplication(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mShareImage = null;
        // Cancels the image query and download by tag. The reward request is not included.
        OkHttpClientManager.getInstance().cancel(QUERY_SHARE_IMG, DOWNLOAD_SHARE_IMG);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    /**
     * 对话框关闭监听
     */
    public interface OnDismissListener {
        void onDismiss();
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }
}
