/*
 * Lists certified members of a community label with avatar and nickname. Each row's delete text
 * reports its member bean to the registered listener and leaves the actual removal to the caller.
 */
package com.galnemex.hunda.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnemex.hunda.R;
import com.galnemex.hunda.bean.CommunityLabelMemberBean;
import com.galnemex.hunda.util.GlideImageLoaderUtils;

public class AlreadyCertificationMembersAdapter extends AppBaseRecyclerListAdapter<CommunityLabelMemberBean>{
	private onDeleteClickListener listener;
	/**
	 * layoutId is the single row layout; no header or footer layout is set.
	 */
	public AlreadyCertificationMembersAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}

	@Override
	protected void getView(RecyclerViewHoler holer, final CommunityLabelMemberBean communityLabelMemberBean, int position) throws Exception {
		ImageView view = holer.getView(R.id.userAvatar);
		GlideImageLoaderUtils.loadImage(mContext, view, communityLabelMemberBean.getAvatar(), R.drawable
				.user_avatar_default_icon, R.drawable.user_avatar_default_icon);
		holer.setText(R.id.mNickNameTV,communityLabelMemberBean.getNickname());
		TextView mDelect = holer.getView(R.id.mDelectTv);
		mDelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The bean captured at bind is passed rather than a position, so the callback
				// names that member even after earlier rows are removed.
				if(listener != null)
					listener.onClickListener(communityLabelMemberBean);
			}
		});
	}
	public void setOnDelte(onDeleteClickListener listener){
		this.listener = listener;
	}
	public interface onDeleteClickListener{
		void onClickListener(CommunityLabelMemberBean communityLabelMemberBean);
	}
}
