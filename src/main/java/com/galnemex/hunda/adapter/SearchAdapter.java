/*
 * Binds search results that are either community labels or users, choosing by whether the item has
 * a uuid. A row without a uuid shows only the name and opens the label detail screen. A row with a
 * uuid loads the avatar, shows the nickname and opens the user detail screen.
 */
package com.galnemex.hunda.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.map.CommunityLabelDetailActivity;
import com.galnemex.hunda.activity.map.UserDetailActivity;
import com.galnemex.hunda.bean.SearchItemBean;
import com.galnemex.hunda.util.GlideImageLoaderUtils;

/**
 * <pre>
 *     desc   : 搜索
 * </pre>
 */
public class SearchAdapter extends AppBaseRecyclerListAdapter<SearchItemBean> {

    public SearchAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void getView(RecyclerViewHoler holer, final SearchItemBean searchItemBean, int position) throws Exception {
        ImageView userAvatar = holer.getView(R.id.userAvatar);
        TextView userName = holer.getView(R.id.userName);
        TextView mContent = holer.getView(R.id.mContent);

        // Hidden on every bind, whatever the item type.
        mContent.setVisibility(View.GONE);

        // Both a null and an empty uuid count as a label row.
        if (TextUtils.isEmpty(searchItemBean.getUuid())) {
            userName.setText(searchItemBean.getName());
            // Both branches set the avatar's visibility, so a recycled row does not keep the state
            // of the item it showed before.
            userAvatar.setVisibility(View.GONE);
        }else{
            userAvatar.setVisibility(View.VISIBLE);
            GlideImageLoaderUtils.loadImage(mContext, userAvatar, searchItemBean.getAvatar(), R.drawable.user_avatar_default_icon, R.drawable.user_avatar_default_icon);
            userName.setText(searchItemBean.getNickname());
        }

        // The listener is replaced on each bind. It captures the final item, so a click acts on
        // the item bound most recently.
        holer.getView(R.id.mLookDetailButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same uuid test is repeated at click time. A label sends its tag id under
                // "labelId", and a user sends the uuid under "uuid".
                if (TextUtils.isEmpty(searchItemBean.getUuid())) {
                    Intent intent = new Intent(mContext, CommunityLabelDetailActivity.class);
                    intent.putExtra("labelId", searchItemBean.getTag_id());
                    mContext.startActivity(intent);
                }else{
                    Intent intent = new Intent(mContext, UserDetailActivity.class);
                    intent.putExtra("uuid", searchItemBean.getUuid());
                    mContext.startActivity(intent);
                }
            }
        });


    }
}
