/*
 * Binds one post row: tag name, creation time, text and view count.
 */
package com.galnemex.hunda.adapter;

import android.content.Context;

import com.galnemex.hunda.R;
import com.galnemex.hunda.bean.DynamicBean;

public class DynamicAdapter extends AppBaseRecyclerListAdapter<DynamicBean> {

    public DynamicAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void getView(RecyclerViewHoler holer, DynamicBean bean, int position) throws Exception {
        // The outside content is shown whenever it is non-null, even if empty, and only a null
        // falls back to the plain content. The view count is joined with "" to turn the number
        // into text.
        holer.setText(R.id.mTagName,bean.getTag_name()).setText(R.id.mCreateTime,bean.getCreated_at())
                .setText(R.id.mContent,bean.getOutside_content()==null ? bean.getContent() : bean.getOutside_content())
                .setText(R.id.mReadNum,"" + bean.getPageviews());
    }
}
