/*
 * Binds user tag chips in a grid, showing a certified badge, the tag name, and a gray or black
 * name color chosen from the tag's hide flag.
 */
package com.galnemex.hunda.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galnemex.hunda.R;
import com.galnemex.hunda.bean.UserDetailTagBean;

public class DragGridViewAdapter extends APPBaseAdapter<UserDetailTagBean> implements DragGridBaseAdapter {

    public DragGridViewAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void reorderItems(int oldPosition, int newPosition) {
    }

    @Override
    public void setHideItem(int hidePosition) {
    }

    @Override
    public void removeItem(int deletePosition) {
    }

    @Override
    public void getViews(ViewHolder holder, UserDetailTagBean bean, int position) throws Exception {

        View tagCertifiedView=holder.getView(R.id.tagCertifiedView);//标签认证视图

        // The badge shows only when joined and certified both equal 1. Any other combination, such
        // as joined 1 with certified 0, hides it.
        if (bean.getJoined()==1 && bean.getCertified()==1){
            tagCertifiedView.setVisibility(View.VISIBLE);
        }else {
            tagCertifiedView.setVisibility(View.GONE);
        }

        TextView nameTV=(TextView)holder.getView(R.id.laybleThree);
        FrameLayout rootView=(FrameLayout)holder.getView(R.id.tagRootView);
        // A hide value of 1 dims the name to light gray, and every other value uses black. The
        // color is set on each bind because views are reused between items.
        if (bean.getHide()==1) {
            rootView.setBackgroundResource(R.drawable.user_detail_community_label_bg);
            nameTV.setTextColor(Color.parseColor("#CFCFCF"));
        }else {
            rootView.setBackgroundResource(R.drawable.user_detail_community_label_bg);
            nameTV.setTextColor(Color.parseColor("#000000"));
        }
        nameTV.setText(bean.getName());
    }
}
