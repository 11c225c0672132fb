/*
 * Binds friend-request rows under a search header in a recycler list. Each row shows the
 * requester's avatar, nickname and message, and the passed field picks between a look-detail
 * button and a fixed status label. The header's search box and search button both hand the
 * EditText to the listener, so the caller reads the query itself. Row and header callbacks are
 * dropped while no listener is set.
 */
package com.galnemex.hunda.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnemex.hunda.R;
import com.galnemex.hunda.bean.AddFriendsBean;
import com.galnemex.hunda.util.GlideImageLoaderUtils;

public class AddFriendsAdapter extends AppBaseRecyclerListAdapter<AddFriendsBean> {
	private OnClickItemButtonListener onClickItemButtonListener = null;

	/**
	 * topLayoutId is the header layout, which the base adapter inflates for items flagged as top
	 * items.
	 */
	public AddFriendsAdapter(Context context, int layoutId, int topLayoutId) {
		super(context, layoutId, topLayoutId);
	}

	@Override
	protected void getView (RecyclerViewHoler holer, AddFriendsBean bean, final int position) throws Exception {
		// 用户头像
		ImageView view = holer.getView(R.id.userAvatar);
		GlideImageLoaderUtils.loadImage(mContext, view, bean.getRequest_user().getAvatar(), R.drawable
				.user_avatar_default_icon, R.drawable.user_avatar_default_icon);
		holer.setText(R.id.mContent, bean.getContent())
				.setText(R.id.userName, bean.getRequest_user().getNickname());
		// An empty or not_ensured value means the request is still waiting, so the status label
		// hides and the detail button shows; refused shows the missed label, and any other value
		// is treated as passed.
		if(TextUtils.isEmpty(bean.getPassed()) || "not_ensured".equals(bean.getPassed())) {
			holer.setGone(R.id.mAlreadyCertificationStatus);
			holer.setVisible(R.id.mLookDetailButton);
			// The listener gets the position captured at this bind, not the holder's current one.
			holer.getView(R.id.mLookDetailButton).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(onClickItemButtonListener != null) onClickItemButtonListener.onClickLookDetail(position);
				}
			});
		} else if ("refused".equals(bean.getPassed())){
			holer.setVisible(R.id.mAlreadyCertificationStatus).setText(R.id.mAlreadyCertificationStatus, "已错过");
			holer.setGone(R.id.mLookDetailButton);
		} else {
			holer.setVisible(R.id.mAlreadyCertificationStatus).setText(R.id.mAlreadyCertificationStatus, "已通过");
			holer.setGone(R.id.mLookDetailButton);

		}
	}

	@Override
	protected void getHeadView(RecyclerViewHoler holer, Object item) {
		super.getHeadView(holer, item);
		final EditText mInputSearchCondition = holer.getView(R.id.mInputSearchCondition);
		mInputSearchCondition.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
				// Only the keyboard's search action is consumed; other actions return false so
				// their default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if(onClickItemButtonListener != null) onClickItemButtonListener.onClickSearch(mInputSearchCondition);
					return true;
				} else {
					return false;
				}
			}
		});
		holer.getView(R.id.mSearchButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(onClickItemButtonListener != null) onClickItemButtonListener.onClickSearch(mInputSearchCondition);
			}
		});
	}

	public OnClickItemButtonListener getOnClickItemButtonListener() {
		return onClickItemButtonListener;
	}

	public void setOnClickItemButtonListener(OnClickItemButtonListener onClickItemButtonListener) {
		this.onClickItemButtonListener = onClickItemButtonListener;
	}

	public interface OnClickItemButtonListener {

		void onClickLookDetail(int position);


		void onClickSearch(EditText mEditText);

    }
}
