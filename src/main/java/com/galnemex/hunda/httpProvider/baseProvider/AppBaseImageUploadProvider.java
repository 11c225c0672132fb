/*
 * Prepares local image files for upload and builds token-bearing URLs for subclasses, which send
 * them through an OKHttpFileProvider. getImagePath reads the picture's rotation, scales the image
 * within 1080x1920 and rotates it when needed. It then writes a size-limited copy under the app's
 * temporary image cache. rotaingImage only applies the rotation and leaves the size alone. Both
 * can throw, and callers must handle the exception.
 */
package com.galnemex.hunda.httpProvider.baseProvider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galnemex.hunda.Constant;
import com.galnemex.hunda.bean.AppUserInfo;
import com.galnemex.hunda.listener.RequestListener;
import com.galnemex.hunda.provider.OKHttpFileProvider;
import com.galnemex.hunda.util.BitmapUtils;

import java.io.File;

public class AppBaseImageUploadProvider {
    protected RequestListener actionHandle = null;
    protected OKHttpFileProvider httpClient = null;
    protected Context mContext = null;

    public AppBaseImageUploadProvider(Context mContext, RequestListener actionHandle) {
        this.actionHandle = actionHandle;
        this.mContext = mContext;
        httpClient = new OKHttpFileProvider(mContext, actionHandle);
    }
    //按 1080x1920 等比压缩，必要时旋转，再按大小压缩到文件
    protected File getImagePath(String oldImagePath) throws Exception {
        int degree = BitmapUtils.readPictureDegree(oldImagePath);
        Bitmap bitmap = BitmapUtils.equalRatioCompressImage(oldImagePath, 1080, 1920);   //压缩，返回Bitmap
        // With no rotation, the scaled bitmap is written directly and recycled once the file
        // exists, since nothing reads it afterwards.
        if (degree == 0) {
            File tmpFile = BitmapUtils.compressImageSizeToFile(bitmap, Constant.IMAGE_MAX_SIZE, Constant.APP_IMAGE_TMP_CACHE_ROOT_PATH);
            bitmap.recycle();
            return tmpFile;
        }
        Bitmap rotatedBitmap = BitmapUtils.rotateBitmap(degree, bitmap);
        // Only the rotated bitmap is written. Both it and the scaled source are recycled after the
        // write, so neither may be used once this method returns.
        File tmpFile = BitmapUtils.compressImageSizeToFile(rotatedBitmap, Constant.IMAGE_MAX_SIZE, Constant.APP_IMAGE_TMP_CACHE_ROOT_PATH);
        rotatedBitmap.recycle();
        bitmap.recycle();
        return tmpFile;
    }
    //不压缩 只旋转
    protected File rotaingImage(String oldImagePath) throws Exception {
        int degree = BitmapUtils.readPictureDegree(oldImagePath);
        if (degree == 0) {
            // An unrotated image comes back as the caller's own file, not a cache copy, so callers
            // must not delete the result as if it were temporary.
            return new File(oldImagePath);
        }
        Bitmap bitmap = BitmapUtils.rotateBitmap(degree, BitmapFactory.decodeFile(oldImagePath));
        // Only a path ending in ".png", in any letter case, is saved as PNG. Every other
        // extension, including ".webp" or none, is saved as JPEG.
        Bitmap.CompressFormat format = oldImagePath.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        return BitmapUtils.saveBitmapToFile(bitmap, Constant.APP_IMAGE_TMP_CACHE_ROOT_PATH, format);
    }

    protected String getNewUrl(String url) {
        return getNewUrl(url, AppUserInfo.getInstance().getAccessToken());
    }

    protected String getNewUrl(String url, String accessToken) {
        return url + "?access_token=" + accessToken;
    }
}
