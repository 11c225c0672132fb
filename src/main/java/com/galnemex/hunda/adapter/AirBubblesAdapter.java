/*
 * Lists message bubbles, drawing the last item with the new-message layout and every earlier one
 * with the old-message layout. Each row shows the content text and the sender's avatar.
 */
package com.galnemex.hunda.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galnemex.hunda.R;
import com.galnemex.hunda.bean.AirBubblesBean;
import com.galnemex.hunda.util.GlideImageLoaderUtils;

public class AirBubblesAdapter extends AppBaseRecyclerListAdapter<AirBubblesBean> {

	public AirBubblesAdapter(Context context) {
		super(context);
	}

	@Override
	public int getAppItemViewType(int position) {
		// A single item is also the last, so it gets type 3; with three items, positions 0 and 1
		// get type 4 and position 2 gets type 3.
		return getItemCount() == 1 ?  3 : (position == getItemCount() - 1 ? 3 : 4);
	}

	@Override
	public RecyclerViewHoler onCreateAppViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view ;
		switch (viewType) {
			case 3 :
				view = LayoutInflater.from(mContext).inflate(R.layout.list_item_new_message, parent, false);
				break;
			// Any type other than 3, including 4, falls back to the old-message layout.
			default:
				view = LayoutInflater.from(mContext).inflate(R.layout.list_item_old_message, parent, false);
				break;
		}
		return new RecyclerViewHoler(mContext, view);
	}

	@Override
	protected void getView (RecyclerViewHoler holer, AirBubblesBean bean, final int position) throws Exception {
		holer.setText(R.id.mMessageContent, bean.getContent());
		// 用户头像
		ImageView userAvatar = holer.getView(R.id.userAvatar);
		GlideImageLoaderUtils.loadImage(mContext, userAvatar, bean.getAvatarurl(), R.drawable.user_avatar_default_icon, R.drawable.user_avatar_default_icon);
	}
}
