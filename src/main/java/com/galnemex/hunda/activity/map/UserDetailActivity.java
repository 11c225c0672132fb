/*
 * Shows another user's profile, chosen by the uuid extra, and lets the viewer act on it. queryData
 * asks MeProvider for the detail under the userDetail tag. onResponse fills in the name, username,
 * avatar and tags, then shows either the friend-request button or the send-message and
 * delete-friend buttons. Each request is told apart by its tag string, and only the detail request
 * hides the loading indicator in onEnd. Deleting a friend returns RESULT_OK with type
 * delete_friends and closes the screen; sending a message opens ChatActivity for a single chat.
 */
package com.galnemex.hunda.activity.map;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.AppBaseActivity;
import com.galnemex.hunda.activity.addressBook.ChatActivity;
import com.galnemex.hunda.bean.AppUserInfo;
import com.galnemex.hunda.bean.UserDetailBean;
import com.galnemex.hunda.bean.UserDetailTagBean;
import com.galnemex.hunda.httpProvider.MeProvider;
import com.galnemex.hunda.httpProvider.UserProvider;
import com.galnemex.hunda.util.GlideImageLoaderUtils;
import com.galnemex.hunda.util.chat.ChatType;

/**
 * 用户详情(extra uuid)：加为好友；是好友时发消息、删除好友(返回 type=delete_friends)
 */
public class UserDetailActivity extends AppBaseActivity implements View.OnClickListener {
    /**
     * Tags passed with each request and matched in onResponse and onEnd, so the three values must
     * stay distinct.
     */
    private static final String REQUEST_USER_DETAIL = "userDetail";
    private static final String REQUEST_SEND_CHAT_UP = "sendChatUp";
    private static final String REQUEST_DELETE_FRIEND = "deleteFriend";

    /**
     * Null if the extra is missing; it is passed as it is to every request.
     */
    private String uuid = null;
    /**
     * Null until the detail response arrives; the send-message branch reads the nickname from it.
     */
    private UserDetailBean userDetailBean = null;
    /**
     * Created in initViewFromXML and used by the chat-up and delete clicks.
     */
    private UserProvider userProvider = null;

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_user_detail;
    }

    @Override
    protected int bindTitleLayout() {
        return R.layout.title_base_app;
    }

    @Override
    public void initPageData() {
        uuid = getIntent().getStringExtra("uuid");
    }

    @Override
    public void initViewFromXML() {
        setTextById(R.id.titleTextView, "详细资料");
        userProvider = new UserProvider(this, this);
    }

    @Override
    public void settingUpListener() {
        findViewById(R.id.leftImageView).setOnClickListener(this);
        findViewById(R.id.mChatUpButton).setOnClickListener(this);
        findViewById(R.id.mSendMessageButton).setOnClickListener(this);
        findViewById(R.id.mDeleteFriendButton).setOnClickListener(this);
    }

    @Override
    public void queryData() {
        try {
            // The loading indicator shown here is dismissed only in onEnd, for this tag.
            showLoading();
            new MeProvider(this, this).queryUserMessage(REQUEST_USER_DETAIL, uuid);
        } catch (Exception e) {
            exception(e);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.leftImageView:
                    finish();
                    break;
                case R.id.mChatUpButton:
                    // The request text is 我是 followed by the current user's nickname.
                    userProvider.sendChatUp(REQUEST_SEND_CHAT_UP, uuid, "我是" + AppUserInfo.getInstance().getNickname());
                    break;
                case R.id.mSendMessageButton:
                    Intent intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("name", userDetailBean.getDetail().getNickname());
                    intent.putExtra("chatId", uuid);
                    // The chat type travels as the enum ordinal, so the receiver must map it back
                    // using the same ChatType order.
                    intent.putExtra("chatType", ChatType.SINGLE.ordinal());
                    startActivity(intent);
                    break;
                case R.id.mDeleteFriendButton:
                    userProvider.deleteFriend(REQUEST_DELETE_FRIEND, uuid);
                    break;
            }
        } catch (Exception e) {
            // Errors thrown by any click branch go to exception() rather than escaping the
            // listener.
            exception(e);
        }
    }

    @Override
    public void onResponse(String tag, Object response) {
        switch (tag) {
            case REQUEST_USER_DETAIL:
                userDetailBean = (UserDetailBean) response;
                // Without a detail block the page stays unfilled and the buttons keep their layout
                // state, though the bean is still stored.
                if (userDetailBean.getDetail() == null) {
                    return;
                }
                setTextById(R.id.mNickname, userDetailBean.getDetail().getNickname());
                setTextById(R.id.mUsername, "混搭号：" + userDetailBean.getDetail().getUsername());
                GlideImageLoaderUtils.loadImage(this, (ImageView) findViewById(R.id.userAvatar), userDetailBean.getDetail().getAvatar(), R.drawable.user_avatar_default_icon, R.drawable.user_avatar_default_icon);
                StringBuilder tags = new StringBuilder();
                if (userDetailBean.getTags() != null) {
                    for (UserDetailTagBean tagBean : userDetailBean.getTags()) {
                        // Tags are joined with two spaces, and the length check puts no separator
                        // before the first; for example, A, B, C become "A  B  C".
                        tags.append(tags.length() > 0 ? "  " : "").append(tagBean.getName());
                    }
                }
                setTextById(R.id.mTags, tags.toString());
                // On your own profile the request button is hidden even when the server reports no
                // friendship.
                boolean me = uuid != null && uuid.equals(AppUserInfo.getInstance().getUuid());
                boolean friend = userDetailBean.isFriend();
                // The request button shows only for non-friends other than yourself; the message
                // and delete buttons show only for friends.
                findViewById(R.id.mChatUpButton).setVisibility(me || friend ? View.GONE : View.VISIBLE);
                findViewById(R.id.mSendMessageButton).setVisibility(friend ? View.VISIBLE : View.GONE);
                findViewById(R.id.mDeleteFriendButton).setVisibility(friend ? View.VISIBLE : View.GONE);
                break;
            case REQUEST_SEND_CHAT_UP:
                showToast("好友请求已发送");
                break;
            case REQUEST_DELETE_FRIEND:
                // Tells the caller through the activity result that a friend was deleted.
                Intent intent = new Intent();
                intent.putExtra("type", "delete_friends");
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onEnd(String tag) {
        // Other requests show no loading, so only this tag dismisses it.
        if (REQUEST_USER_DETAIL.equals(tag)) {
            dismissLoading();
        }
    }
}
