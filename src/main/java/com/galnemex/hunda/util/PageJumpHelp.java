/*
 * Opens screens from any caller that holds a Context or a FragmentManager: a photo viewer showing
 * a single image, and a ChatUpSuccessDialog.
 */
package com.galnemex.hunda.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.galnemex.hunda.activity.PhotoWallActivity;
import com.galnemex.hunda.widget.ChatUpSuccessDialog;

import java.util.ArrayList;

/**
 * 页面跳转
 */
public class PageJumpHelp {

    /**
     * 查看一张图片
     */
    public static void jumpToPhotoWall(Context context, String url) {
        // The viewer takes a list, so the single url is wrapped in a one-element list and stored
        // under the key listData.
        ArrayList<String> listData = new ArrayList<>();
        listData.add(url);
        Intent intent = new Intent(context, PhotoWallActivity.class);
        intent.putStringArrayListExtra("listData", listData);
        context.startActivity(intent);
    }

    /**
     * 获得信果的提示(tips 为信果数，可为空)，关闭时通知 onDismissListener(可为空)
     */
    public static void jumpChatUpSuccessDialog(String tips, FragmentManager fragmentManager, ChatUpSuccessDialog.OnDismissListener onDismissListener) {
        ChatUpSuccessDialog dialog = new ChatUpSuccessDialog();
        Bundle bundle = new Bundle();
        // Bundle.putString accepts a null tips, which is stored as is under the key tips.
        bundle.putString("tips", tips);
        dialog.setArguments(bundle);
        dialog.setOnDismissListener(onDismissListener);
        // The tag chatUpSuccessDialog lets the FragmentManager find this dialog again later.
        dialog.show(fragmentManager, "chatUpSuccessDialog");
    }
}
