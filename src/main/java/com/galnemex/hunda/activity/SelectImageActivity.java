/*
 * Lists the device's images in a four-column grid, lets the user pick up to canSelectImageNum of
 * them, and returns the chosen paths. initPageData reads the intent extras that initViewFromXML
 * then passes to the adapter. queryData checks the storage permission, either directly or through
 * onRequestPermissionsResult, before loadLocalImage queries MediaStore on a background thread.
 * That thread keeps only images in dirPath and posts the list to mHandler, which fills the adapter
 * on the UI thread. The back key and back icon open the image-directory page for a result, which
 * either closes this page or reloads it for the chosen directory.
 */
package com.galnemex.hunda.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnemex.hunda.R;
import com.galnemex.hunda.adapter.SelectImageAdapter;
import com.galnemex.hunda.bean.ImageOrVideoBean;
import com.galnemex.hunda.decoration.SpaceItemDecoration;
import com.galnemex.hunda.util.DensityUtils;
import com.galnemex.hunda.util.PermissionUtil;
import com.galnemex.hunda.widget.PromptBoxDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *  选择图片页面
 * */
public class SelectImageActivity extends AppBaseActivity implements SelectImageAdapter.OnSelectImgNumberChangeListener {
    private static final int REQUEST_SELECT_IMG_DIR = 1;//跳转到图片目录的页面
    private static final int REQUEST_GET_STORAGE_PERMISSION = 0;// 读取SDCard的权限
    @BindView(R.id.titleTextView)
    TextView titleTextView = null;
    @BindView(R.id.rightTextView)
    TextView rightTextView = null;
    @BindView(R.id.mListView)
    RecyclerView mListView = null;

    private SelectImageAdapter mAdapter = null;
    /**
     * Maximum number of images the user may pick. It is read from the extra "canSelectImageNum"
     * (default 1), given to the adapter as its limit and shown in the limit-reached prompt.
     */
    private int canSelectImageNum = 1;
    private ProgressDialog dialog = null;
    /**
     * Null or empty means no directory filter, so images from every folder are listed.
     */
    private String dirPath = null;// 记录的图片目录
    private String mTitle = null;
    /**
     * Null or empty is replaced on the loader thread by three default MIME types. The same array
     * is passed back to the directory page.
     */
    private String imgType[] = null;//图片类型
    private boolean isDirectlyJump;//是否直接点击跳转


    /**
     * Runs on the main thread after the loader thread finishes, so the adapter takes the loaded
     * images, refreshes and the dialog is dismissed on the UI thread; after destroy it does nothing.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isDestroyed()) {
                return;
            }
            // The list is cleared before adding, so a reload after a directory change replaces the
            // old images instead of appending to them.
            mAdapter.clear();
            mAdapter.addAll((List<ImageOrVideoBean>) msg.obj);
            mAdapter.notifyDataSetChanged();
            // dialog is set by loadLocalImage before the loader thread starts, so it exists
            // whenever a message arrives.
            dialog.dismiss();
        }
    };

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_select_image;
    }

    @Override
    protected int bindTitleLayout() {
        return R.layout.title_base_app;
    }

    @Override
    public void initPageData() {
        super.initPageData();
        // The count falls back to 1 and isDirectlyJump to false when the extras are absent. title,
        // dirPath and imgType stay null when absent.
        canSelectImageNum = getIntent().getIntExtra("canSelectImageNum",1);
        mTitle = getIntent().getStringExtra("title");
        dirPath = getIntent().getStringExtra("dirPath");
        imgType = getIntent().getStringArrayExtra("imgType");
        isDirectlyJump = getIntent().getBooleanExtra("isDirectlyJump",false);
    }

    @Override
    public void initViewFromXML() {
        mUnbinder = ButterKnife.bind(this);
        updateTitleValue();
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(R.string.complete);

        // The grid column count of 4 matches the 4 given to SpaceItemDecoration, which adds 6dp
        // spacing converted to pixels.
        mListView.setLayoutManager(new GridLayoutManager(this,4));
        mListView.addItemDecoration(new SpaceItemDecoration(4, DensityUtils.dip2px(this,6),DensityUtils.dip2px(this,6)));
        mAdapter = new SelectImageAdapter(this,R.layout.select_image_item);
        mAdapter.setCanSelectMaxNumber(canSelectImageNum);
        mAdapter.setOnSelectImgNumberChangeListener(this);
        mAdapter.setDirectlyJump(isDirectlyJump);//是否直接跳转
        mListView.setAdapter(mAdapter);
    }

    /**
     * 更新标题名称
     * */
    private void updateTitleValue(){
        // A null or empty title falls back to the default all-images title.
        if (TextUtils.isEmpty(mTitle)){
            titleTextView.setText(R.string.all_local_img_name);
        }else {
            titleTextView.setText(mTitle);
        }
    }

    @Override
    public void queryData() {
        // When this returns true the permission is already held and loading starts now. Otherwise
        // loading waits for onRequestPermissionsResult with the same request code.
        if (PermissionUtil.judgeAndApplyForPermission(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                REQUEST_GET_STORAGE_PERMISSION)) {
            loadLocalImage();
        }
    }

    @OnClick({R.id.leftImageView,R.id.rightTextView})
    public void onButtonClick(View view){
        switch (view.getId()){
            case R.id.leftImageView:
                //点击返回
                onClickBack();
                break;
            case R.id.rightTextView:
                //点击完成
                selectImageResult();
                break;
        }
    }

    /**
     * 选择完图片之后的回调
     * */
    private void selectImageResult(){
        ArrayList<String> selectImageResults = mAdapter.getSelectData();
        // With nothing selected, Complete does nothing and the page stays open.
        if (selectImageResults == null || selectImageResults.isEmpty()){
            return;
        }
        Intent intent =new Intent();
        intent.putStringArrayListExtra("selectImg",selectImageResults);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * 返回时，跳转到图片类目的页面
     * */
    private void onClickBack(){
        // Back does not finish this page. It opens the directory list for a result, and
        // onActivityResult decides whether to close or reload.
        Intent intent = new Intent(SelectImageActivity.this, ImageClassifiedListActivity.class);
        intent.putExtra("imgType", imgType);
        startActivityForResult(intent, REQUEST_SELECT_IMG_DIR);
    }

    /**
     * 跳转到图片类目的结果回调
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so this page stays as it was.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case REQUEST_SELECT_IMG_DIR:
                    //处理选取图片路径
                    int backType = data.getIntExtra("backType",0);
                    switch (backType){
                        case 0://没有修改类型，直接退出
                            finish();
                            break;
                        case 1://已经修改图片类型
                            dirPath = data.getStringExtra("dirPath");
                            mTitle = data.getStringExtra("title");

                            updateTitleValue();
                            // The selection is cleared so picks from the previous directory are
                            // not returned together with the new directory's images.
                            mAdapter.clearSelectData();
                            // Goes through queryData, so the storage permission is checked again
                            // before reloading.
                            queryData();
                            break;
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GET_STORAGE_PERMISSION://读取SD卡
                try {
                    List<String> nonPermissions = PermissionUtil.requestPermissionResult(permissions, grantResults,
                            REQUEST_GET_STORAGE_PERMISSION);
                    // If every permission is granted, loading starts. If any is refused, a toast
                    // is shown and the page finishes. Exceptions are passed to exception(e).
                    if (nonPermissions == null || nonPermissions.isEmpty()) {
                        loadLocalImage();
                    } else {
                        Toast.makeText(this,R.string.app_refused_access_storage,Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (Exception e) {
                    exception(e);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null){
            mUnbinder.unbind();
        }
        // Drops an image list already posted but not yet handled. A list posted later by the
        // still-running thread is caught by the isDestroyed check in mHandler.
        mHandler.removeMessages(0);
        // Dismisses a progress dialog that may still be showing, so it does not outlive the
        // activity.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 异步加载全部图片
     * */
    private void loadLocalImage(){
        // When storage is not mounted, only a toast is shown: no dialog appears and the adapter
        // keeps its current contents.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, R.string.sdcard_is_disable, Toast.LENGTH_SHORT).show();
            return;
        }

        dialog = ProgressDialog.show(this, null, getString(R.string.loading));
        new Thread(){
            @Override
            public void run() {
                // The images are collected here and handed to the adapter on the UI thread through
                // mHandler.
                List<ImageOrVideoBean> images = new ArrayList<>();
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = getContentResolver();
                // For example, three types build the selection "mime_type in (?,?,?)", with the
                // array as its arguments, so the number of placeholders always equals the number
                // of types.
                if (imgType == null || imgType.length <= 0){
                    imgType = new String[]{"image/png", "image/jpeg", "image/jpg"};
                }
                // Only images of the types in imgType are listed, newest first because the query
                // sorts by modification time, descending.
                Cursor cursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + " in ("
                                + TextUtils.join(",", Collections.nCopies(imgType.length, "?")) + ")", imgType,
                        MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                // A null cursor still leads to posting an empty list, so the progress dialog is
                // dismissed.
                if (cursor != null){
                    while (cursor.moveToNext()){
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        if (TextUtils.isEmpty(path)){
                            continue;
                        }

                        // The parent folder must equal dirPath exactly. An image in a subfolder of
                        // dirPath is therefore left out.
                        File parentFile = new File(path).getParentFile();
                        String dir = parentFile.getAbsolutePath();
                        if(TextUtils.isEmpty(dirPath) || dirPath.equals(dir)){//只保留所选目录下的图片
                            // Entries whose file no longer exists on disk are skipped, even though
                            // MediaStore still lists them.
                            if(new File(path).exists()){
                                images.add(new ImageOrVideoBean(0,path,null));
                            }
                        }
                    }
                    cursor.close();
                }
                // Message what 0 is the value that onDestroy removes.
                mHandler.sendMessage(mHandler.obtainMessage(0, images));
            }
        }.start();
    }

    @Override
    public void onSelectImgNumberChange(int selectNumber) {
        // In direct-jump mode any change in the count returns at once. If the count fell to zero,
        // selectImageResult returns without finishing.
        if (isDirectlyJump){
            selectImageResult();
        }
    }

    @Override
    public void onAlreadyMaxNumber() {
        PromptBoxDialog dialog = new PromptBoxDialog();
        Bundle bundle = new Bundle();
        // The message joins the max_select text, the limit number and the img_number text. For
        // example, a limit of 9 puts 9 between the two strings.
        bundle.putString("content",getString(R.string.max_select)+canSelectImageNum+getString(R.string.img_number));
        bundle.putString("leftButton",getString(R.string.cancel));
        bundle.putString("rightButton",getString(R.string.suer));
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(),"promptBoxDialog");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the directory list, as the back icon does. Other keys keep their
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            //返回
            onClickBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
