/*
 * Binds one member cell in a grid: the avatar through the image loader, the nickname, and the
 * score behind a fixed label.
 */
package com.galnemex.hunda.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.galnemex.hunda.R;
import com.galnemex.hunda.bean.CommunityLabelMemberBean;
import com.galnemex.hunda.util.GlideImageLoaderUtils;

public class CommunityLabelMemberGridAdapter extends APPBaseAdapter<CommunityLabelMemberBean> {

    public CommunityLabelMemberGridAdapter(Context context, int layoutId) {
        super(context,layoutId);
    }

    @Override
    public void getViews(ViewHolder holder, CommunityLabelMemberBean bean, int position) throws Exception {
        ImageView imageView= (ImageView) holder.getView(R.id.userAvatar);
        // The same default avatar drawable is passed for both of the last two image arguments.
        GlideImageLoaderUtils.loadImage(mContext,imageView,bean.getAvatar(),R.drawable.user_avatar_default_icon,R.drawable.user_avatar_default_icon);
        holder.setText(R.id.nickName,bean.getNickname())
                .setText(R.id.userScore,"信果："+bean.getScore());
    }


}
