/*
 * Binds one friend row per FriendBean: the avatar, the nickname, a one-line preview of the latest
 * single-chat message with that friend, the last-message time and an unread marker. The preview
 * comes from a ChatHelp query that runs inside each bind.
 */
package com.galnemex.hunda.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnemex.hunda.EmojiManager;
import com.galnemex.hunda.R;
import com.galnemex.hunda.bean.ChatBean;
import com.galnemex.hunda.bean.FriendBean;
import com.galnemex.hunda.util.ChatHelp;
import com.galnemex.hunda.util.GlideImageLoaderUtils;
import com.galnemex.hunda.util.chat.ChatType;

import java.util.List;

public class ChatFriendAdapter extends AppBaseRecyclerListAdapter<FriendBean> {

    public ChatFriendAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void getView(RecyclerViewHoler holder, FriendBean friendBean, int position) throws Exception {
        ImageView userAvatar = (ImageView) holder.getView(R.id.userAvatar);
        GlideImageLoaderUtils.loadImage(mContext, userAvatar, friendBean.getAvatar()
                , R.drawable.user_avatar_default_icon
                , R.drawable.user_avatar_default_icon);

        holder.setText(R.id.mName, friendBean.getNickname());
        // Queries single-chat messages with this friend up to the current time and takes the last
        // element as the preview. Text shows its content, image and voice show a bracketed label,
        // and any other type leaves the line blank.
        List<ChatBean> list = new ChatHelp().queryData(System.currentTimeMillis(), ChatType.SINGLE.ordinal(), friendBean.getUuid());
        if (list != null && list.size() > 0) {
            ChatBean chatBean = list.get(list.size() - 1);
            String content = "";
            if (chatBean.getMsgType().equals("text")) {
                content = chatBean.getMsgContent();
            } else if (chatBean.getMsgType().equals("image")) {
                content = "[图片]";
            } else if (chatBean.getMsgType().equals("voice")) {
                content = "[语音]";
            }
            holder.setText(R.id.mContent, TextUtils.isEmpty(content) ? "" :
                    EmojiManager.getEmojiText(mContext, content));
        } else {
            holder.setText(R.id.mContent, "");
        }

        TextView mTime = (TextView) holder.getView(R.id.mTime);
        String time = friendBean.getLastMsgTime();
        // The time is hidden first and shown again only when it is non-empty, so a reused row
        // never keeps an old value. substring(5, 16) keeps an 11-character slice starting at index
        // 5.
        holder.setGone(R.id.mTime);
        if (!TextUtils.isEmpty(time)) {
            holder.setVisible(R.id.mTime);
            mTime.setText(time.substring(5, 16));
        }
        // Both branches set the unread marker because holders are reused.
        if (friendBean.isUnread()) {
            holder.setVisible(R.id.mUnreadMessageMark);
        } else {
            holder.setGone(R.id.mUnreadMessageMark);
        }
    }
}
