/*
 * Composes a dynamic post for a group in a RichEditText, with pictured images, text up to 300
 * characters and tags chosen in SelectTagActivity and delivered to onSelectTag. On send, images
 * without a URL are uploaded one at a time: uploadNextImage starts an upload, and onEnd for that
 * upload advances uploadImageIndex and either starts the next one or, when none is left, calls
 * uploadContentMessage. That method turns the contents into a JSON array and a plain preview and
 * posts them with the tags through GroupNewsProvider; a successful answer closes the screen.
 * mContentList, mTags, uploadImageIndex and uploadImageTag carry the state across these
 * asynchronous steps.
 */
package com.galnemex.hunda.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.AppBaseActivity;
import com.galnemex.hunda.activity.SelectImageActivity;
import com.galnemex.hunda.bean.RichEditTextContentItemBean;
import com.galnemex.hunda.bean.SearchCommunityLabelBean;
import com.galnemex.hunda.http.OkHttpClientManager;
import com.galnemex.hunda.httpProvider.GroupNewsProvider;
import com.galnemex.hunda.httpProvider.UpdateImageProvider;
import com.galnemex.hunda.listener.AppListenerManager;
import com.galnemex.hunda.listener.OnSelectTagsListener;
import com.galnemex.hunda.widget.RichEditText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendTagDynamicActivity extends AppBaseActivity implements OnSelectTagsListener{

    /**
     * Read from the "groupId" intent extra and sent with the post; null when the extra is absent.
     */
    private String groupId = null;
    @BindView(R.id.mRichEditText)
    RichEditText mRichEditText = null;
    @BindView(R.id.rightImageView)
    ImageView rightImageView = null;
    private static final String REQUEST_SEND_GROUP_NEWS = "sendGroupNews";
    private GroupNewsProvider groupNewsProvider = null;
    private UpdateImageProvider updateImageProvider = null;
    /**
     * Prefix of every upload tag; the handlers recognise upload callbacks with startsWith because
     * each tag also carries a timestamp.
     */
    private static final String REQUEST_UPLOAD_IMAGE = "uploadImage:";
    private static final int REQUEST_SELECT_IMG = 1;
    /**
     * Upper bound on images in the editor; the picker is offered only the remaining slots.
     */
    private static final int MAX_IMG_NUM = 9;
    private static final int RICH_EDIT_TEXT_MAX_TXT_LENGHT = 300;
    /**
     * Position in mContentList from which the next image still lacking a URL is looked for, then
     * the position of the image being uploaded; onClickSend resets it to 0.
     */
    private int uploadImageIndex = 0;
    /**
     * Tag of the upload in progress, cancelled in onDestroy.
     */
    private String uploadImageTag = null;
    /**
     * Contents captured by the last onClickSend; walked by uploadNextImage and getContentMessage.
     */
    private List<RichEditTextContentItemBean> mContentList = null;
    /**
     * Tag string from the editor, passed unchanged to sendGroupNews.
     */
    private String mTags = null;

    @Override
    protected int bindTitleLayout() {
        return R.layout.title_base_app;
    }

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_send_tag_dynamic;
    }

    @Override
    public void initPageData() {
        super.initPageData();
        groupId = getIntent().getStringExtra("groupId");
    }

    @Override
    public void initViewFromXML() {
        mUnbinder = ButterKnife.bind(this);
        setTextById(R.id.titleTextView, "社群动态");
        // The title bar's right icon serves as the image picker button.
        rightImageView.setImageResource(R.drawable.icon_select_img);
        mRichEditText.setMaxTextLenght(RICH_EDIT_TEXT_MAX_TXT_LENGHT);
        // Registers this screen as the listener SelectTagActivity calls on confirm; cleared in
        // onDestroy.
        AppListenerManager.getInstance().setOnSelectTagsListener(this);
        groupNewsProvider = new GroupNewsProvider(this, this);
        updateImageProvider = new UpdateImageProvider(this, this);
    }

    @Override
    public void settingUpListener() {
        super.settingUpListener();
        mRichEditText.setOnClickRichEditTextButtonListener(new RichEditText.OnClickRichEditTextButtonListener() {
            @Override
            public void onClickNoCallLayout() {
                startSelectTagsActivity();
            }

            @Override
            public void onClickSend(List<RichEditTextContentItemBean> contentList, String tags) {
                // Reset so each send scans the whole list from the start; images that already have
                // a URL are skipped by the scan.
                uploadImageIndex = 0;
                mContentList = contentList;
                mTags = tags;
                showLoading();
                // When no image still needs uploading the post goes out at once; otherwise onEnd
                // of the last upload sends it.
                if (!uploadNextImage()){
                    uploadContentMessage();
                }
            }
        });
    }

    private void uploadContentMessage(){
        try {
            // content[0] is the JSON array of items and content[1] the plain preview text.
            String[] content = getContentMessage();
            // Null comes back for an empty list or a JSON failure; the loading view is then
            // dismissed and a failure toast shown.
            if(content == null || content.length <= 0){
                dismissLoading();
                showToast("发送失败");
                return;
            }
            groupNewsProvider.sendGroupNews(REQUEST_SEND_GROUP_NEWS, groupId, content[0], content[1], mTags);
        } catch (Exception e) {
            dismissLoading();
            showToast("发送失败");
            exception(e);
        }
    }

    // 返回上传图片信息[图片和文本内容：类型和对应内容组成的JSONArray，文本内容：给用户看的]
    private String[] getContentMessage(){
        if(mContentList == null || mContentList.isEmpty()){
            return null;
        }
        try {
            // Example: a text item "hi" followed by an image with URL u gives
            // [{"type":"txt","content":"hi"},{"type":"img","content":"u"}] and the preview
            // "hi[图片]".
            JSONArray jsonArray = new JSONArray();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < mContentList.size(); i++) {
                JSONObject object = new JSONObject();
                RichEditTextContentItemBean bean = mContentList.get(i);
                // type 2 marks an image item
                if(bean.getType() == 2){
                    object.put("type","img");
                    object.put("content",bean.getUrl());
                    sb.append("[图片]");
                }else {
                    object.put("type","txt");
                    object.put("content",bean.getTxt());
                    sb.append(bean.getTxt());
                }
                jsonArray.put(object);
            }
            return new String[]{jsonArray.toString(), sb.toString()};
        }catch (Exception e){
            exception(e);
            return null;
        }
    }

    private boolean uploadNextImage(){
        if(mContentList == null || mContentList.isEmpty()){
            return false;
        }
        RichEditTextContentItemBean uploadImage = null;
        // Picks the first image (type 2) at or after uploadImageIndex with an empty URL. For
        // [text, image, image] without URLs and index 0 it picks position 1; after onEnd the index
        // is 2 and it picks 2; then at 3 nothing is found and false is returned.
        for (int i = uploadImageIndex; i < mContentList.size(); i++) {
            if(mContentList.get(i).getType() == 2 && TextUtils.isEmpty(mContentList.get(i).getUrl())){
               uploadImage = mContentList.get(i);
               uploadImageIndex = i;
               break;
            }
        }
        if(uploadImage != null){
            // A fresh tag per upload; only the latest one is remembered for cancelling in
            // onDestroy.
            uploadImageTag = REQUEST_UPLOAD_IMAGE + System.currentTimeMillis();
            updateImageProvider.uploadImage(uploadImageTag, uploadImage);
            return true;
        }
        return false;
    }

    @OnClick({R.id.leftImageView, R.id.rightImageView})
    public void onButtonClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.leftImageView:
                    finish();
                    break;
                case R.id.rightImageView:
                    Intent intent = new Intent(this, SelectImageActivity.class);
                    // Offers only the free slots: with 3 images already in the editor the picker
                    // may return at most 6.
                    intent.putExtra("canSelectImageNum",MAX_IMG_NUM-mRichEditText.getImageNumber());
                    startActivityForResult(intent, REQUEST_SELECT_IMG);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            exception(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker is ignored.
        if(resultCode == Activity.RESULT_OK){
            try {
                switch (requestCode){
                    case REQUEST_SELECT_IMG:
                        ArrayList<String> items = data.getStringArrayListExtra("selectImg");
                        if(items != null && !items.isEmpty()){
                            ArrayList<String> canUseImage = new ArrayList<>();
                            ArrayList<String> canNotUseImage = new ArrayList<>();
                            for(String item : items){
                                // inJustDecodeBounds makes decodeFile read only the dimensions
                                // without loading the pixels.
                                BitmapFactory.Options opt = new BitmapFactory.Options();
                                opt.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(item, opt);
                                int width = opt.outWidth;
                                int height = opt.outHeight;
                                // Images wider than 5000 or taller than 10000 pixels are refused;
                                // 4000x12000 is refused while 5000x10000 is kept.
                                if(width > 5000 || height > 10000){
                                    canNotUseImage.add(item);
                                }else {
                                    canUseImage.add(item);
                                }
                            }
                            // One toast covers all refused images; the accepted ones are still
                            // added.
                            if(!canNotUseImage.isEmpty()){
                                showToast(getString(R.string.upload_image_width_or_height_too_big));
                            }
                            mRichEditText.addImages(canUseImage);
                        }
                        break;
                }
            }catch (Exception e){
                exception(e);
            }
        }
    }

    @Override
    public void onResponse(String requestTag, Object data) {
        try {
            // Upload answers are not handled here; the upload chain continues from onEnd.
            if (requestTag.startsWith(REQUEST_UPLOAD_IMAGE)) {
                return;
            }
            switch (requestTag) {
                case REQUEST_SEND_GROUP_NEWS:
                    // A successful post shows a toast and closes the screen.
                    showToast("操作成功");
                    finish();
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            exception(e);
        }
    }

    @Override
    public void onError(String requestTag, String code, String message, String error) {
        // Upload errors skip the base error handling.
        if (requestTag.startsWith(REQUEST_UPLOAD_IMAGE)) {
            return;
        }
        super.onError(requestTag, code, message, error);
    }

    @Override
    public void onEnd(String requestTag) {
        if(requestTag.startsWith(REQUEST_UPLOAD_IMAGE)){
            // After the screen is gone no further image is uploaded and nothing is sent.
            if (isDestroyed()) {
                return;
            }
            // Moves past the image just handled so the next scan cannot pick it again even if its
            // URL is still empty; this is what lets the chain end.
            uploadImageIndex ++;
            if(!uploadNextImage()){
                uploadContentMessage();
            }
            return;
        }
        // Every other request tag gets the base end handling.
        super.onEnd(requestTag);
    }

    private void startSelectTagsActivity(){
        Intent intent = new Intent(this, SelectTagActivity.class);
        startActivity(intent);
    }

    @Override
    public void onSelectTag(List<SearchCommunityLabelBean> list) {
        mRichEditText.onSelectTag(list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mUnbinder != null){
            mUnbinder.unbind();
        }
        // Unregisters so SelectTagActivity no longer calls into this destroyed screen.
        AppListenerManager.getInstance().setOnSelectTagsListener(null);
        // Cancels a post still in flight so no response arrives after destruction.
        OkHttpClientManager.getInstance().cancel(REQUEST_SEND_GROUP_NEWS);
        if (uploadImageTag != null) {
            OkHttpClientManager.getInstance().cancel(uploadImageTag);
        }
    }
}
