/*
 * Provides static helpers for image files: reading the EXIF rotation, decoding at a reduced size,
 * JPEG compression to a byte limit, rotation, saving into a directory and fitting a bitmap to an
 * ImageView. The methods share no state, and each call works only on its own arguments.
 */
package com.galnemex.hunda.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片的读取、压缩、旋转和保存
 */
public class BitmapUtils {

    /**
     * 读取图片的旋转角度（EXIF），读不到时为0
     */
    public static int readPictureDegree(String path) {
        // A file that cannot be opened ends up in the catch; flipped or transposed orientations
        // have no case and also return 0.
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 按最大宽高等比压缩图片
     */
    public static Bitmap equalRatioCompressImage(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size into outWidth and outHeight, without allocating any
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // inSampleSize doubles as long as one more halving would still meet a limit. For a
        // 4000x3000 image with 1000x1000 limits: 4000/2 and 4000/4 are both at least 1000, so it
        // becomes 4; 4000/8 is 500, so the loop stops and the decode is 1000x750. Both limits must
        // be positive.
        while (options.outWidth / (inSampleSize * 2) >= maxWidth || options.outHeight / (inSampleSize * 2) >= maxHeight) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // The exact remaining scale fits both limits. In the example, min(1000/1000, 1000/750) is
        // 1, so the decoded bitmap is returned as it is.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }
        // Math.max(1, ...) keeps each side at least one pixel when the scale would truncate it to
        // zero.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        bitmap.recycle();
        return scaled;
    }

    /**
     * 按质量压缩到不超过maxSize字节，存为dirPath下的jpg文件
     */
    public static File compressImageSizeToFile(Bitmap bitmap, long maxSize, String dirPath) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality steps down through 100, 90 and so on to 10 until the JPEG fits maxSize. The loop
        // stops at 10, so the file can still be larger than maxSize.
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxSize && quality > 10) {
            quality -= 10;
            // reset empties the buffer, so each attempt measures only its own output.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        FileUtils.createDir(dirPath);
        // The file is named after the current time in milliseconds, with a .jpg extension.
        File file = new File(dirPath, System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = new FileOutputStream(file);
        try {
            out.writeTo(fos);
            fos.flush();
        } finally {
            fos.close();
        }
        return file;
    }

    /**
     * 旋转图片
     */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        // At 90 or 270 degrees the result has its width and height swapped; filtering smooths the
        // resampled pixels.
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 保存图片到dirPath/fileName，以.png结尾的存为png，其他存为jpeg
     */
    public static File saveBitmapToFile(Bitmap bitmap, String dirPath, String fileName) throws IOException {
        // The extension test ignores case, so photo.PNG is saved as PNG. PNG output ignores the
        // quality of 100.
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileUtils.createDir(dirPath);
        File file = new File(dirPath, fileName);
        // FileOutputStream replaces any existing file with the same name.
        FileOutputStream fos = new FileOutputStream(file);
        try {
            bitmap.compress(format, 100, fos);
            fos.flush();
        } finally {
            fos.close();
        }
        return file;
    }

    /**
     * 按格式保存图片到dirPath下，文件名取当前时间
     */
    public static File saveBitmapToFile(Bitmap bitmap, String dirPath, Bitmap.CompressFormat format) throws IOException {
        // The extension matches format, so the other overload picks the same format back. Any
        // format other than PNG, WEBP for example, gets .jpg and is therefore written as JPEG.
        String fileName = System.currentTimeMillis() + (format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg");
        return saveBitmapToFile(bitmap, dirPath, fileName);
    }

    /**
     * 等比缩放图片，使其刚好放进控件（控件还没有大小时按屏幕）
     */
    public static Bitmap scaleMaxBitmap(ImageView imageView, Bitmap bitmap) {
        DisplayMetrics dm = imageView.getResources().getDisplayMetrics();
        // A view that has not been laid out yet reports 0, so the screen size is used instead.
        int width = imageView.getWidth() > 0 ? imageView.getWidth() : dm.widthPixels;
        int height = imageView.getHeight() > 0 ? imageView.getHeight() : dm.heightPixels;
        // Scales up or down to the largest size that still fits. A 500x250 bitmap in a 1080x1920
        // view gives min(2.16, 7.68) = 2.16 and becomes 1080x540. The input itself is returned
        // only when the scale is exactly 1.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        if (scale == 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }
}
