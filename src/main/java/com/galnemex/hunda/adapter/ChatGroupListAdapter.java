/*
 * Fills one row of the group chat list with the group name, a preview of the latest message, an
 * unread dot and a shortened time. The preview is first set from the list bean. It is then
 * replaced from the locally cached chat history for that group whenever the cache returns rows,
 * and an empty cache clears the preview and hides the unread dot. Rows are recycled, so each bind
 * sets visibility and text color again.
 */
package com.galnemex.hunda.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnemex.hunda.EmojiManager;
import com.galnemex.hunda.R;
import com.galnemex.hunda.bean.ChatBean;
import com.galnemex.hunda.bean.ChatGroupListBean;
import com.galnemex.hunda.util.ChatHelp;
import com.galnemex.hunda.util.chat.ChatType;

import java.util.List;

public class ChatGroupListAdapter extends AppBaseRecyclerListAdapter<ChatGroupListBean> {


    public ChatGroupListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void getView(RecyclerViewHoler holer, ChatGroupListBean bean, int position) throws Exception {

        //隐藏用户的头像
        ImageView userAvatar=(ImageView)holer.getView(R.id.userAvatar);
        userAvatar.setVisibility(View.GONE);

        holer.setText(R.id.mName,bean.getName()).setText(R.id.mContent, TextUtils.isEmpty(bean.getLastMsg()) ? "" : EmojiManager.getEmojiText(mContext,bean.getLastMsg()));

        if (bean.isUnread()) {
            holer.setVisible(R.id.mUnreadMessageMark);
        } else {
            holer.setGone(R.id.mUnreadMessageMark);
        }


       //根据聊天缓存数据更新
        TextView mContent=(TextView)holer.getView(R.id.mContent);//内容
        ChatHelp chatHelp=new ChatHelp();
        // Queries the cache with the current time, the GROUP type's ordinal and the group id as a
        // string. The last element of the returned list is the message previewed.
        List<ChatBean> chatBeanList=chatHelp.queryData(System.currentTimeMillis(),ChatType.GROUP.ordinal(),bean.getId()+"");
        if (chatBeanList!=null && chatBeanList.size()>0){
            ChatBean lastChatBean=chatBeanList.get(chatBeanList.size()-1);
            // Lowercase "text" and uppercase "TEXT" are matched as separate cases with the same
            // handling. Any other type leaves the preview that was set from the bean's last
            // message above.
            if (lastChatBean.getMsgType().equals("text")){
                String content=lastChatBean.getMsgContent();
                holer.setText(R.id.mContent,TextUtils.isEmpty(content) ? "" : EmojiManager.getEmojiText(mContext,content));

            }else if (lastChatBean.getMsgType().equals("image")){
                // Image and voice messages show a fixed bracketed placeholder instead of their
                // content, still passed through the emoji conversion.
                String content="[图片]";
                holer.setText(R.id.mContent,TextUtils.isEmpty(content) ? "" : EmojiManager.getEmojiText(mContext,content));

            }else if (lastChatBean.getMsgType().equals("voice")){
                String content="[语音]";
                holer.setText(R.id.mContent,TextUtils.isEmpty(content) ? "" : EmojiManager.getEmojiText(mContext,content));

            }else if (lastChatBean.getMsgType().equals("TEXT")) {
                String content=lastChatBean.getMsgContent();
                holer.setText(R.id.mContent,TextUtils.isEmpty(content) ? "" : EmojiManager.getEmojiText(mContext,content));
            }

            //标签解散消息提示文字变为红色
            if (lastChatBean.getSendUuid().equals("00020005") && lastChatBean.getMsgContent().equals("提示信息：标签群组将于1个小时后解散")){
                // Red only for a message with this exact sender id and this exact text. Every
                // other cached message resets the color to gray, so a recycled row does not keep
                // red.
                mContent.setTextColor(mContext.getResources().getColor(R.color.color_red_text));
            }else {
                mContent.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            }

        }else {
            //传递空字符串
            holer.setText(R.id.mContent,"");

            //隐藏小红点
            holer.setGone(R.id.mUnreadMessageMark);
        }

        // 更新时间
        TextView mTime=(TextView)holer.getView(R.id.mTime);//时间
        String timeData=bean.getLastMsgTime();
        // Hidden first, so that a recycled row whose bean has no time shows nothing. It is shown
        // again only when a time string exists.
        holer.setGone(R.id.mTime);
        if (!TextUtils.isEmpty(timeData)) {
            holer.setVisible(R.id.mTime);
            // Keeps characters 5 through 15, so a value shaped like yyyy-MM-dd HH:mm:ss shows as
            // MM-dd HH:mm. A string shorter than 16 characters makes substring throw.
            mTime.setText(timeData.substring(5, 16));
        }

    }
}
