/*
 * Shows contacts grouped under title rows in a recycler list. Each item's isTitle flag picks view
 * type 3 (title layout) or 4 (contact layout), and getView binds by that same type. Contact rows
 * show name and phone, a separator only when another contact follows, and an add or invite button
 * that reports its position to the listener.
 */
package com.galnemex.hunda.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnemex.hunda.R;
import com.galnemex.hunda.bean.AddressBookListBean;

public class AddressBookListAdapter extends AppBaseRecyclerListAdapter<AddressBookListBean> {
	private OnClickRightButtonListener onClickRightButtonListener = null;

	public AddressBookListAdapter(Context context) {
		super(context);
	}

	@Override
	public int getAppItemViewType(int position) {
		// Types 3 and 4 avoid -1 and 1, which the base adapter reserves for head and foot items
		// and rejects from here.
		return getItem(position).isTitle() ? 3 : 4;
	}

	@Override
	public RecyclerViewHoler onCreateAppViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view;
		switch (viewType) {
			case 3:
				view = LayoutInflater.from(mContext).inflate(R.layout.list_item_address_book_list_title, parent, false);
				break;
			case 4:
				view = LayoutInflater.from(mContext).inflate(R.layout.list_item_address_book_list, parent, false);
				break;
			default:
				view = null;
				break;
		}
		return new RecyclerViewHoler(mContext, view);
	}

	@Override
	protected void getView (RecyclerViewHoler holer, AddressBookListBean bean, final int position) throws Exception {
		switch (getAppItemViewType(position)) {
			case 3: holer.setText(R.id.mTv, bean.getName()); break;
			case 4:
				holer.setText(R.id.mName, bean.getName()).setText(R.id.mNumber, "电话号："+bean.getPhone());
				// The separator hides on the last row or before a title, e.g. on the contact at
				// index 5 when index 6 is a title.
				if(position == getItemCount() -1 || getItem(position + 1).isTitle())
					holer.setGone(R.id.mLine);
				else
					holer.setVisible(R.id.mLine);
				TextView view = holer.getView(R.id.mAddButton);
				// Status 2 means already added, so the label shows and the button hides; 1 shows
				// the add text, and any other value shows the invite text.
				if(bean.getStatus() == 2) {
					holer.setVisible(R.id.mAlreadyAddStatus);
					view.setVisibility(View.GONE);
				} else if(bean.getStatus() == 1) {
					holer.setGone(R.id.mAlreadyAddStatus);
					view.setVisibility(View.VISIBLE);
					view.setText("添加");
				} else {
					holer.setGone(R.id.mAlreadyAddStatus);
					view.setVisibility(View.VISIBLE);
					view.setText("邀请");
				}
				holer.getView(R.id.mAddButton).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(onClickRightButtonListener != null) onClickRightButtonListener.onClickRightButton(position);
					}
				});
				break;
		}
	}

	public void setOnClickRightButtonListener(OnClickRightButtonListener onClickRightButtonListener) {
		this.onClickRightButtonListener = onClickRightButtonListener;
	}

	public interface OnClickRightButtonListener {
		void onClickRightButton(int index);
	}
}
