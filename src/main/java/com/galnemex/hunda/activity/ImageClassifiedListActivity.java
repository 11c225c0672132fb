/*
 * Lets the user pick an image folder from the device's media index and returns the choice to the
 * caller as the activity result. The MIME filter comes from the imgType extra, read in
 * initPageData. queryData scans the index on a worker thread and builds one entry per folder, plus
 * a leading all-images entry. It hands the list to mHandler, which fills the adapter on the main
 * thread. Choosing an entry returns backType 1 with the folder's path and name; the cancel text or
 * the back key returns backType 0.
 */
package com.galnemex.hunda.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnemex.hunda.R;
import com.galnemex.hunda.adapter.AppBaseRecyclerListAdapter;
import com.galnemex.hunda.adapter.ImageClassfiedListAdapter;
import com.galnemex.hunda.bean.ImageClassifiedBean;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 图片分类界面
 */

public class ImageClassifiedListActivity extends AppBaseActivity {

    /**
     * 标题栏上的控件
     */
    @BindView(R.id.leftImageView)
    ImageView leftImageView = null;
    @BindView(R.id.rightTextView)
    TextView rightTextView = null;
    @BindView(R.id.mListView)
    RecyclerView mListView = null;
    /**
     * 列表适配器
     */
    private ImageClassfiedListAdapter mAdapter = null;

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_image_classified_list;
    }

    @Override
    protected int bindTitleLayout() {
        return R.layout.title_base_app;
    }

    /**
     * MIME types to include; the query replaces a missing or empty value with PNG and JPEG.
     */
    private String[] imgType = null;

    /**
     * 初始化页面的数据
     */
    @Override
    public void initPageData() {
        super.initPageData();

        // Null when the caller passes no such extra.
        imgType = getIntent().getStringArrayExtra("imgType");
    }

    @Override
    public void initViewFromXML() {
        mUnbinder = ButterKnife.bind(this);

        setTextById(R.id.titleTextView, getResources().getString(R.string.all_local_img_name));
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(R.string.cancel);
        // With the left icon hidden, only the cancel text or the back key close the screen, and
        // both return a result.
        leftImageView.setVisibility(View.GONE);

        mListView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemM = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemM.setDrawable(ContextCompat.getDrawable(this, R.drawable.list_line));
        mListView.addItemDecoration(dividerItemM);
        mAdapter = new ImageClassfiedListAdapter(this, R.layout.image_classified_list_item);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void settingUpListener() {
        super.settingUpListener();

        mAdapter.setOnItemClickListener(new AppBaseRecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, Object object, int position) {
                // setFilePath is never called on the leading all-images entry, so for that entry
                // dirPath carries the bean's unset path.
                ImageClassifiedBean bean = (ImageClassifiedBean) object;

                //用于切换图片列表的backType
                Intent intent = new Intent();
                //文件路径
                intent.putExtra("dirPath", bean.getFilePath());
                //目录名
                intent.putExtra("title", bean.getFileName());
                //切换到图片列表页面
                intent.putExtra("backType", 1);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 点击关闭界面
     */
    @OnClick({R.id.rightTextView})
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.rightTextView:
                onClickBack();
                break;
        }
    }

    /**
     * 点击手机的返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key makes sure the caller still gets RESULT_OK with backType 0 rather
        // than the default cancel.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onClickBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 关闭界面
     */
    private void onClickBack() {
        Intent intent = new Intent();
        //不切换图片列表的backType
        intent.putExtra("backType", 0);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 查询数据
     */
    @Override
    public void queryData() {
        super.queryData();
        new Thread() {
            @Override
            public void run() {
                /**
                 * 此处耗时，放在子线程中处理：
                 * 按图片所在目录分组，统计每个目录下jpg、jpeg或png图片的数量。
                 */
                Uri mImgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // 扫描图片
                ContentResolver mContentResolver = ImageClassifiedListActivity.this.getContentResolver();

                //未指定类型时只查询jpeg和png的图片
                if (imgType == null || imgType.length <= 0) {
                    imgType = new String[]{"image/png", "image/jpeg"};
                }
                // Rows come in ascending DATE_MODIFIED order, so each folder's cover is its oldest
                // indexed image. The query has one placeholder per MIME type in imgType.
                Cursor mCursor = mContentResolver.query(mImgUri, null,
                        MediaStore.Images.Media.MIME_TYPE + " in ("
                                + TextUtils.join(",", Collections.nCopies(imgType.length, "?")) + ")", imgType,
                        MediaStore.Images.Media.DATE_MODIFIED);

                // A null cursor posts nothing, so the list stays empty and has no all-images
                // entry.
                if (mCursor != null) {
                    // mDirPaths lets only the first row seen in each folder build an entry; later
                    // rows from the same folder are skipped.
                    Set<String> mDirPaths = new HashSet<String>();
                    List<ImageClassifiedBean> folders = new ArrayList<ImageClassifiedBean>();

                    //“全部图片”条目的封面
                    String imgPathLast = null;
                    //当前相册的图片总数
                    int imgCount = 0;

                    while (mCursor.moveToNext()) {
                        // 获取图片的路径
                        String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));

                        // 获取该图片的父路径名
                        File parentFile = new File(path).getParentFile();
                        // A bare file name has no parent and is skipped.
                        if (parentFile == null) {
                            continue;
                        }
                        String dirPath = parentFile.getAbsolutePath();
                        if (mDirPaths.contains(dirPath)) {
                            continue;
                        } else {
                            mDirPaths.add(dirPath);
                        }

                        //某个文件夹下目录对象
                        ImageClassifiedBean imageFile = new ImageClassifiedBean();
                        //文件夹名称
                        imageFile.setFileName(parentFile.getName());
                        //文件夹路径
                        imageFile.setFilePath(dirPath);
                        //封面图片路径
                        imageFile.setCoverUrl(path);

                        // Set before the readability check below, so the all-images cover can come
                        // from a folder that is then left out.
                        if (TextUtils.isEmpty(imgPathLast)) {
                            imgPathLast = path;
                        }

                        // list() returns null when the folder cannot be read or is not a
                        // directory. Such a folder gets no entry, though its path stays in
                        // mDirPaths.
                        if (parentFile.list() == null) {
                            continue;
                        }
                        //文件夹图片总个数
                        int picSize = parentFile.list(new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String filename) {
                                //获取后缀是jpg、jpeg或png的图片
                                if (filename.endsWith(".jpg") || filename.endsWith(".jpeg") || filename.endsWith(".png")) {
                                    return true;
                                }
                                return false;
                            }
                        }).length;
                        imageFile.setCount(picSize);
                        //计算当前相册的图片总数
                        imgCount += picSize;

                        // The folders are collected on this worker thread and handed to the
                        // adapter through the handler once the scan ends.
                        folders.add(imageFile);
                    }
                    mCursor.close();

                    //完成扫描时，手动在第一条放入一条相册占位数据
                    ImageClassifiedBean imageFile = new ImageClassifiedBean();
                    imageFile.setCount(imgCount);
                    imageFile.setCoverUrl(imgPathLast);
                    imageFile.setFileName(ImageClassifiedListActivity.this.getString(R.string.all_local_img_name));
                    folders.add(0, imageFile);
                    // The list reaches the main thread as msg.obj; the what value 0 is the one
                    // onDestroy removes.
                    mHandler.sendMessage(mHandler.obtainMessage(0, folders));
                }
            }
        }.start();
    }

    /**
     * Created while the activity is constructed, so it delivers on the main thread, where the
     * adapter may be touched. It ignores msg.what and treats every message as a finished folder
     * list.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mAdapter.addAll((List<ImageClassifiedBean>) msg.obj);
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * 销毁界面
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Drops a folder list that is still queued when the screen is destroyed.
        mHandler.removeMessages(0);
    }
}
