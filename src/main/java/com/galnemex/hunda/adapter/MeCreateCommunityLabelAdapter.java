/*
 * Binds each row of a community label list with the label name and an unread marker.
 */
package com.galnemex.hunda.adapter;

import android.content.Context;

import com.galnemex.hunda.R;
import com.galnemex.hunda.bean.MeCreateCommunityLabelBean;

public class MeCreateCommunityLabelAdapter extends AppBaseRecyclerListAdapter<MeCreateCommunityLabelBean> {

    public MeCreateCommunityLabelAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void getView(RecyclerViewHoler holer, MeCreateCommunityLabelBean bean, int position) throws Exception {
        holer.setText(R.id.mTagName,bean.getName());
        // The marker is set visible or gone on every bind, so a recycled row never keeps the
        // marker from its previous item.
        if (bean.isUnread()) {
            holer.setVisible(R.id.mUnreadMessageMark_person);
        } else {
            holer.setGone(R.id.mUnreadMessageMark_person);
        }

    }
}
