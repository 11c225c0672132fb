/*
 * Shows one image from a list of paths or URLs passed in the intent, with a position counter, and
 * saves that image to the app's image folder on request. initPageData fills mData from the extras
 * before initViewFromXML reads it to load the image and set the counter. settingUpListener then
 * attaches the save handler to the button found in initViewFromXML, so the three must run in that
 * order. Saving first checks write-storage permission and runs either at once or from
 * onRequestPermissionsResult after the grant. Remote images are fetched as bitmaps through Glide
 * and written under a hashed file name, and FileUtils copies local ones.
 */
package com.galnemex.hunda.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galnemex.hunda.Constant;
import com.galnemex.hunda.R;
import com.galnemex.hunda.adapter.PhotoWallAdapter;
import com.galnemex.hunda.util.BitmapUtils;
import com.galnemex.hunda.util.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class PhotoWallActivity extends AppBaseActivity {

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int WRITE_EXTERNAL_STORAGE_CAMERA_REQUEST_CODE = 0;

    // UI
    private ImageView mImageView = null;
    private PhotoWallAdapter mAdapter = null;

    // 图片资源data
    private ArrayList<String> mData = new ArrayList<>();
    // 当前显示图片下标
    private int initSelectIndex = 0;
    // 是否可以保存图片
    private boolean canSave = true;

    /**
     * Found in initViewFromXML and given its listener in settingUpListener, so it is non-null only
     * after the former has run.
     */
    private View mSaveButton = null;

    private TextView currentImageIndex = null;

    @Override
    public void initPageData() {

        Intent intent = getIntent();
        // Extras: "selectIndex" picks the image shown and saved, "canSave" defaults to true, and
        // "listData" may be absent.
        initSelectIndex = intent.getIntExtra("selectIndex", 0);
        canSave = intent.getBooleanExtra("canSave", true);
        ArrayList<String> photoDatas = intent.getStringArrayListExtra("listData");
        // A null list is skipped, so mData stays the empty list it was created as.
        if (photoDatas != null && !photoDatas.isEmpty()) {
            mData.addAll(photoDatas);
        }
    }

    @Override
    public void initViewFromXML() {

        setStatusBarTransparent();

        currentImageIndex = (TextView) findViewById(R.id.currentImageIndex);
        // The counter is one-based: selectIndex 2 with five images reads 3/5. It is set once,
        // because initSelectIndex does not change here.
        currentImageIndex.setText(String.format("%d/%d", (initSelectIndex + 1), mData.size()));

        // The view with id mViewPager is used as a plain ImageView that shows a single image.
        mImageView = (ImageView) findViewById(R.id.mViewPager);
        mAdapter = new PhotoWallAdapter(this, mData);

        // Shows the image at selectIndex; an empty or missing list throws here.
        Glide.with(this)
                .load(mData.get(initSelectIndex)) // 图片资源
                .into(mImageView);

        // 图片被点击
        mImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });

        mSaveButton = findViewById(R.id.mSaveButton);

        // When the caller passes canSave=false the button is hidden, so the save path cannot be
        // started from it.
        if (!canSave) {

            mSaveButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void settingUpListener() {
        super.settingUpListener();

        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without the permission the save is deferred; the result arrives in
                // onRequestPermissionsResult, which calls saveImage on a grant.
                if (ContextCompat.checkSelfPermission(PhotoWallActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // 请求存储授权
                    ActivityCompat.requestPermissions(PhotoWallActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_CAMERA_REQUEST_CODE);
                    return;
                }
                // 授权后
                saveImage();
            }
        });
    }

    /**
     * Saves mData.get(initSelectIndex), the same image that is displayed.
     */
    private void saveImage() {
        // 网络图片先下载再存储，本地图片直接存储
        String imagePath = mData.get(initSelectIndex);

        if (imagePath.toLowerCase().startsWith("http://")
                || imagePath.toLowerCase().startsWith("https://")) {

            // The file is written from the decoded bitmap, not from the downloaded bytes, and
            // AUTOMATIC lets Glide reuse a cached copy.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .centerCrop();

            Glide.with(this)
                    .asBitmap()
                    .load(imagePath)
                    .apply(options)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                            try {

                                // The name comes from the path's hashCode, so a given URL always
                                // maps to the same file; hashCode can be negative, giving names
                                // such as -12345.jpeg. Only an exact, case-sensitive .png ending
                                // keeps .png, and every other URL gets .jpeg.
                                String fileName = imagePath.hashCode() + (imagePath.endsWith(".png") ? ".png" : ".jpeg");
                                File file = new File(Constant.APP_IMAGE_HUNDA_IMAGE_CACHE_ROOT_PATH, fileName);
                                // An existing file counts as already saved: the toast is shown and
                                // nothing is written.
                                if (file.exists()) {

                                    Toast.makeText(PhotoWallActivity.this, "图片已保存到文件夹:" + Constant.APP_IMAGE_HUNDA_IMAGE_CACHE_ROOT_PATH, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                BitmapUtils.saveBitmapToFile(resource, Constant.APP_IMAGE_HUNDA_IMAGE_CACHE_ROOT_PATH, fileName);
                                Uri uri = Uri.fromFile(file);
                                // The media-scanner broadcast makes the new file visible to
                                // gallery apps.
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

                                Toast.makeText(PhotoWallActivity.this, "图片已保存到文件夹:" + Constant.APP_IMAGE_HUNDA_IMAGE_CACHE_ROOT_PATH, Toast.LENGTH_SHORT).show();

                            } catch (OutOfMemoryError | Exception e) {

                                // OutOfMemoryError is caught along with exceptions because a large
                                // bitmap can exhaust memory; in either case no toast is shown.
                                e.printStackTrace();
                            }
                        }
                    });
            // Returns before the local branch; the remote save completes later, inside the Glide
            // callback.
            return;
        }

        // Local files are handed to FileUtils with the target folder, and the toast is shown as
        // soon as that call returns.
        FileUtils.saveImageToFile(imagePath, Constant.APP_IMAGE_HUNDA_IMAGE_CACHE_ROOT_PATH);
        Toast.makeText(PhotoWallActivity.this, "图片已保存到文件夹:" + Constant.APP_IMAGE_HUNDA_IMAGE_CACHE_ROOT_PATH, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {

            case WRITE_EXTERNAL_STORAGE_CAMERA_REQUEST_CODE:
                // 请求存储权限的结果
                try {
                    // An empty grantResults array, as happens when the request is interrupted,
                    // throws here and is passed to exception(e).
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        saveImage();
                    } else {
                        // 拒绝授权App的存储权限
                        Toast.makeText(PhotoWallActivity.this, "保存图片，需要您授权App的存储权限。", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                    exception(e);
                }
                break;
        }
    }

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_photo_wall;
    }

}
