/*
 * Loads images into ImageViews through Glide, from a URL string, a File or a resource id. Each
 * method builds a fresh RequestOptions from the shared static disk cache strategy, mostly with
 * center crop and optionally a fixed size, placeholder and error drawable. It then starts the
 * request with Glide.with on the given Fragment, Activity, FragmentActivity or Context, so the
 * load follows that owner's lifecycle. Overloads differ only in the owner type, the source type
 * and which of these options they set, and none return a value, since the image arrives
 * asynchronously.
 */
package com.galnemex.hunda.util;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Glide图片加载工具类
 */



public class GlideImageLoaderUtils {
    /**
     * Read by every method when it builds its options. AUTOMATIC lets Glide decide, per data
     * source, what to keep in its disk cache. Because the field is static and not final, any
     * change to it reaches every later load.
     */
    private static DiskCacheStrategy mDiskCacheStrategy = DiskCacheStrategy.AUTOMATIC;


    /**
     * Full form. override makes Glide decode the image for a width x height pixel box, and
     * centerCrop scales it to cover that box and cuts off the overflow. For example, a 1000x500
     * source with 200x200 is scaled to 400x200 and cropped to the centre 200x200. The placeholder
     * shows while loading, and errorRes shows if the load fails.
     */
    public static void loadImage(Fragment context, ImageView imageView, String imgUrl,
                                 @DrawableRes int placeholder, @DrawableRes int errorRes, int width, int height) {
        RequestOptions options = new RequestOptions()
                //缓存
                .diskCacheStrategy(mDiskCacheStrategy)
                //裁剪
                .centerCrop()
                //大小
                .override(width, height)
                //占位图片
                .placeholder(placeholder)
                //错误图片
                .error(errorRes);
        // Glide.with(Fragment) binds the request to the fragment's lifecycle, so it pauses and
        // clears with the fragment. into cancels any earlier request on the same ImageView before
        // starting this one.
        Glide.with(context).load(imgUrl).apply(options).into(imageView);
    }
    /**
     * Same crop and fixed size as the full form, but without placeholder or error drawable. It
     * needs its own name because (width, height) would have the same int, int signature as the
     * (placeholder, errorRes) overload for this owner and source.
     */
    public static void loadImageByWidthAndHeight(Fragment context, ImageView imageView, String imgUrl, int width, int height) {
        RequestOptions options = new RequestOptions()
                //缓存
                .diskCacheStrategy(mDiskCacheStrategy)
                //裁剪
                .centerCrop()
                //大小
                .override(width, height);
        Glide.with(context).load(imgUrl).apply(options).into(imageView);
    }
    /**
     * Without override, Glide takes the target size from the ImageView's measured size, and
     * centerCrop then fills it.
     */
    public static void loadImage(Fragment context, ImageView imageView, String imgUrl,
                                 @DrawableRes int placeholder, @DrawableRes int errorRes) {
        RequestOptions options = new RequestOptions()
                //缓存
                .diskCacheStrategy(mDiskCacheStrategy)
                //裁剪
                .centerCrop()
                //占位图片
                .placeholder(placeholder)
                //错误图片
                .error(errorRes);
        Glide.with(context).load(imgUrl).apply(options).into(imageView);
    }

    /**
     * Minimal form: only the cache strategy and center crop are set, and the size is taken from
     * the ImageView.
     */
    public static void loadImage(Fragment context, ImageView imageView, String imgUrl) {
        RequestOptions options = new RequestOptions()
                //缓存
                .diskCacheStrategy(mDiskCacheStrategy)
                //裁剪
                .centerCrop();
        Glide.with(context).load(imgUrl).apply(options).into(imageView);
    }
    /**
     * Activity twin of the full Fragment form, with the request bound to the activity's lifecycle.
     * A FragmentActivity argument never lands here, because Java picks the more specific
     * FragmentActivity overload.
     */
    public static void loadImage(Activity context, ImageView imageView, String imgUrl,
                                 @DrawableRes int placeholder, @DrawableRes int errorRes, int width, int height) {
        RequestOptions options = new RequestOptions()
                //缓存
                .diskCacheStrategy(mDiskCacheStrategy)
                //裁剪
                .centerCrop()
                //大小
                .override(width, height)
                //占位图片
                .placeholder(placeholder)
                //错误图片
                .error(errorRes);
        Glide.with(context).load(imgUrl).apply(options).into(imageView);
    }
    /**
     * Named apart from loadImage for the same reason as the Fragment variant: (width, height) and
     * (placeholder, errorRes) share one int, int signature.
     */
    public static void loadImageByWidthAndHeight(Activity context, ImageView imageView, String imgUrl, int width, int height) {
        RequestOptions options = new RequestOptions()
                //缓存
                .diskCacheStrategy(mDiskCacheStrategy)
                //裁剪
                .centerCrop()
                //大小
                .override(width, height);
        Glide.with(context).load(imgUrl).apply(options).into(imageView);
    }
    /**
     * Adds a placeholder and error drawable but leaves the size to the ImageView, as the Fragment
     * version does.
     */
    public static void loadImage(Activity context, ImageView imageView, String imgUrl,
                                 @DrawableRes int placeholder, @DrawableRes int errorRes) {
        RequestOptions options = new RequestOptions()
                //缓存
                .diskCacheStrategy(mDiskCacheStrategy)
                //裁剪
                .centerCrop()
                //占位图片
                .placeholder(placeholder)
                //错误图片
                .error(errorRes);
        Glide.with(context).load(imgUrl).apply(options).into(imageView);
    }

    /**
     * Minimal Activity form; Glide clears the request when the activity is destroyed.
     */
    public static void loadImage(Activity context, ImageView imageView, String imgUrl) {
        RequestOptions options = new RequestOptions()
                //缓存
                .diskCacheStrategy(mDiskCacheStrategy)
                //裁剪
                .centerCrop();
        Glide.with(context).load(imgUrl).apply(options).into(imageView);
    }

    /**
     * FragmentActivity is also an Activity and a Context, so for such an argument this overload is
     * chosen over both of those.
     */
    public static void loadImage(FragmentActivity context, ImageView imageView, String imgUrl,
                                 @DrawableRes int placeholder, @DrawableRes int errorRes, int width, int height) {
        RequestOptions options = new RequestOptions()
                //缓存
                .diskCacheStrategy(mDiskCacheStrategy)
                //裁剪
                .centerCrop()
                //大小
                .override(width, height)
                //占位图片
                .placeholder(placeholder)
                //错误图片
                .error(errorRes);
        Glide.with(context).load(imgUrl).apply(options).into(imageView);
    }
    /**
     * Separate name again, because this owner also has a (placeholder, errorRes) String overload.
     */
    public static void loadImageByWidthAndHeight(FragmentActivity context, ImageView imageView, String imgUrl, int width, int height) {
        RequestOptions options = new RequestOptions()
                //缓存
                .diskCacheStrategy(mDiskCacheStrategy)
                //裁剪
                .centerCrop()
                //大小
                .override(width, height);
        Glide.with(context).load(imgUrl).apply(options).into(imageView);
    }
    public static void loadImage(FragmentActivity context, ImageView imageView, String imgUrl,
                                 @DrawableRes int placeholder, @DrawableRes int errorRes) {
        RequestOptions options = new RequestOptions()
                //缓存
                .diskCacheStrategy(mDiskCacheStrategy)
                //裁剪
                .centerCrop()
                //占位图片
                .placeholder(placeholder)
                //错误图片
                .error(errorRes);
        Glide.with(context).load(imgUrl).apply(options).into(imageView);
    }

    /**
     * Minimal FragmentActivity form, with center crop and the size taken from the view.
     */
    public static void loadImage(FragmentActivity context, ImageView imageView, String imgUrl) {
        RequestOptions options = new RequestOptions()
                //缓存
                .diskCacheStrategy(mDiskCacheStrategy)
                //裁剪
                .centerCrop();
        Glide.with(context).load(imgUrl).apply(options).into(imageView);
    }
    /**
     * The only variant without centerCrop. With no transformation set, into(ImageView) lets Glide
     * pick one from the view's scaleType. Only the FragmentActivity owner offers it.
     */
    public static void loadImageWithoutCrop(FragmentActivity context, ImageView imageView, String imgUrl) {
        RequestOptions options = new RequestOptions()
                //缓存
                .diskCacheStrategy(mDiskCacheStrategy);
        Glide.with(context).load(imgUrl).apply(options).into(imageView);
    }

    /**
     * Glide.with(Context) follows an activity's lifecycle when the context is one, and the
     * application's lifecycle otherwise. A load from an application context is therefore not
     * cancelled with any screen.
     */
    public static void loadImage(Context context, ImageView imageView, String imgUrl,
                                 @DrawableRes int placeholder, @DrawableRes int errorRes, int width, int height) {
        RequestOptions options = new RequestOptions()
                //缓存
                .diskCacheStrategy(mDiskCacheStrategy)
                //裁剪
                .centerCrop()
                //大小
                .override(width, height)
                //占位图片
                .placeholder(placeholder)
                //错误图片
                .error(errorRes);
        Glide.with(context).load(imgUrl).apply(options).into(imageView);
    }
    /**
     * Context variant of the fixed-size load; its name differs for the same signature clash as the
     * other owners.
     */
    public static void loadImageByWidthAndHeight(Context context, ImageView imageView, String imgUrl, int width, int height) {
        RequestOptions options = new RequestOptions()
                //缓存
                .diskCacheStrategy(mDiskCacheStrategy)
                //裁剪
                .centerCrop()
                //大小
                .override(width, height);
        Glide.with(context).load(imgUrl).apply(options).into(imageView);
    }
    public static void loadImage(Context context, ImageView imageView, String imgUrl,
                                 @DrawableRes int placeholder, @DrawableRes int errorRes) {
        RequestOptions options = new RequestOptions()
                //缓存
                .diskCacheStrategy(mDiskCacheStrategy)
                //裁剪
                .centerCrop()
                //占位图片
                .placeholder(placeholder)
                //错误图片
                .error(errorRes);
        Glide.with(context).load(imgUrl).apply(options).into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, String imgUrl) {
        RequestOptions options = new RequestOptions()
                //缓存
                .diskCacheStrategy(mDiskCacheStrategy)
                //裁剪
                .centerCrop();
        Glide.with(context).load(imgUrl).apply(options).into(imageView);
    }

    /**
     * Same options as the String full form, but load(File) reads the image from local storage, and
     * the disk cache strategy applies to that source.
     */
    public static void loadImage(Fragment context, ImageView imageView, File file,
                                 @DrawableRes int placeholder, @DrawableRes int errorRes, int width, int height) {
        RequestOptions options = new RequestOptions()
                //缓存
                .diskCacheStrategy(mDiskCacheStrategy)
                //裁剪
                .centerCrop()
                //大小
                .override(width, height)
                //占位图片
                .placeholder(placeholder)
                //错误图片
                .error(errorRes);
        Glide.with(context).load(file).apply(options).into(imageView);
    }
    /**
     * Keeps the name loadImage because the Fragment owner has no File overload taking only
     * (placeholder, errorRes), so (width, height) cannot clash.
     */
    public static void loadImage(Fragment context, ImageView imageView, File file, int width, int height) {
        RequestOptions options = new RequestOptions()
                //缓存
                .diskCacheStrategy(mDiskCacheStrategy)
                //裁剪
                .centerCrop()
                //大小
                .override(width, height);
        Glide.with(context).load(file).apply(options).into(imageView);
    }
    public static void loadImage(Fragment context, ImageView imageView, File file) {
        RequestOptions options = new RequestOptions()
                //缓存
                .diskCacheStrategy(mDiskCacheStrategy)
                //裁剪
                .centerCrop();
        Glide.with(context).load(file).apply(options).into(imageView);
    }
    /**
     * Activity owner with a File source and the full set of options.
     */
    public static void loadImage(Activity context, ImageView imageView, File file,
                                 @DrawableRes int placeholder, @DrawableRes int errorRes, int width, int height) {
        RequestOptions options = new RequestOptions()
                //缓存
                .diskCacheStrategy(mDiskCacheStrategy)
                //裁剪
                .centerCrop()
                //大小
                .override(width, height)
                //占位图片
                .placeholder(placeholder)
                //错误图片
                .error(errorRes);
        Glide.with(context).load(file).apply(options).into(imageView);
    }
    /**
     * No clash here either, since the Activity owner also lacks a File (placeholder, errorRes)
     * overload.
     */
    public static void loadImage(Activity context, ImageView imageView, File file, int width, int height) {
        RequestOptions options = new RequestOptions()
                //缓存
                .diskCacheStrategy(mDiskCacheStrategy)
                //裁剪
                .centerCrop()
                //大小
                .override(width, height);
        Glide.with(context).load(file).apply(options).into(imageView);
    }
    public static void loadImage(Activity context, ImageView imageView, File file) {
        RequestOptions options = new RequestOptions()
                //缓存
                .diskCacheStrategy(mDiskCacheStrategy)
                //裁剪
                .centerCrop();
        Glide.with(context).load(file).apply(options).into(imageView);
    }
    /**
     * FragmentActivity owner with a File source and the full set of options.
     */
    public static void loadImage(FragmentActivity context, ImageView imageView, File file,
                                 @DrawableRes int placeholder, @DrawableRes int errorRes, int width, int height) {
        RequestOptions options = new RequestOptions()
                //缓存
                .diskCacheStrategy(mDiskCacheStrategy)
                //裁剪
                .centerCrop()
                //大小
                .override(width, height)
                //占位图片
                .placeholder(placeholder)
                //错误图片
                .error(errorRes);
        Glide.with(context).load(file).apply(options).into(imageView);
    }
    /**
     * FragmentActivity fixed-size File load; it can keep the shared name for the same reason as
     * the Fragment and Activity ones.
     */
    public static void loadImage(FragmentActivity context, ImageView imageView, File file, int width, int height) {
        RequestOptions options = new RequestOptions()
                //缓存
                .diskCacheStrategy(mDiskCacheStrategy)
                //裁剪
                .centerCrop()
                //大小
                .override(width, height);
        Glide.with(context).load(file).apply(options).into(imageView);
    }
    public static void loadImage(FragmentActivity context, ImageView imageView, File file) {
        RequestOptions options = new RequestOptions()
                //缓存
                .diskCacheStrategy(mDiskCacheStrategy)
                //裁剪
                .centerCrop();
        Glide.with(context).load(file).apply(options).into(imageView);
    }
    /**
     * Context owner with a File source and the full set of options.
     */
    public static void loadImage(Context context, ImageView imageView, File file,
                                 @DrawableRes int placeholder, @DrawableRes int errorRes, int width, int height) {
        RequestOptions options = new RequestOptions()
                //缓存
                .diskCacheStrategy(mDiskCacheStrategy)
                //裁剪
                .centerCrop()
                //大小
                .override(width, height)
                //占位图片
                .placeholder(placeholder)
                //错误图片
                .error(errorRes);
        Glide.with(context).load(file).apply(options).into(imageView);
    }
    /**
     * Here the name does change, because the Context owner also has a File overload taking
     * (placeholder, errorRes).
     */
    public static void loadImageByWidthAndHeight(Context context, ImageView imageView, File file, int width, int height) {
        RequestOptions options = new RequestOptions()
                //缓存
                .diskCacheStrategy(mDiskCacheStrategy)
                //裁剪
                .centerCrop()
                //大小
                .override(width, height);
        Glide.with(context).load(file).apply(options).into(imageView);
    }
    public static void loadImage(Context context, ImageView imageView, File file,
                                 @DrawableRes int placeholder, @DrawableRes int errorRes) {
        RequestOptions options = new RequestOptions()
                //缓存
                .diskCacheStrategy(mDiskCacheStrategy)
                //裁剪
                .centerCrop()
                //占位图片
                .placeholder(placeholder)
                //错误图片
                .error(errorRes);
        Glide.with(context).load(file).apply(options).into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, File file) {
        RequestOptions options = new RequestOptions()
                //缓存
                .diskCacheStrategy(mDiskCacheStrategy)
                //裁剪
                .centerCrop();
        Glide.with(context).load(file).apply(options).into(imageView);
    }

    /**
     * Glide treats the int as an Android resource id, so id must name an image resource in the
     * app. Center crop and the cache strategy apply as for the other sources.
     */
    public static void loadImage(Context context, ImageView imageView, int id) {
        RequestOptions options = new RequestOptions()
                //缓存
                .diskCacheStrategy(mDiskCacheStrategy)
                //裁剪
                .centerCrop();
        Glide.with(context).load(id).apply(options).into(imageView);
    }

}
