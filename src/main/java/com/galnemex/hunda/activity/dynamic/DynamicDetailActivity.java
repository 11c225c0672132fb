/*
 * Shows one dynamic post that arrives in the intent as a serialized DynamicBean, with its name,
 * body, tags, time and a row of clickable tag chips, and sends a read-count request for it.
 * initPageData must run before initViewFromXML, because initViewFromXML reads resultBean.
 * setContent renders the body either as a JSON list of text and image items or as one plain text
 * block. All images share one URL list, so clicking any image opens PhotoWallActivity at that
 * image's position. Each tag chip opens CommunityLabelDetailActivity for its own tag id.
 */
package com.galnemex.hunda.activity.dynamic;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.AppBaseActivity;
import com.galnemex.hunda.activity.PhotoWallActivity;
import com.galnemex.hunda.activity.map.CommunityLabelDetailActivity;
import com.galnemex.hunda.bean.DynamicBean;
import com.galnemex.hunda.bean.DynamicDetailItemBean;
import com.galnemex.hunda.bean.DynamicTagBean;
import com.galnemex.hunda.http.OkHttpClientManager;
import com.galnemex.hunda.httpProvider.DynamicProvider;
import com.galnemex.hunda.util.DensityUtils;
import com.galnemex.hunda.util.GlideImageLoaderUtils;
import com.galnemex.hunda.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DynamicDetailActivity extends AppBaseActivity {
    /**
     * Used both to send the read-count request and to cancel it in onDestroy, so both uses must
     * share this value.
     */
    private static final String REQUEST_ADD_READ_NUM = "addReadNum";
    /**
     * Null when the intent has no "resultBean" extra. In that case initViewFromXML leaves every
     * view as inflated, and the call in queryData throws inside its try.
     */
    private DynamicBean resultBean = null;

    @BindView(R.id.mName)
    TextView mName = null;

    @BindView(R.id.mContentLayout)
    LinearLayout mContentLayout = null;

    @BindView(R.id.mTags)
    TextView mTags = null;

    @BindView(R.id.mTime)
    TextView mTime = null;

    @BindView(R.id.mFlowLayout)
    FlowLayout mFlowLayout = null;

    private LayoutInflater inflater = null;

    /**
     * Chip margins in pixels, converted from 10 dp and 6 dp in initViewFromXML before any chip is
     * built.
     */
    private int lableRightMargin = 0;

    private int lableTopMargin = 0;

    private DynamicProvider dynamicProvider = null;

    @Override
    public void initPageData() {
        super.initPageData();
        resultBean = (DynamicBean) getIntent().getSerializableExtra("resultBean");
    }

    @Override
    public void initViewFromXML() {
        mUnbinder = ButterKnife.bind(this);
        dynamicProvider = new DynamicProvider(this, this);
        inflater = LayoutInflater.from(this);
        // Converted once here because createFlowLayoutView reads these margins for every chip.
        lableRightMargin = DensityUtils.dip2px(this, 10);
        lableTopMargin = DensityUtils.dip2px(this, 6);
        if (resultBean != null) {
            mName.setText(TextUtils.isEmpty(resultBean.getTag_name()) ? "" : resultBean.getTag_name());
            if(!TextUtils.isEmpty(resultBean.getContent())){
                setContent(resultBean.getContent());
            }

            mTags.setText(TextUtils.isEmpty(resultBean.getTags()) ? "" : resultBean.getTags());
            // Keeps the text from index 5 up to, but not including, the last colon. For a value
            // shaped "YYYY-MM-DD hh:mm:ss" this leaves "MM-DD hh:mm". A non-empty value needs a
            // colon after index 5, or substring throws.
            mTime.setText(TextUtils.isEmpty(resultBean.getCreated_at()) ? "" : resultBean.getCreated_at().substring(5, resultBean.getCreated_at().lastIndexOf(":")));
            // Cleared first so the chips are not added twice if this runs again.
            mFlowLayout.removeAllViews();
            List<DynamicTagBean> tags = resultBean.getTagJA();
            // With no tags, the flow row is hidden instead of leaving an empty gap.
            if(tags == null || tags.isEmpty()){
                mFlowLayout.setVisibility(View.GONE);
            }else {
                mFlowLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < tags.size(); i++) {
                    mFlowLayout.addView(createFlowLayoutView(tags.get(i)));
                }
            }
        }
    }

    private void setContent(String content) {
        try {
            // Plain text content is not a JSON array and falls through to the catch block
            new JSONArray(content);
            // Reaching this line means the content parsed as a JSON array. Gson then maps each
            // element to a DynamicDetailItemBean that has a type and a content string.
            Gson gson = new Gson();
            List<DynamicDetailItemBean> items = gson.fromJson(content, new TypeToken<List<DynamicDetailItemBean>>() {
            }.getType());
            // A null or empty list adds nothing, so the content area stays empty.
            if (items != null && !items.isEmpty()) {

                // The first pass collects every image URL in order, so the gallery opened from any
                // image holds all of them. For example, items [txt, img A, txt, img B] give
                // imgList [A, B], and clicking B opens the gallery at index 1.
                ArrayList<String> imgList = new ArrayList<>();
                for (int i = 0; i < items.size(); i++){
                    if(items.get(i).getType().equals("img")){
                        imgList.add(items.get(i).getContent());
                    }
                }

                for (int i = 0; i < items.size(); i++) {
                    final DynamicDetailItemBean item = items.get(i);
                    // Only the exact type "img" is treated as an image. Every other type is shown
                    // as selectable text.
                    if (item.getType().equals("img")) {
                        ImageView imageView = (ImageView) inflater.inflate(R.layout.dynamic_item_img_layout, null);
                        GlideImageLoaderUtils.loadImageWithoutCrop(this, imageView, item.getContent());
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The listener captures imgList and looks up the clicked URL's
                                // position when the click happens.
                                jumpToPhotoWall(imgList, getIndex(imgList, item.getContent()));
                            }
                        });
                        mContentLayout.addView(imageView);
                    } else {
                        TextView textView = (TextView) inflater.inflate(R.layout.dynamic_item_txt_layout, null);
                        textView.setText(item.getContent());
                        textView.setTextIsSelectable(true);
                        mContentLayout.addView(textView);
                    }
                }
            }
        } catch (JSONException jsonException) {
            TextView textView = (TextView) inflater.inflate(R.layout.dynamic_item_txt_layout, null);
            textView.setText(content);
            textView.setTextIsSelectable(true);
            mContentLayout.addView(textView);
        }
    }

    /**
     * Returns the first index whose URL equals url, so duplicate URLs always open at their first
     * occurrence. A URL that is not found falls back to 0.
     */
    private int getIndex(ArrayList<String> imgList, String url){
        for(int i = 0; i < imgList.size(); i++){
            if(imgList.get(i).equals(url)){
                return i;
            }
        }
        return 0;
    }

    /**
     * PhotoWallActivity gets the full URL list under "listData" and the starting position under
     * "selectIndex".
     */
    private void jumpToPhotoWall(ArrayList<String> urls, int index){
        Intent intent = new Intent(this, PhotoWallActivity.class);
        intent.putStringArrayListExtra("listData", urls);
        intent.putExtra("selectIndex", index);
        startActivity(intent);
    }

    @Override
    public void queryData() {
        super.queryData();
        try {
            // A null resultBean throws here, and the catch passes the error to exception.
            dynamicProvider.addReadNum(REQUEST_ADD_READ_NUM, resultBean.getId() + "");
        } catch (Exception e) {
            exception(e);
        }
    }

    @Override
    public void onError(String tag, String resultCode, String msg, String extra) {

    }

    private View createFlowLayoutView(final DynamicTagBean tag) {
        TextView textView = (TextView) inflater.inflate(R.layout.list_item_flow_dynamic, null);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = lableRightMargin;
        params.topMargin = lableTopMargin;
        textView.setLayoutParams(params);
        textView.setText("@" + tag.getTag_name());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DynamicDetailActivity.this, CommunityLabelDetailActivity.class);
                intent.putExtra("labelId", tag.getTag_id());
                startActivity(intent);
            }
        });
        return textView;
    }

    @OnClick(R.id.leftImageView)
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.leftImageView:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Cancels any read-count request still pending under its tag.
        OkHttpClientManager.getInstance().cancel(REQUEST_ADD_READ_NUM);
    }

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_dynamic_detail;
    }

    @Override
    protected int bindTitleLayout() {
        return R.layout.title_base_app;
    }
}
