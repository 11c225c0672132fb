/*
 * Pager of zoomable full-size images built from a list of strings. Each page is a new
 * ZoomImageView added to the container. Its string is read as an http or https URL, an absolute
 * file path, or an integer resource id, and network and file bitmaps are scaled to the view before
 * they are shown. When a page is destroyed, its view is removed and, if it holds a BitmapDrawable,
 * that bitmap is recycled.
 */
package com.galnemex.hunda.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galnemex.hunda.util.BitmapUtils;
import com.galnemex.hunda.util.GlideImageLoaderUtils;
import com.galnemex.hunda.widget.ZoomImageView;

import java.io.File;
import java.util.List;

/**
 * 图片查看器
 *
 */

public class PhotoWallAdapter extends PagerAdapter {

    private List<String> mData;

    private Context mContext;

    public PhotoWallAdapter(Context context, List<String> data) {
        this.mData = data;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages.
        return mData == null || mData.isEmpty() ? 0 : mData.size();
    }

    @Override
    public View instantiateItem(final ViewGroup container, final int position) {

        // A new view is made for each page and returned as that page's key, which isViewFromObject
        // compares by identity.
        ZoomImageView imageView = new ZoomImageView(container.getContext());
        loadImage(imageView, mData.get(position));//加载图片

        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    /**
     * 通过不同的格式解析不同的图片
     *
     * @param mImageView 图片控件
     * @param url        图片地址
     */
    private void loadImage(final ImageView mImageView, String url) {

        // A null or empty string leaves the page blank.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .centerCrop();

            // Loads as a Bitmap so the result can be rescaled before it is set. The callback runs
            // when loading finishes, after instantiateItem has already returned the view.
            Glide.with(mContext).asBitmap()
                    .load(url).apply(options).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                    if (resource == null) {
                        return;
                    }
                    try {
                        // Scaling is done against the target view. An OutOfMemoryError or any
                        // exception here is caught and printed, and the page stays without an
                        // image.
                        Bitmap resizeBitmap = BitmapUtils.scaleMaxBitmap(mImageView, resource);
                        mImageView.setImageBitmap(resizeBitmap);
                    } catch (OutOfMemoryError | Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            return;
        }

        // Any string starting with a slash is read as a local file path.
        if (url.toLowerCase().startsWith("/")) {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .centerCrop();

            Glide.with(mContext).asBitmap()
                    .load(new File(url)).apply(options).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                    if (resource == null)
                        return;

                    try {
                        Bitmap resizeBitmap = BitmapUtils.scaleMaxBitmap(mImageView, resource);
                        mImageView.setImageBitmap(resizeBitmap);//加载图片
                    } catch (OutOfMemoryError | Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            try {
                // Anything else must be a decimal integer resource id. Text that does not parse
                // throws, the error is printed, and the page stays blank.
                int rid = Integer.valueOf(url);
                GlideImageLoaderUtils.loadImage(mContext, mImageView, rid);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view leaves the container before its bitmap is freed.
        container.removeView((View) object);

        try {
            ImageView v = (ImageView) object;
            BitmapDrawable bitmapDrawable = (BitmapDrawable) v.getDrawable();
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // The bitmap is detached from the view before recycle so the view stops drawing it.
            // With no drawable, or a drawable that is not a BitmapDrawable, the cast or call
            // throws and is ignored, so only the view removal happens.
            v.setImageBitmap(null);
            bitmap.recycle();
        } catch (Exception e) {

        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Pages are keyed by their own view, so comparing identity is enough.
        return view == o;
    }
}
