/*
 * A full-screen popup that loads recommended tags, lets the user pick some, and submits the chosen
 * tag ids. The constructor inflates and binds the layout and starts the list query. onResponse
 * switches on the request tag: it fills mFlowLayout with one clickable view per tag, or toasts and
 * dismisses after a submit. Picking a tag adds it to addList unless one with the same id is
 * already there, and updateAddTag rebuilds mAddTagFlowLayout from addList; each chosen tag's
 * delete button removes it. The finish button submits the chosen ids joined with commas.
 */
package com.galnemex.hunda.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnemex.hunda.R;
import com.galnemex.hunda.bean.RecommendedTagBean;
import com.galnemex.hunda.httpProvider.RecommendedTagProvider;
import com.galnemex.hunda.listener.RequestListener;
import com.galnemex.hunda.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择推荐标签
 */

public class RecommendedTagPopupWindow extends PopupWindow implements RequestListener {

    /**
     * Both layouts are bound in the constructor before the query starts, so they are ready when a
     * response arrives.
     */
    @BindView(R.id.mFlowLayout)
    FlowLayout mFlowLayout; // 推荐标签列表
    @BindView(R.id.mAddTagFlowLayout)
    FlowLayout mAddTagFlowLayout; // 添加的推荐标签列表
    private Context mContext;
    private View mConvertView;

    /**
     * Kept in the order tags were picked; the submitted id string follows this order.
     */
    private List<RecommendedTagBean> addList = new ArrayList<>(); // 被添加的
    /**
     * onResponse switches on these tags to tell the two requests apart.
     */
    private final static String REQUEST_QUERY_RECOMMENDED_TAG_LIST = "queryRecommendedTagList"; // 查询可用的推荐标签请求
    private final static String REQUEST_SUBMIT_RECOMMEND_TAG = "submitRecommendTag"; // 提交推荐标签
    private RecommendedTagProvider recommendedTagProvider;
    /**
     * Applied as each tag view's left margin (10 dp) and bottom margin (6 dp).
     */
    private int lableRightMargin = 0; // 标签的距离右边的间距
    private int lableTopMargin = 0; // 标签的距离上边的间距

    public RecommendedTagPopupWindow(Context context) {
        mContext = context;
        mConvertView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_recommended_tag, null);
        ButterKnife.bind(this, mConvertView);

        setContentView(mConvertView);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A non-null background lets touches outside the popup and the back key dismiss it on
        // older platforms.
        setBackgroundDrawable(new BitmapDrawable());

        lableRightMargin = DensityUtils.dip2px(mContext, 10);
        lableTopMargin = DensityUtils.dip2px(mContext, 6);

        recommendedTagProvider = new RecommendedTagProvider(mContext, this);

        try {
            // If starting the query throws, the stack trace is printed and the popup still opens
            // with no tags.
            recommendedTagProvider.queryRecommendedTagList(REQUEST_QUERY_RECOMMENDED_TAG_LIST);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onStart(String tag) {

    }

    @Override
    public void onEnd(String tag) {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(String tag, Object object) {
        switch (tag) {
            case REQUEST_QUERY_RECOMMENDED_TAG_LIST: {
                List<RecommendedTagBean> recommendedTagBeanList = (List<RecommendedTagBean>) object;
                // A null or empty result leaves the existing tag views in place.
                if (recommendedTagBeanList != null && !recommendedTagBeanList.isEmpty()) {
                    // Clearing first keeps a repeated response from duplicating the tag views.
                    mFlowLayout.removeAllViews();
                    for (RecommendedTagBean recommendedTagBean : recommendedTagBeanList) {
                        mFlowLayout.addView(createFlowLayoutView(recommendedTagBean));
                    }
                }
                break;
            }
            case REQUEST_SUBMIT_RECOMMEND_TAG: {
                // The popup closes only after the submit succeeds; the selection goes with it.
                Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT).show();
                dismiss();
                break;
            }
        }
    }

    @Override
    public void onError(String tag, String code, String message, String error) {

    }

    @OnClick({R.id.mCloseButton, R.id.mOverButton})
    public void onButtonClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.mCloseButton: {
                    dismiss();
                    break;
                }
                case R.id.mOverButton: {
                    // With nothing chosen, a tap only toasts and keeps the popup open.
                    if (addList.isEmpty()) {
                        Toast.makeText(mContext, "请先选择标签", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    // Example: chosen ids 3, 8 and 12 give "3,8,12", because a comma goes before
                    // every id except the first.
                    StringBuffer tags = new StringBuffer();
                    for (int i = 0; i < addList.size(); i++) {
                        if (i > 0) {
                            tags.append(",");
                        }
                        tags.append(addList.get(i).getId());
                    }

                    recommendedTagProvider.submitRecommendTag(REQUEST_SUBMIT_RECOMMEND_TAG, tags.toString());
                    break;
                }
            }
        } catch (Exception e) {
            // Exceptions thrown by the provider are printed and the popup stays open.
            e.printStackTrace();
        }
    }

    /**
     * 生成流式布局的View
     */
    private View createFlowLayoutView(final RecommendedTagBean recommendedTagBean) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.list_item_flow_recommended_tag, null);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = lableRightMargin;
        layoutParams.bottomMargin = lableTopMargin;
        rootView.setLayoutParams(layoutParams);

        TextView mTagName = (TextView) rootView.findViewById(R.id.mTagName);
        mTagName.setText(recommendedTagBean.getName());

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断该项是否已经被添加
                boolean isAdd = true;
                // Tags are matched by id, so tapping one that is already chosen changes nothing.
                if (!addList.isEmpty()) {
                    for (RecommendedTagBean rtb : addList) {
                        if (rtb.getId() == recommendedTagBean.getId()) {
                            isAdd = false;
                            break;
                        }
                    }
                }

                if (isAdd) {
                    addList.add(recommendedTagBean);
                    updateAddTag();
                }
            }
        });

        return rootView;
    }

    /**
     * 更新添加的标签
     */
    private void updateAddTag() {
        // Rebuilding from scratch after every add or remove keeps the chosen views in the same
        // order as addList.
        mAddTagFlowLayout.removeAllViews();
        for (RecommendedTagBean recommendedTagBean : addList) {
            mAddTagFlowLayout.addView(createAddFlowLayoutView(recommendedTagBean));
        }
    }

    /**
     * 生成添加流式布局的View
     */
    private View createAddFlowLayoutView(final RecommendedTagBean recommendedTagBean) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.list_item_flow_add_recommended_tag, null);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = lableRightMargin;
        layoutParams.bottomMargin = lableTopMargin;
        rootView.setLayoutParams(layoutParams);

        TextView mTagName = (TextView) rootView.findViewById(R.id.mContent);
        mTagName.setText(recommendedTagBean.getName());

        View mDeleteButton = rootView.findViewById(R.id.mDeleteButton);
        // The captured bean is the same object that is held in addList, so remove finds it, and
        // the rebuild then drops its view.
        mDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 从已选择的标签中删除
                addList.remove(recommendedTagBean);
                updateAddTag();
            }
        });

        return rootView;
    }
}
