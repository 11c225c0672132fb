/*
 * Shows a grid of local images and tracks a multi-selection as an ordered list of file paths.
 * Tapping an image toggles its path in the list, refuses additions beyond canSelectMaxNumber,
 * tells the listener and rebinds every row. Each bind then shows either the unselected mark or the
 * image's 1-based position in the selection. In direct-jump mode both marks are hidden, but taps
 * still change the selection.
 */
package com.galnemex.hunda.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnemex.hunda.AppApplication;
import com.galnemex.hunda.R;
import com.galnemex.hunda.bean.ImageOrVideoBean;
import com.galnemex.hunda.util.DensityUtils;
import com.galnemex.hunda.util.GlideImageLoaderUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * <pre>
 *     desc   : 图片选择
 * </pre>
 */
public class SelectImageAdapter extends AppBaseRecyclerListAdapter<ImageOrVideoBean> {

    private int imageViewWidth = 0;
    /**
     * Kept in the order of selection; the shown number is index plus one. The contains check
     * before adding keeps paths unique.
     */
    private ArrayList<String> selectData = new ArrayList<String>();
    private OnSelectImgNumberChangeListener onSelectImgNumberChangeListener = null;
    /**
     * Defaults to 0. Until setCanSelectMaxNumber is called, every tap on an unselected image hits
     * the limit: size 0 >= 0 calls onAlreadyMaxNumber and returns.
     */
    private int canSelectMaxNumber = 0;
    private boolean isDirectlyJump = false;

    public SelectImageAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        int screenW = AppApplication.getAppApplication().getScreenWidth();
        // This takes the width left after five 6dp gaps and splits it four ways. If 6dp converts
        // to 18px on a 1080px screen, (1080 - 90) / 4 = 247 with integer division.
        imageViewWidth = (screenW - DensityUtils.dip2px(mContext, 6.0F) * 5) / 4;
    }

    @Override
    protected void getView(RecyclerViewHoler holer, final ImageOrVideoBean selectImageBean, int position) throws Exception {
        ImageView mItemImageView = holer.getView(R.id.mItemImageView);
        ViewGroup.LayoutParams layoutParams = mItemImageView.getLayoutParams();
        // Only the height is set here; the width is left to the item layout.
        layoutParams.height = imageViewWidth;
        mItemImageView.setLayoutParams(layoutParams);
        // getUrl is treated as a local file path, not a network address.
        GlideImageLoaderUtils.loadImage(mContext, mItemImageView, new File(selectImageBean.getUrl()));
        ImageView unSelectMark = holer.getView(R.id.unSelectMark);
        TextView selectImgNumber = holer.getView(R.id.selectImgNumber);
        if (!isDirectlyJump) {
            if (selectData.isEmpty()) {
                unSelectMark.setVisibility(View.VISIBLE);
                selectImgNumber.setVisibility(View.GONE);
            } else {
                if (selectData.contains(selectImageBean.getUrl())) {
                    unSelectMark.setVisibility(View.GONE);
                    selectImgNumber.setVisibility(View.VISIBLE);
                    // Appending "" turns the int into text; setText(int) would treat the number as
                    // a resource id. With a selection of [a, b, c], binding b shows "2".
                    selectImgNumber.setText(getSelectImgIndex(selectImageBean.getUrl()) + "");
                } else {
                    unSelectMark.setVisibility(View.VISIBLE);
                    selectImgNumber.setVisibility(View.GONE);
                }
            }
        } else {
            unSelectMark.setVisibility(View.GONE);
            selectImgNumber.setVisibility(View.GONE);
        }

        mItemImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing a path shifts the numbers of later selections, which is why every row
                // is rebound below. Removing a from [a, b, c] makes b show 1 and c show 2.
                if (selectData.contains(selectImageBean.getUrl())) {
                    selectData.remove(selectImageBean.getUrl());
                } else {
                    // The limit is checked only when adding, so deselecting always works.
                    if (selectData.size() >= canSelectMaxNumber) {
                        if (onSelectImgNumberChangeListener != null) {
                            onSelectImgNumberChangeListener.onAlreadyMaxNumber();
                        }
                        // Returns before notifying because nothing changed.
                        return;
                    }
                    selectData.add(selectImageBean.getUrl());
                }
                if (onSelectImgNumberChangeListener != null) {
                    onSelectImgNumberChangeListener.onSelectImgNumberChange(selectData.size());
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取选中的图片索引
     */
    private int getSelectImgIndex(String url) {
        // Returns -1 for an empty or unselected path; getView only calls this for paths already in
        // the list.
        if (TextUtils.isEmpty(url))
            return -1;

        for (int i = 0; i < selectData.size(); i++) {
            if (url.equals(selectData.get(i))) {
                return i + 1;
            }
        }

        return -1;
    }

    /**
     * 清空选中的数据
     */
    public void clearSelectData() {
        // Does not notify the adapter or the listener, so the caller must refresh the list for the
        // marks to update.
        selectData.clear();
    }

    public ArrayList<String> getSelectData() {
        // Returns the live list, so changes the caller makes alter the marks on the next bind.
        return selectData;
    }

    public void setOnSelectImgNumberChangeListener(OnSelectImgNumberChangeListener onSelectImgNumberChangeListener) {
        this.onSelectImgNumberChangeListener = onSelectImgNumberChangeListener;
    }

    public void setCanSelectMaxNumber(int canSelectMaxNumber) {
        // Lowering the limit below the current count keeps the existing selections and only blocks
        // further additions.
        this.canSelectMaxNumber = canSelectMaxNumber;
    }

    public boolean isDirectlyJump() {
        return isDirectlyJump;
    }

    public void setDirectlyJump(boolean directlyJump) {
        isDirectlyJump = directlyJump;
    }

    public interface OnSelectImgNumberChangeListener {
        //选中的图片数量发生变化时
        public void onSelectImgNumberChange(int selectImgNumber);

        //已经到达最大数量
        public void onAlreadyMaxNumber();
    }
}
