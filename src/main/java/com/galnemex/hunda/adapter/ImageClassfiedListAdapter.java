/*
 * Binds one image-folder row: its cover image, the folder name and the number of images.
 */
package com.galnemex.hunda.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.galnemex.hunda.R;
import com.galnemex.hunda.bean.ImageClassifiedBean;
import com.galnemex.hunda.util.GlideImageLoaderUtils;

public class ImageClassfiedListAdapter extends AppBaseRecyclerListAdapter<ImageClassifiedBean> {

    public ImageClassfiedListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void getView(RecyclerViewHoler holer, ImageClassifiedBean bean, int position) throws Exception {

        ImageView imageView=(ImageView)holer.getView(R.id.imageCover);
        GlideImageLoaderUtils.loadImage(mContext,imageView,bean.getCoverUrl());
        // The count is wrapped in full-width parentheses, so a count of 12 shows as （12）.
        holer.setText(R.id.fileName,bean.getFileName()).setText(R.id.imgNumber,"（"+bean.getCount()+"）");
    }
}
