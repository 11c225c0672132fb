/*
 * Binds tag chips for a draggable flow layout built on the library's DragAdapter. Each chip shows
 * the tag name, a certified badge and a gray or black name color, and keeps its item in the view's
 * tag. getData reads that tag back, so it returns the item only for views that went through
 * onBindData.
 */
package com.galnemex.hunda.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.heaven7.android.dragflowlayout.DragAdapter;
import com.galnemex.hunda.R;
import com.galnemex.hunda.bean.UserDetailTagBean;

public class MeFlowLayoutAdapter extends DragAdapter<UserDetailTagBean> {

    @Override
    public void onBindData(View view, int index, UserDetailTagBean item) {
        // Stores the item on the view, and getData below depends on it.
        view.setTag(item);

        View tagCertifiedView=view.findViewById(R.id.tagCertifiedView);//标签认证视图

        // The badge shows only when joined and certified both equal 1.
        if (item.getJoined()==1 && item.getCertified()==1){
            tagCertifiedView.setVisibility(View.VISIBLE);
        }else {
            tagCertifiedView.setVisibility(View.GONE);
        }


       TextView nameTV = (TextView) view.findViewById(R.id.laybleThree);
       FrameLayout rootView=(FrameLayout)view.findViewById(R.id.tagRootView);
        // A hide value of 1 gives light gray text, and any other value gives black.
        if (item.getHide()==1) {
            rootView.setBackgroundResource(R.drawable.user_detail_community_label_bg);
            nameTV.setTextColor(Color.parseColor("#CFCFCF"));
        }else {
            rootView.setBackgroundResource(R.drawable.user_detail_community_label_bg);
            nameTV.setTextColor(Color.parseColor("#000000"));
        }
       nameTV.setText(item.getName());
    }

    @NonNull
    @Override
    public UserDetailTagBean getData(View view) {
        return (UserDetailTagBean) view.getTag();
    }

    @Override
    public int getItemLayoutId() {
        // Every chip uses this one layout.
        return R.layout.list_item_flow_me_tag_two;
    }

}
