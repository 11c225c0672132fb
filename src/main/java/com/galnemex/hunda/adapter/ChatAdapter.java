/*
 * Renders a chat conversation in a RecyclerView, turning each ChatBean into one of six row kinds
 * from its direction (sent or received) and its message type (text, image, voice).
 * getAppItemViewType picks the kind, onCreateAppViewHolder inflates the matching layout, and
 * getView dispatches to a bind method that fills in the content, the avatar and, for received
 * rows, the sender name. Every bind method ends in setTime, which reads the previous item to
 * decide whether a time header appears. Taps go to the registered OnClickItemButtonListener, to
 * PhotoWallActivity for images, or to the shared MediaPlayerManager for voice.
 */
package com.galnemex.hunda.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnemex.hunda.AppApplication;
import com.galnemex.hunda.EmojiManager;
import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.PhotoWallActivity;
import com.galnemex.hunda.bean.AppUserInfo;
import com.galnemex.hunda.bean.ChatBean;
import com.galnemex.hunda.bean.ChatUserCacheBean;
import com.galnemex.hunda.listener.MediaPlayerCompletionListener;
import com.galnemex.hunda.util.ChatUserUtil;
import com.galnemex.hunda.util.DensityUtils;
import com.galnemex.hunda.util.GlideImageLoaderUtils;
import com.galnemex.hunda.util.MLog;
import com.galnemex.hunda.util.MediaPlayerManager;
import com.galnemex.hunda.util.chat.ChatDirection;
import com.galnemex.hunda.util.chat.ChatType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Adapter over ChatBean items; mContext, getItem and the holder helpers used throughout come from
 * the base class.
 */
public class ChatAdapter extends AppBaseRecyclerListAdapter<ChatBean> {

    /**
     * Conversation kind, compared against ChatType.GROUP.ordinal() to decide whether received rows
     * show the sender's nickname.
     */
    private int chatType = 0;

    //播放语音的最小宽度
    private int voiceMinWidth = 0;
    // 五分钟
    private static final int TIME_DIFF = 5 * 60 * 1000;
    // 显示时间格式
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
            "MM-dd HH:mm");

    /**
     * Null until setOnClickItemButtonListener is called, and a null value makes taps do nothing.
     * The click handlers read this field when the tap happens, so a listener set after rows are
     * bound still takes effect.
     */
    private OnClickItemButtonListener onClickItemButtonListener = null;

    /**
     * 收到文本消息
     */
    private static final int RECEIVE_MESSAGE_TXT = 5;
    /**
     * 发送文本消息
     */
    private static final int SEND_MESSAGE_TXT = 4;
    /**
     * 收到图片消息
     */
    private static final int RECEIVE_MESSAGE_IMAGE = 7;
    /**
     * 发送图片消息
     */
    private static final int SEND_MESSAGE_IMAGE = 6;

    /**
     * 发送语音消息
     */
    private static final int SEND_MESSAGE_VOICE = 8;
    /**
     * 收到语音消息
     */
    private static final int RECEIVE_MESSAGE_VOICE = 9;

    /**
     * voiceMinWidth is converted from 70 dp to pixels here because the conversion needs the
     * context.
     */
    public ChatAdapter(Context context, int chatType) {
        super(context);
        this.chatType = chatType;
        voiceMinWidth = DensityUtils.dip2px(mContext, 70);
    }

    @Override
    public int getAppItemViewType(int position) {
        // The -100 start value is never returned, since both switches end in a default branch.
        int viewType = -100;
        ChatBean chatBean = getItem(position);
        // Only the SEND ordinal counts as sent; every other direction value is treated as
        // received.
        if (chatBean.getMsgDirection() == ChatDirection.SEND.ordinal()) {// 发送
            // Lower-casing makes the match case-insensitive, so "Image" and "IMAGE" both map to
            // the image row. Unknown types fall back to a text row that shows getMsgContent.
            switch (chatBean.getMsgType().toLowerCase()) {
                case "text":// 文本
                    viewType = SEND_MESSAGE_TXT;
                    break;
                case "image":// 图片
                    viewType = SEND_MESSAGE_IMAGE;
                    break;
                case "voice":// 语音
                    viewType = SEND_MESSAGE_VOICE;
                    break;
                default:// 其他类型按文本显示
                    viewType = SEND_MESSAGE_TXT;
                    break;
            }
        } else {// 接收
            switch (chatBean.getMsgType().toLowerCase()) {
                case "text":// 文本
                    viewType = RECEIVE_MESSAGE_TXT;
                    break;
                case "image":// 图片
                    viewType = RECEIVE_MESSAGE_IMAGE;
                    break;
                case "voice":// 语音
                    viewType = RECEIVE_MESSAGE_VOICE;
                    break;
                default:// 其他类型按文本显示
                    viewType = RECEIVE_MESSAGE_TXT;
                    break;
            }
        }
        return viewType;
    }

    @Override
    public RecyclerViewHoler onCreateAppViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // One layout per view-type code. This switch must list the same codes that
        // getAppItemViewType can return.
        switch (viewType) {
            case SEND_MESSAGE_TXT:
                view = LayoutInflater.from(mContext).inflate(R.layout.list_item_chat_send_txt, parent, false);
                break;
            case RECEIVE_MESSAGE_TXT:
                view = LayoutInflater.from(mContext).inflate(R.layout.list_item_chat_receive_txt, parent, false);
                break;
            case SEND_MESSAGE_IMAGE:
                view = LayoutInflater.from(mContext).inflate(R.layout.list_item_chat_send_image, parent, false);
                break;
            case RECEIVE_MESSAGE_IMAGE:
                view = LayoutInflater.from(mContext).inflate(R.layout.list_item_chat_receive_image, parent, false);
                break;
            case SEND_MESSAGE_VOICE:
                view = LayoutInflater.from(mContext).inflate(R.layout.list_item_chat_send_voice, parent, false);
                break;
            case RECEIVE_MESSAGE_VOICE:
                view = LayoutInflater.from(mContext).inflate(R.layout.list_item_chat_receive_voice, parent, false);
                break;
        }
        return new RecyclerViewHoler(mContext, view);
    }

    @Override
    protected void getView(RecyclerViewHoler holder, final ChatBean chatBean, final int position) throws Exception {
        // Switches on the same view-type code that chose the layout, so each bind method finds the
        // view ids that its layout provides.
        switch (getItemViewType(position)) {
            case SEND_MESSAGE_TXT:
                bindSendTxtMessage(holder, chatBean, position);
                break;
            case RECEIVE_MESSAGE_TXT:
                bindReceiveTxtMessage(holder, chatBean, position);
                break;
            case SEND_MESSAGE_IMAGE:
                bindSendImageMessage(holder, chatBean, position);
                break;
            case RECEIVE_MESSAGE_IMAGE:
                bindReceiveImageMessage(holder, chatBean, position);
                break;
            case SEND_MESSAGE_VOICE:
                bindSendVoiceMessage(holder, chatBean, position);
                break;
            case RECEIVE_MESSAGE_VOICE:
                bindReceiveVoiceMessage(holder, chatBean, position);
                break;
        }
        // Listeners are set again on every bind because RecyclerView reuses holders. The anonymous
        // classes capture this bind's chatBean, so a recycled row reports the message it now
        // shows.
        holder.getView(R.id.chatItemRootView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickItemButtonListener != null) {
                  onClickItemButtonListener.onClickItemRoot();
                }
            }
        });
        holder.getView(R.id.mAvatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on the user's own avatar in sent rows are dropped; only received rows
                // report the avatar through onClickItemAvatar.
                if (chatBean.getMsgDirection() == ChatDirection.SEND.ordinal()) {
                    return;
                }
                if (onClickItemButtonListener != null) {
                    onClickItemButtonListener.onClickItemAvatar(chatBean);
                }
            }
        });
    }

    /**
     * 接收语音信息
     * @param holder
     * @param chatBean
     * @param position
     */
    private void bindReceiveVoiceMessage(RecyclerViewHoler holder, final ChatBean chatBean, int position) {
        try {
            // The duration is shown with a trailing double quote, so 12 becomes 12".
            holder.setText(R.id.mDuration, chatBean.getDuration() + "\"");
            View mVoiceLayout = holder.getView(R.id.mVoiceLayout);
            // The cast assumes the bubble's layout params are LinearLayout params. Any exception
            // in this method, including a failed cast, goes to exception(e), and the rest of the
            // row is left unbound.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mVoiceLayout.getLayoutParams();
            // The bubble width grows with the duration; see getVoiceWidth.
            layoutParams.width = getVoiceWidth(chatBean.getDuration());
            mVoiceLayout.setLayoutParams(layoutParams);
            final ImageView mVoiceButton = (ImageView) holder.getView(R.id.mVoiceButton);
            mVoiceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The source is chosen at tap time. It is the local path if it is set and the
                    // file exists, otherwise the remote URL, otherwise null, which leads to the
                    // toast below.
                    String playVoiceLocalUrl = chatBean.getVoiceLocalUrl();
                    if (TextUtils.isEmpty(playVoiceLocalUrl)) {
                        playVoiceLocalUrl = TextUtils.isEmpty(chatBean.getVoiceRemoteUrl()) ? null : chatBean.getVoiceRemoteUrl();
                    } else {
                        if (!new File(playVoiceLocalUrl).exists()) {
                            playVoiceLocalUrl = TextUtils.isEmpty(chatBean.getVoiceRemoteUrl()) ? null : chatBean.getVoiceRemoteUrl();
                        }
                    }
                    if (!TextUtils.isEmpty(playVoiceLocalUrl)) {
                        // Swapping in the animation resource and casting getDrawable to
                        // AnimationDrawable starts the playing animation. The completion callback
                        // puts the static receive icon back.
                        mVoiceButton.setImageResource(R.drawable.receive_voice_play_animation);
                        ((AnimationDrawable) mVoiceButton.getDrawable()).start();
                        MediaPlayerManager.getInstance().playVoice(playVoiceLocalUrl, new MediaPlayerCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                mVoiceButton.setImageResource(R.drawable.rc_ic_voice_receive);
                            }
                        });
                    } else {
                        // With no playable source, the icon is reset and a short toast reports the
                        // file as damaged.
                        mVoiceButton.setImageResource(R.drawable.rc_ic_voice_receive);
                        Toast.makeText(mContext, "文件已被损坏。", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Sender details come from the user cache, keyed by sendUuid. On a miss the name is
            // cleared and the default avatar is shown, so a recycled row does not keep another
            // sender's name.
            ChatUserCacheBean userBean = ChatUserUtil.getUserBean(chatBean.getSendUuid());
            ImageView mAvatar = (ImageView) holder.getView(R.id.mAvatar);
            if (userBean != null) {
                GlideImageLoaderUtils.loadImage(mContext, mAvatar, userBean.getAvatar(), R.drawable.user_avatar_default_icon
                        , R.drawable.user_avatar_default_icon);
                holder.setText(R.id.sendMsgUserName, userBean.getNickName());
            } else {
                holder.setText(R.id.sendMsgUserName, "");
                GlideImageLoaderUtils.loadImage(mContext, mAvatar, R.drawable.default_user_avatar);
            }
            // Both branches set the visibility because holders are reused; the sender name appears
            // only in group chats.
            if (chatType == ChatType.GROUP.ordinal()) {
                holder.setVisible(R.id.sendMsgUserName);
            } else {
                holder.setGone(R.id.sendMsgUserName);
            }
            setTime(holder, chatBean, position);
        } catch (Exception e) {
            exception(e);
        }
    }

    /**
     * Scales the bubble linearly over 60 seconds across the screen width minus 140 dp, with
     * voiceMinWidth as the floor. Say the screen is 1080 px and 140 dp is 420 px: the maximum is
     * 660 px, so 30 s gives 330 px, while 5 s gives 55 px and is raised to voiceMinWidth.
     */
    private int getVoiceWidth(int duration) {
        int maxVoiceWidth = (AppApplication.getAppApplication().getScreenWidth() - DensityUtils.dip2px(mContext, 140));
        // Multiplying before dividing matters in integer math, because duration / 60 on its own is
        // 0 for any duration under 60.
        int voiceWidth = maxVoiceWidth * duration / 60;
        return voiceWidth >= voiceMinWidth ? voiceWidth : voiceMinWidth;
    }

    /**
     * 发送语音信息
     *
     * @param holer
     * @param chatBean
     * @param position
     */
    private void bindSendVoiceMessage(RecyclerViewHoler holer, final ChatBean chatBean, int position) {
        try {
            holer.setText(R.id.mDuration, chatBean.getDuration() + "\"");
            View mVoiceLayout = holer.getView(R.id.mVoiceLayout);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mVoiceLayout.getLayoutParams();
            layoutParams.width = getVoiceWidth(chatBean.getDuration());
            mVoiceLayout.setLayoutParams(layoutParams);
            final ImageView mVoiceButton = (ImageView) holer.getView(R.id.mVoiceButton);
            mVoiceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs the bean and which path branch was taken: 1 means no local path, 2
                    // means the local file exists, 3 means the local file is missing.
                    MLog.e("yyg", "播放语音文件：" + chatBean.toString());

                    String playVoiceLocalUrl = chatBean.getVoiceLocalUrl();
                    if (TextUtils.isEmpty(playVoiceLocalUrl)) {
                        playVoiceLocalUrl = TextUtils.isEmpty(chatBean.getVoiceRemoteUrl()) ? null : chatBean.getVoiceRemoteUrl();
                        MLog.e("yyg", "播放语音文件：【1】");
                    } else {
                        // Same resolution as the received variant: an existing local file wins,
                        // otherwise the remote URL if there is one.
                        if (new File(playVoiceLocalUrl).exists()) {
                            MLog.e("yyg", "播放语音文件：【2】");
                        } else {
                            MLog.e("yyg", "播放语音文件：【3】");
                            playVoiceLocalUrl = TextUtils.isEmpty(chatBean.getVoiceRemoteUrl()) ? null : chatBean.getVoiceRemoteUrl();
                        }
                    }
                    if (!TextUtils.isEmpty(playVoiceLocalUrl)) {
                        // Uses the sent-side animation and restores rc_ic_voice_sent when playback
                        // completes.
                        mVoiceButton.setImageResource(R.drawable.send_voice_play_animation);
                        ((AnimationDrawable) mVoiceButton.getDrawable()).start();
                        MediaPlayerManager.getInstance().playVoice(playVoiceLocalUrl, new MediaPlayerCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                mVoiceButton.setImageResource(R.drawable.rc_ic_voice_sent);
                            }
                        });
                    } else {
                        Toast.makeText(mContext, "文件已被损坏。", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            ImageView mAvatar = (ImageView) holer.getView(R.id.mAvatar);
            // Sent rows show the current user's avatar from AppUserInfo, with the default icon as
            // both placeholder and error image.
            GlideImageLoaderUtils.loadImage(mContext, mAvatar, AppUserInfo.getInstance().getAvatar(), R.drawable.user_avatar_default_icon
                    , R.drawable.user_avatar_default_icon);
            setTime(holer, chatBean, position);
        } catch (Exception e) {
            exception(e);
        }
    }

    /**
     * 绑定发送图片信息
     *
     * @param holer
     * @param chatBean
     * @param position
     */
    private void bindSendImageMessage(RecyclerViewHoler holer, ChatBean chatBean, int position) {
        try {
            // setImage fills in and wires up the picture; sent and received image rows differ only
            // in the avatar, the name and the time.
            setImage(holer, chatBean);
            ImageView mAvatar = (ImageView) holer.getView(R.id.mAvatar);
            GlideImageLoaderUtils.loadImage(mContext, mAvatar, AppUserInfo.getInstance().getAvatar(), R.drawable.user_avatar_default_icon
                    , R.drawable.user_avatar_default_icon);
            setTime(holer, chatBean, position);
        } catch (Exception e) {
            exception(e);
        }
    }

    /**
     * Picks the displayed image by priority. An existing local file comes first. With no local
     * path, the remote thumbnail is used, falling back to the full remote URL. With a local path
     * whose file is gone, the full remote URL is used.
     */
    private void setImage(RecyclerViewHoler holer, final ChatBean chatBean) {
        ImageView mItemImageView = (ImageView) holer.getView(R.id.mItemImageView);
        String imageUrl = chatBean.getLocalUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = chatBean.getRemoteThumburlUrl();
            imageUrl = TextUtils.isEmpty(imageUrl) ? chatBean.getRemoteUrl() : imageUrl;
            GlideImageLoaderUtils.loadImage(mContext, mItemImageView, imageUrl);
        } else {
            if (new File(imageUrl).exists()) {
                GlideImageLoaderUtils.loadImage(mContext, mItemImageView, new File(imageUrl));
            } else {
                GlideImageLoaderUtils.loadImage(mContext, mItemImageView, chatBean.getRemoteUrl());
            }
        }
        mItemImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PhotoWallActivity.class);
                ArrayList<String> listData = new ArrayList<>();
                // The viewer gets a one-item list under the listData extra. It prefers the
                // existing local file and otherwise uses the full remote URL, never the thumbnail.
                listData.add(TextUtils.isEmpty(chatBean.getLocalUrl()) || !new File(chatBean.getLocalUrl()).exists() ? chatBean.getRemoteUrl() : chatBean.getLocalUrl());
                intent.putStringArrayListExtra("listData", listData);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 绑定收到图片的信息
     *
     * @param holer
     * @param chatBean
     * @param position
     */
    private void bindReceiveImageMessage(RecyclerViewHoler holer, final ChatBean chatBean, int position) {
        try {
            setImage(holer, chatBean);
            // Same sender lookup and group-only name as the other received rows.
            ChatUserCacheBean userBean = ChatUserUtil.getUserBean(chatBean.getSendUuid());
            ImageView mAvatar = (ImageView) holer.getView(R.id.mAvatar);
            if (userBean != null) {
                GlideImageLoaderUtils.loadImage(mContext, mAvatar, userBean.getAvatar(), R.drawable.user_avatar_default_icon
                        , R.drawable.user_avatar_default_icon);
                holer.setText(R.id.sendMsgUserName, userBean.getNickName());
            } else {
                holer.setText(R.id.sendMsgUserName, "");
                GlideImageLoaderUtils.loadImage(mContext, mAvatar, R.drawable.default_user_avatar);
            }
            if (chatType == ChatType.GROUP.ordinal()) {
                holer.setVisible(R.id.sendMsgUserName);
            } else {
                holer.setGone(R.id.sendMsgUserName);
            }
            setTime(holer, chatBean, position);
        } catch (Exception e) {
            exception(e);
        }
    }

    /**
     * 绑定发送的文本message
     *
     * @param holer
     * @param chatBean
     * @param position
     */
    private void bindSendTxtMessage(RecyclerViewHoler holer, ChatBean chatBean, int position) {
        try {
            // EmojiManager turns the raw content into displayable text before it is set.
            holer.setText(R.id.mTxt, EmojiManager.getEmojiText(mContext, chatBean.getMsgContent()));
            ImageView mAvatar = (ImageView) holer.getView(R.id.mAvatar);
            GlideImageLoaderUtils.loadImage(mContext, mAvatar, AppUserInfo.getInstance().getAvatar(), R.drawable.user_avatar_default_icon
                    , R.drawable.user_avatar_default_icon);
            setTime(holer, chatBean, position);
        } catch (Exception e) {
            exception(e);
        }
    }

    /**
     * 绑定收到的文本message
     *
     * @param holer
     * @param chatBean
     * @param position
     */
    private void bindReceiveTxtMessage(RecyclerViewHoler holer, ChatBean chatBean, int position) {

        try {
            // mTxt is kept in a variable because its text color is set again at the end of the
            // method.
            TextView mTxt = (TextView) holer.getView(R.id.mTxt);
            mTxt.setText(EmojiManager.getEmojiText(mContext, chatBean.getMsgContent()));
            ChatUserCacheBean userBean = ChatUserUtil.getUserBean(chatBean.getSendUuid());
            ImageView mAvatar = (ImageView) holer.getView(R.id.mAvatar);
            if (userBean != null) {
                GlideImageLoaderUtils.loadImage(mContext, mAvatar, userBean.getAvatar(), R.drawable.user_avatar_default_icon
                        , R.drawable.user_avatar_default_icon);
                holer.setText(R.id.sendMsgUserName, userBean.getNickName());
            } else {
                holer.setText(R.id.sendMsgUserName, "");
                GlideImageLoaderUtils.loadImage(mContext, mAvatar, R.drawable.default_user_avatar);
            }
            if (chatType == ChatType.GROUP.ordinal()) {
                holer.setVisible(R.id.sendMsgUserName);
            } else {
                holer.setGone(R.id.sendMsgUserName);
            }
            setTime(holer, chatBean, position);

            // Only a received group message from sender id 00020005 whose content equals this
            // exact notice text is drawn in red. Every other row gets the normal chat color, set
            // explicitly because a reused holder may still be red.
            if (chatBean.getSendUserId().equals("00020005") && chatBean.getChatType() == ChatType.GROUP.ordinal()
                    && "提示信息：标签群组将于1个小时后解散".equals(chatBean.getMsgContent())) {
                mTxt.setTextColor(mContext.getResources().getColor(R.color.color_red_text));
            } else {
                mTxt.setTextColor(mContext.getResources().getColor(R.color.chat_txt_color));

            }
        } catch (Exception e) {
            exception(e);
        }

    }

    /**
     * 设置时间
     *
     * @param holer
     * @param chatBean
     * @param position
     * @throws Exception
     */
    private void setTime(RecyclerViewHoler holer, ChatBean chatBean, int position) throws Exception {

        // The first item always shows its time; later items show it only when more than TIME_DIFF
        // (300000 ms) has passed since the previous item. For example, 400000 ms after the
        // previous message the header shows, while exactly 300000 ms later it is hidden because
        // the test is strict.
        if (position == 0) {
            holer.setVisible(R.id.mTime)
                    .setText(R.id.mTime, simpleDateFormat.format(new Date(chatBean.getMsgTime())));
        } else {
            ChatBean lastChatBean = getItem(position - 1);
            // A negative difference, from items out of time order, also hides the header.
            long diff = chatBean.getMsgTime() - lastChatBean.getMsgTime();
            if (diff > TIME_DIFF) {
                holer.setVisible(R.id.mTime)
                        .setText(R.id.mTime, simpleDateFormat.format(new Date(chatBean.getMsgTime())));
            } else {
                holer.setGone(R.id.mTime);
            }
        }
    }

    public OnClickItemButtonListener getOnClickItemButtonListener() {
        return onClickItemButtonListener;
    }

    public void setOnClickItemButtonListener(OnClickItemButtonListener onClickItemButtonListener) {
        this.onClickItemButtonListener = onClickItemButtonListener;
    }

    /**
     * Callbacks raised from getView: onClickItemRoot for a tap on any row, and onClickItemAvatar,
     * with the bean, for a tap on a received row's avatar.
     */
    public interface OnClickItemButtonListener {
        void onClickItemRoot();
        void onClickItemContent();
        void onClickItemAvatar(ChatBean chatBean);
    }

}
