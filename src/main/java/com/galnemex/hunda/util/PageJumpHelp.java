package com.galnemex.hunda.util;

import android.content.Context;
import android.content.Intent;

import com.galnemex.hunda.activity.PhotoWallActivity;

import java.util.ArrayList;

/**
 * 页面跳转
 */
public class PageJumpHelp {

    /**
     * 查看一张图片
     */
    public static void jumpToPhotoWall(Context context, String url) {
        ArrayList<String> listData = new ArrayList<>();
        listData.add(url);
        Intent intent = new Intent(context, PhotoWallActivity.class);
        intent.putStringArrayListExtra("listData", listData);
        context.startActivity(intent);
    }
}
