/*
 * Binds each community label row by setting only its name; this adapter handles no clicks.
 */
package com.galnemex.hunda.adapter;

import android.content.Context;

import com.galnemex.hunda.R;
import com.galnemex.hunda.bean.SearchCommunityLabelBean;

/**
 * <pre>
 *     desc   : 选择社区标签的适配器
 * </pre>
 */
public class SelectTagAdapter extends AppBaseRecyclerListAdapter<SearchCommunityLabelBean> {

    public SelectTagAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void getView(RecyclerViewHoler holer, SearchCommunityLabelBean searchCommunityLabelBean, final int position) throws Exception {
        // A String argument resolves to the String overload of setText, which throws if the row
        // has no such view id.
        holer.setText(R.id.mCommunityLabelName, searchCommunityLabelBean.getName());
    }
}
