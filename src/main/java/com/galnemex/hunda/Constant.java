package com.galnemex.hunda;

import android.os.Environment;

/**
 * 应用常量
 */
public class Constant {
    /* 应用缓存根目录 */
    public static final String APP_CACHE_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hunda/";
    /* 日志缓存目录 */
    public static final String APP_LOG_CACHE_ROOT_PATH = APP_CACHE_ROOT_PATH + "log/";
    /* 图片缓存目录 */
    public static final String APP_IMAGE_CACHE_ROOT_PATH = APP_CACHE_ROOT_PATH + "image/";
    /* 保存的图片目录 */
    public static final String APP_IMAGE_HUNDA_IMAGE_CACHE_ROOT_PATH = APP_IMAGE_CACHE_ROOT_PATH + "hunda/";
    /* 临时图片目录 */
    public static final String APP_IMAGE_TMP_CACHE_ROOT_PATH = APP_IMAGE_CACHE_ROOT_PATH + "tmp/";
    /* 上传图片的最大字节数 */
    public static final long IMAGE_MAX_SIZE = 500 * 1024;
    /* 登录失效提示框是否已显示 */
    public static int loginInvalidDialogShown = 0;
}
