/*
 * Shows a community label's name and forwards taps to one optional listener, passing the row
 * position. Tapping the name or the whoInTheNear button both call onClickWhoInTheNear. The
 * enterCommunity button calls onClickEnterCommunity. With no listener set, taps do nothing.
 */
package com.galnemex.hunda.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galnemex.hunda.R;
import com.galnemex.hunda.bean.SearchCommunityLabelBean;

/**
 * <pre>
 *     desc   : 搜索社区标签的适配器
 * </pre>
 */
public class SearchCommunityLabelAdapter extends AppBaseRecyclerListAdapter<SearchCommunityLabelBean> {

    /**
     * Null until set. It is read at click time, so a listener set after binding still receives
     * taps.
     */
    private OnClickWhoInTheNearButtonListener onClickWhoInTheNearButtonListener = null;

    public SearchCommunityLabelAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void getView(RecyclerViewHoler holer, SearchCommunityLabelBean searchCommunityLabelBean, final int position) throws Exception {
        TextView mItem = holer.getView(R.id.mCommunityLabelName);
        mItem.setText(searchCommunityLabelBean.getName());
        mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClickWhoInTheNearButtonListener != null) {
                    onClickWhoInTheNearButtonListener.onClickWhoInTheNear(position);
                }
            }
        });
        holer.getView(R.id.whoInTheNear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClickWhoInTheNearButtonListener != null) {
                    onClickWhoInTheNearButtonListener.onClickWhoInTheNear(position);
                }
            }
        });
        holer.getView(R.id.enterCommunity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClickWhoInTheNearButtonListener != null) {
                    onClickWhoInTheNearButtonListener.onClickEnterCommunity(position);
                }
            }
        });
    }

    /**
     * Callbacks that receive the adapter position of the tapped row.
     */
    public interface OnClickWhoInTheNearButtonListener {
        //查找谁在这里
        public void onClickWhoInTheNear(int position);
        //进入群聊
        public void onClickEnterCommunity(int position);
    }

    /**
     * Passing null turns the callbacks off again.
     */
    public void setOnClickWhoInTheNearButtonListener(OnClickWhoInTheNearButtonListener onClickWhoInTheNearButtonListener) {
        this.onClickWhoInTheNearButtonListener = onClickWhoInTheNearButtonListener;
    }
}
