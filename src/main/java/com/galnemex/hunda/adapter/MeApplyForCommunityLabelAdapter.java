/*
 * Binds each row of a community label list by setting only the label name text. Every other view
 * in the row keeps what the layout defines.
 */
package com.galnemex.hunda.adapter;

import android.content.Context;

import com.galnemex.hunda.R;
import com.galnemex.hunda.bean.MeApplyForCommunityLabelBean;

public class MeApplyForCommunityLabelAdapter extends AppBaseRecyclerListAdapter<MeApplyForCommunityLabelBean> {

    public MeApplyForCommunityLabelAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void getView(RecyclerViewHoler holer, MeApplyForCommunityLabelBean bean, int position) throws Exception {
        holer.setText(R.id.mCommunityLabelName,bean.getName());
    }
}
