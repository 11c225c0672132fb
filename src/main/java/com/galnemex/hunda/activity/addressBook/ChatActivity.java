/*
 * Shows one chat session, either single or group, named by the intent's chatId. It pages older
 * history out of the local database through ChatHelp as the user scrolls near the top, and appends
 * messages pushed by the chat observer. Each outgoing text, voice or image message is first saved
 * to the database and shown in the list, then placed on pendingMessages. The queue is sent one
 * message at a time: each success or error callback marks the in-flight message and polls the next
 * one. Leaving through back or the left button first posts the session's read time, and the
 * activity finishes only when that request ends.
 */
package com.galnemex.hunda.activity.addressBook;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnemex.hunda.Constant;
import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.AppBaseActivity;
import com.galnemex.hunda.activity.map.CommunityLabelDetailActivity;
import com.galnemex.hunda.activity.map.UserDetailActivity;
import com.galnemex.hunda.adapter.ChatAdapter;
import com.galnemex.hunda.bean.AppUserInfo;
import com.galnemex.hunda.bean.ChatBean;
import com.galnemex.hunda.bean.ChatUserCacheBean;
import com.galnemex.hunda.bean.ServerMessageCacheBean;
import com.galnemex.hunda.bean.ServerMessageCacheItemBean;
import com.galnemex.hunda.bean.UserDetailBean;
import com.galnemex.hunda.db.AppDBManager;
import com.galnemex.hunda.http.OkHttpClientManager;
import com.galnemex.hunda.httpProvider.ChatUpdateFileProvider;
import com.galnemex.hunda.httpProvider.ChatUpdateImageProvider;
import com.galnemex.hunda.httpProvider.IMProvider;
import com.galnemex.hunda.httpProvider.MeProvider;
import com.galnemex.hunda.listener.IMChatReceiveObserver;
import com.galnemex.hunda.listener.IMUserModifyObserver;
import com.galnemex.hunda.util.ChatHelp;
import com.galnemex.hunda.util.ChatUserUtil;
import com.galnemex.hunda.util.FileUtils;
import com.galnemex.hunda.util.IMUserModify;
import com.galnemex.hunda.util.JsonUtils;
import com.galnemex.hunda.util.MLog;
import com.galnemex.hunda.util.MaiGeChat;
import com.galnemex.hunda.util.MediaPlayerManager;
import com.galnemex.hunda.util.chat.ChatDirection;
import com.galnemex.hunda.util.chat.ChatType;
import com.galnemex.hunda.util.chat.ChatUtil;
import com.galnemex.hunda.widget.ChatInputFrameLayout;
import com.galnemex.hunda.widget.ChatListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Serves as the adapter's item click listener, the chat receive observer and the user modify
 * observer. Every request carries one of the action tags below, and onResponse, onError and onEnd
 * switch on that tag.
 */
public class ChatActivity extends AppBaseActivity implements ChatAdapter.OnClickItemButtonListener,
        IMChatReceiveObserver, IMUserModifyObserver {

    private String name = null;
    /**
     * Session id from the "chatId" extra. For a single chat it is also passed as "uuid" to
     * UserDetailActivity; for a group it becomes sessionGroupId when the read time is posted.
     */
    private String id = null;
    /**
     * Compared with ChatType.GROUP.ordinal() to choose group or single behaviour; it is 0 when the
     * intent has no "chatType" extra.
     */
    private int chatType = 0;

    @BindView(R.id.rightImageView)
    ImageView rightImageView = null;
    @BindView(R.id.mListView)
    ChatListView mListView = null;
    private ChatAdapter mAdapter = null;
    @BindView(R.id.mChatInputFrameLayout)
    ChatInputFrameLayout mChatInputFrameLayout = null;

    private IMProvider imProvider = null;
    private ChatUpdateImageProvider imageProvider = null;
    private ChatUpdateFileProvider fileProvider = null;
    private MeProvider meProvider = null;

    /**
     * Action tags for the provider requests; onDestroy cancels requests by these same tags.
     */
    private static final String REQUEST_SEND_MESSAGE = "sendMessage";
    private static final String REQUEST_UPLOAD_IMAGE = "uploadImage";
    private static final String REQUEST_SEND_IMAGE_MESSAGE = "sendImageMessage";
    private static final String REQUEST_UPLOAD_FILE = "uploadFile";
    private static final String REQUEST_SEND_VOICE_MESSAGE = "sendVoiceMessage";
    private static final String REQUEST_GET_SIGN_CHAT_HISTORY = "getSignChatHistory";
    private static final String REQUEST_GET_GROUP_CHAT_HISTORY = "getGroupChatHistory";
    /**
     * The trailing colon marks a prefix: each user info query appends a timestamp to it, so
     * onResponse matches it with startsWith.
     */
    private static final String QUERY_CHAT_USER_MESSAGE = "queryChatUserMessage:";
    private static final String UPDATE_MESSAGE_READ_TIME = "updateMessageReadTime";

    /**
     * Request code for UserDetailActivity, whose result can report that the friend was deleted.
     */
    private static final int REQUEST_FRIENDS_MESSAGE = 1;

    /**
     * FIFO of messages already saved and shown but not yet sent; sendMultimediaMessage polls its
     * head.
     */
    private LinkedBlockingQueue<ChatBean> pendingMessages = new LinkedBlockingQueue<>();

    /**
     * Daily log file name, the current local date as year-month-day plus ".log", built once in
     * initViewFromXML.
     */
    private String logFileName = null;
    private ChatHelp chatHelp = null;

    @Override
    public void initPageData() {
        // Runs before the views are set up, so name, id and chatType are ready when
        // initViewFromXML uses them.
        super.initPageData();
        name = getIntent().getStringExtra("name");
        id = getIntent().getStringExtra("chatId");
        chatType = getIntent().getIntExtra("chatType", 0);
    }

    @Override
    public void initViewFromXML() {
        // Registers both observers; onDestroy removes them again.
        MaiGeChat.getInstance().registerObserver(this);
        IMUserModify.getInstance().registerObserver(this);
        mUnbinder = ButterKnife.bind(this);
        imProvider = new IMProvider(this, this);
        imageProvider = new ChatUpdateImageProvider(this, this);
        fileProvider = new ChatUpdateFileProvider(this, this);
        meProvider = new MeProvider(this, this);

        setTextById(R.id.titleTextView, name);
        rightImageView.setImageResource(R.drawable.chat_user_detail_icon);
        setHidKeyDown(false);

        mListView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives chatType at construction, so group and single chats are built
        // differently from the start.
        mAdapter = new ChatAdapter(this, chatType);
        mAdapter.setOnClickItemButtonListener(this);
        mListView.setAdapter(mAdapter);

        mChatInputFrameLayout.setActivity(this);

        // The date is computed only once, so a session that passes midnight keeps writing to the
        // first day's file.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String dateTime = format.format(new Date(System.currentTimeMillis()));
        logFileName = dateTime + ".log";
        chatHelp = new ChatHelp();
    }

    @Override
    public void queryData() {
        super.queryData();
        List<ChatBean> list = chatHelp.queryAllData(getMinTime(), chatType, id);
        if (list != null && !list.isEmpty()) {
            mAdapter.addAll(0, list);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With an empty list the bound is the current time, so the first load fetches the newest
     * stored messages. Otherwise it is the msgTime of item 0, the oldest message shown.
     */
    private long getMinTime() {
        return mAdapter.getItemCount() <= 0 ? System.currentTimeMillis() : mAdapter.getItem(0).getMsgTime();
    }

    @Override
    public void fillView() {
        super.fillView();
        try {
            if (mAdapter.getItemCount() > 0) {
                mListView.scrollToPosition(mAdapter.getItemCount() - 1);
            }
        } catch (Exception e) {
            exception(e);
        }
    }

    @Override
    public void settingUpListener() {
        super.settingUpListener();
        // Both send paths follow the same order: save to the database, add to the list and scroll,
        // queue, then start sending. The database row therefore exists before any provider
        // callback updates it by msgId.
        mChatInputFrameLayout.setOnClickSendButtonLisntener(new ChatInputFrameLayout.OnClickSendButtonLisntener() {
            @Override
            public void sendTxtMsg(String txt) {
                try {
                    ChatBean chatBean = ChatUtil.createSendTxtMessage(id, txt, chatType);
                    AppDBManager.getInstance().saveChatBean(chatBean);
                    mAdapter.add(chatBean);
                    mAdapter.notifyDataSetChanged();
                    mListView.scrollToPosition(mAdapter.getItemCount() - 1);
                    pendingMessages.add(chatBean);
                    startSendMultimediaMessage();
                } catch (Exception e) {
                    exception(e);
                }
            }

            @Override
            public void sendVoiceMsg(String tmpPath, int duration) {
                try {
                    ChatBean chatBean = ChatUtil.createSendVoiceMessage(id, tmpPath, duration, chatType);
                    MLog.e("yyg", "保存语音文件大本地[1]：" + chatBean.toString());
                    // saveChatBean is called inside this log statement, so removing the log line
                    // would also drop the database save for voice messages.
                    MLog.e("yyg", "保存语音文件大本地[2]：" + AppDBManager.getInstance().saveChatBean(chatBean));
                    mAdapter.add(chatBean);
                    mAdapter.notifyDataSetChanged();
                    mListView.scrollToPosition(mAdapter.getItemCount() - 1);
                    pendingMessages.add(chatBean);
                    // This loading indicator is dismissed in onEnd for REQUEST_SEND_VOICE_MESSAGE,
                    // or in onError.
                    showLoading();
                    startSendMultimediaMessage();
                } catch (Exception e) {
                    exception(e);
                }
            }
        });

        // A touch-down on the list closes both the soft keyboard and the input panel.
        mListView.setOnTouchListener(new ChatListView.OnTouchListener() {
            @Override
            public void onActionDown(MotionEvent ev) {
                mChatInputFrameLayout.hidSoftInput();
                mChatInputFrameLayout.hidPanel();
            }
        });

        mListView.setOnSizeChangedListener(new ChatListView.OnSizeChangedListener() {
            @Override
            public void onSizeChange() {

            }

            @Override
            public void onSizeSpread() {

            }

            @Override
            public void onSizeShrink() {
                // Keeps the newest message in view whenever the list reports that it has shrunk.
                mListView.scrollToPosition(mAdapter.getItemCount() - 1);
            }
        });

        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mChatInputFrameLayout.hidSoftInput();
                    mChatInputFrameLayout.hidPanel();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When the scroll stops with position 0, 1 or 2 as the first fully visible
                    // item, the next older page is loaded. A value of -1, meaning no item is fully
                    // visible, also passes this check.
                    int firstCompletelyVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    if (firstCompletelyVisibleItemPosition < 3) {
                        queryData();
                    }
                }
            }
        });
    }

    @OnClick({R.id.leftImageView, R.id.rightImageView})
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.leftImageView:
                finishChatActivity();
                break;

            case R.id.rightImageView:
                if (chatType == ChatType.GROUP.ordinal()) {
                    Intent intent = new Intent(this, CommunityLabelDetailActivity.class);
                    // The label id comes from the "tagId" extra and is 0 when that extra is
                    // absent.
                    intent.putExtra("labelId", getIntent().getLongExtra("tagId", 0));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, UserDetailActivity.class);
                    intent.putExtra("uuid", id);
                    startActivityForResult(intent, REQUEST_FRIENDS_MESSAGE);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_FRIENDS_MESSAGE:
                    String type = data.getStringExtra("type");
                    // When the user detail screen reports "delete_friends", the result is passed
                    // on to this activity's caller together with the session id, and the activity
                    // then leaves through the read-time path.
                    if (!TextUtils.isEmpty(type) && "delete_friends".equals(type)) {
                        Intent intent = new Intent();
                        intent.putExtra("type", "delete_friends");
                        intent.putExtra("uuid", id);
                        setResult(RESULT_OK, intent);
                        finishChatActivity();
                    }
                    break;
                case 100:
                    // Results under request code 100 carry a "selectImg" string list. Each entry
                    // becomes an image message, saved, shown and queued in list order, with a
                    // single refresh and scroll after the loop.
                    List<String> selectImgList = data.getStringArrayListExtra("selectImg");
                    if (selectImgList == null || selectImgList.isEmpty()) {
                        break;
                    }
                    for (String imgURL : selectImgList) {
                        ChatBean chatBean = ChatUtil.createSendImageMessage(id, imgURL, chatType);
                        AppDBManager.getInstance().saveChatBean(chatBean);
                        mAdapter.add(chatBean);
                        pendingMessages.add(chatBean);
                    }
                    mAdapter.notifyDataSetChanged();
                    mListView.scrollToPosition(mAdapter.getItemCount() - 1);
                    startSendMultimediaMessage();
                    break;
            }
        }
    }

    private void startSendMultimediaMessage() {
        // While a message is in flight, this does nothing. Newly queued messages are still sent,
        // because each completed send polls the queue again.
        if (!messageSending) {
            sendMultimediaMessage();
        }
    }

    /**
     * Takes the head of pendingMessages and sends it through the provider for its type. Voice goes
     * to fileProvider, image goes to imageProvider, and anything else goes to imProvider as
     * "text". An empty queue clears messageSending so the next startSendMultimediaMessage call
     * starts a new run. On an exception the current message is dropped from the pipeline and
     * messageSending is cleared.
     */
    private void sendMultimediaMessage() {
        try {
            // poll does not block and returns null on an empty queue, which ends the run.
            sendingChatMessage = pendingMessages.poll();
            if (sendingChatMessage != null) {
                // The flag is set before the provider call so that a callback or a new start
                // during the request sees the pipeline as busy.
                messageSending = true;
                if ("voice".equals(sendingChatMessage.getMsgType())) {
                    fileProvider.uploadFile(REQUEST_UPLOAD_FILE, sendingChatMessage);
                    FileUtils.saveStringToFile(Constant.APP_LOG_CACHE_ROOT_PATH, logFileName, "发送语音消息：" + sendingChatMessage.getVoiceLocalUrl() + "\n\n");
                } else if ("image".equals(sendingChatMessage.getMsgType())) {
                    imageProvider.uploadImage(REQUEST_UPLOAD_IMAGE, sendingChatMessage);
                    FileUtils.saveStringToFile(Constant.APP_LOG_CACHE_ROOT_PATH, logFileName, "发送图片消息：" + sendingChatMessage.getLocalUrl() + "\n\n");
                } else {
                    imProvider.sendMessage(REQUEST_SEND_MESSAGE, "text", id, sendingChatMessage, chatType);
                    FileUtils.saveStringToFile(Constant.APP_LOG_CACHE_ROOT_PATH, logFileName, "发送文字消息：" + sendingChatMessage.getMsgContent() + "\n\n");
                }
            } else {
                messageSending = false;
            }
        } catch (Exception e) {
            /* 发送消息异常结束 */
            exception(e);
            messageSending = false;
        }
    }

    @Override
    public void onResponse(String action, Object responseObject) {
        try {
            if (action.startsWith(QUERY_CHAT_USER_MESSAGE)) {
                if (responseObject != null) {
                    // Copies the fetched user's avatar, names, phone number and uuid into the
                    // local user cache used for chat rows.
                    UserDetailBean userDetailBean = (UserDetailBean) responseObject;
                    ChatUserCacheBean bean = new ChatUserCacheBean();
                    bean.setAvatar(userDetailBean.getDetail().getAvatar());
                    bean.setNickName(userDetailBean.getDetail().getNickname());
                    bean.setUserName(userDetailBean.getDetail().getUsername());
                    bean.setTelnum(userDetailBean.getDetail().getTelnum());
                    bean.setUuid(userDetailBean.getDetail().getUuid());
                    ChatUserUtil.saveUserBean(bean);
                }
            } else {
                switch (action) {
                    case REQUEST_SEND_MESSAGE:
                        ChatBean chatBean = (ChatBean) responseObject;
                        // Status 2 is the value written on success; onError writes 1 for a
                        // failure.
                        chatBean.setSendStatus(2);
                        AppDBManager.getInstance().updateChatBeanByMsgId(chatBean);
                        mAdapter.notifyDataSetChanged();
                        // Polls the next queued message. When the queue is empty, this clears
                        // messageSending.
                        sendMultimediaMessage();
                        break;
                    // Once the image upload completes, the image message itself is sent. The next
                    // queued message starts after REQUEST_SEND_IMAGE_MESSAGE completes, so only one
                    // send is in flight and sendingChatMessage is the one being sent.
                    case REQUEST_UPLOAD_IMAGE:
                        imProvider.sendImageMessage(REQUEST_SEND_IMAGE_MESSAGE, "image", id, (ChatBean) responseObject, chatType);
                        break;
                    case REQUEST_UPLOAD_FILE:
                        // A voice message also takes two requests: the file upload returns the
                        // bean, which is then sent as a "voice" message.
                        imProvider.sendVoiceMessage(REQUEST_SEND_VOICE_MESSAGE, "voice", id, (ChatBean) responseObject, chatType);
                        break;
                    case REQUEST_SEND_VOICE_MESSAGE:
                    case REQUEST_SEND_IMAGE_MESSAGE:
                        // Only a ChatBean response marks the message as sent and moves on to the
                        // next queued message.
                        if (responseObject instanceof ChatBean) {
                            ChatBean sentBean = (ChatBean) responseObject;
                            sentBean.setSendStatus(2);
                            AppDBManager.getInstance().updateChatBeanByMsgId(sentBean);
                            mAdapter.notifyDataSetChanged();
                            sendMultimediaMessage();
                        }
                        break;
                    case REQUEST_GET_SIGN_CHAT_HISTORY:
                        // Single-chat and group history responses go through the same conversion.
                        serverMessageSwitchChatBean((ServerMessageCacheBean) responseObject);
                        break;
                    case REQUEST_GET_GROUP_CHAT_HISTORY:
                        serverMessageSwitchChatBean((ServerMessageCacheBean) responseObject);
                        break;
                }

            }
        } catch (Exception e) {
            exception(e);
            messageSending = false;
        }
    }

    /**
     * The message whose requests are in flight; onError marks this bean as failed.
     */
    private ChatBean sendingChatMessage = null;
    /**
     * True from the first successful poll until the queue runs empty or an exception occurs.
     */
    private boolean messageSending = false;

    /**
     * Converts server history items into ChatBeans owned by the current user, saves each one and
     * appends it to the end of the list. An item sent by the current user is stored as SEND, and
     * any other sender is stored as RECEIVE. A null or empty msgs list adds nothing.
     */
    private void serverMessageSwitchChatBean(ServerMessageCacheBean serverMessageCacheBean) throws Exception {
        List<ServerMessageCacheItemBean> msgs = serverMessageCacheBean.getMsgs();
        if (msgs == null || msgs.isEmpty()) {
            return;
        }
        for (ServerMessageCacheItemBean serverMessageCacheItemBean : msgs) {
            ChatBean chatBean = new ChatBean();
            chatBean.setMainUserUuid(AppUserInfo.getInstance().getUuid());
            chatBean.setChatType(chatType);
            chatBean.setSessionId(id);
            chatBean.setMsgid(serverMessageCacheItemBean.getMessageid());
            chatBean.setMsgTime(serverMessageCacheItemBean.getCreatetime());
            if (!serverMessageCacheItemBean.getFromuserid().equals(AppUserInfo.getInstance().getUuid())) {
                chatBean.setMsgDirection(ChatDirection.RECEIVE.ordinal());
                // For a received message, both the send user id and the send uuid are set to the
                // server's fromuserid; for a sent message they come from the logged-in user's
                // username and uuid.
                chatBean.setSendUserId(serverMessageCacheItemBean.getFromuserid());
                chatBean.setSendUuid(serverMessageCacheItemBean.getFromuserid());
            } else {
                chatBean.setMsgDirection(ChatDirection.SEND.ordinal());
                chatBean.setSendUserId(AppUserInfo.getInstance().getUsername());
                chatBean.setSendUuid(AppUserInfo.getInstance().getUuid());
            }
            // A text item keeps msgcontent as is. For image and voice items, msgcontent is JSON
            // whose fields are read one by one. Any other type keeps only the id, time, direction
            // and sender.
            String msgType = serverMessageCacheItemBean.getMsgtype();
            chatBean.setMsgType(msgType);
            if (msgType.equals("text")) {
                /* 文字消息 */
                chatBean.setMsgContent(serverMessageCacheItemBean.getMsgcontent());
            } else if (msgType.equals("image")) {
                /* 图片消息 */
                String imageUrl = JsonUtils.getFiledData(serverMessageCacheItemBean.getMsgcontent(), "imageurl");
                // The "imageurl" field serves as both the local and the remote URL, and "thumburl"
                // is stored as the remote thumbnail.
                chatBean.setLocalUrl(imageUrl);

                chatBean.setRemoteThumburlUrl(JsonUtils.getFiledData(serverMessageCacheItemBean.getMsgcontent(), "thumburl"));

                chatBean.setRemoteUrl(imageUrl);

            } else if (msgType.equals("voice")) {
                /* 语音消息 */
                chatBean.setVoiceRemoteUrl(JsonUtils.getFiledData(serverMessageCacheItemBean.getMsgcontent(), "voiceurl"));
                // The voice duration is read as an int from the "duration" field of the same JSON
                // content.
                chatBean.setDuration(JsonUtils.getIntFiledData(serverMessageCacheItemBean.getMsgcontent(), "duration"));

            } else if (msgType.equals("TEXT")) {
                chatBean.setMsgContent(serverMessageCacheItemBean.getMsgcontent());
            }
            AppDBManager.getInstance().saveChatBean(chatBean);
            mAdapter.add(chatBean);
            // The refresh and scroll run once per item, not once per batch.
            mAdapter.notifyDataSetChanged();
            mListView.scrollToPosition(mAdapter.getItemCount() - 1);
            /* 判断是否需要更新用户信息 */
            if (ChatUserUtil.userMessageIsInvalid(chatBean.getSendUuid())) {
                meProvider.queryUserMessage((QUERY_CHAT_USER_MESSAGE + System.currentTimeMillis()), chatBean.getSendUuid());
            }
        }
    }

    @Override
    public void onError(String action, String errorCode, String errorMessage, String extra) {
        dismissLoading();
        if (action.equals(REQUEST_UPLOAD_IMAGE) || action.equals(REQUEST_SEND_IMAGE_MESSAGE) || action.equals(REQUEST_UPLOAD_FILE)
                || action.equals(REQUEST_SEND_MESSAGE) || action.equals(REQUEST_SEND_VOICE_MESSAGE)) {
            sendingChatMessage.setSendStatus(1);
            AppDBManager.getInstance().updateChatBeanByMsgId(sendingChatMessage);
            mAdapter.notifyDataSetChanged();
            sendMultimediaMessage();
        } else {
            super.onError(action, errorCode, errorMessage, extra);
        }
    }

    @Override
    public void onEnd(String action) {
        super.onEnd(action);
        // Closes the indicator opened in sendVoiceMsg once the voice send ends.
        if (action.equals(REQUEST_SEND_VOICE_MESSAGE)) {
            dismissLoading();
        }
        // This is where finishChatActivity completes: the activity finishes once the read-time
        // request ends.
        if (action.equals(UPDATE_MESSAGE_READ_TIME)) {
            finish();
        }
    }

    @Override
    public void onClickItemRoot() {
        // Tapping a message row closes the soft keyboard.
        mChatInputFrameLayout.hidSoftInput();
    }

    @Override
    public void onClickItemAvatar(ChatBean itemBean) {

    }

    @Override
    public void onClickItemContent() {

    }

    @Override
    public void onChatReceiveMessage(List<ChatBean> chatBeanList) {
        if (chatBeanList == null || chatBeanList.isEmpty()) {
            return;
        }
        for (ChatBean chatBean : chatBeanList) {
            if (chatBean.getSessionId().equals(id)) {
                if ("voice".equals(chatBean.getMsgType())) {
                    FileUtils.saveStringToFile(Constant.APP_LOG_CACHE_ROOT_PATH, logFileName, "接收到需要显示的语音消息：" + chatBean.toString() + "\n\n");
                } else if ("image".equals(chatBean.getMsgType())) {
                    FileUtils.saveStringToFile(Constant.APP_LOG_CACHE_ROOT_PATH, logFileName, "接收到需要显示的图片消息：" + chatBean.toString() + "\n\n");
                } else {
                    FileUtils.saveStringToFile(Constant.APP_LOG_CACHE_ROOT_PATH, logFileName, "接收到需要显示的文字消息：" + chatBean.toString() + "\n\n");
                }
                mAdapter.add(chatBean);
            }
        }
        mAdapter.notifyDataSetChanged();
        mListView.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_chat;
    }

    @Override
    protected int bindTitleLayout() {
        return R.layout.title_base_app;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any voice playback when the screen leaves the foreground.
        MediaPlayerManager.getInstance().stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (mChatInputFrameLayout != null) {
            mChatInputFrameLayout.onDestory();
        }
        MaiGeChat.getInstance().removeObserver(this);
        IMUserModify.getInstance().removeObserver(this);
        OkHttpClientManager.getInstance().cancel(REQUEST_SEND_MESSAGE, REQUEST_UPLOAD_IMAGE, REQUEST_SEND_IMAGE_MESSAGE,
                REQUEST_UPLOAD_FILE, REQUEST_SEND_VOICE_MESSAGE, REQUEST_GET_SIGN_CHAT_HISTORY, REQUEST_GET_GROUP_CHAT_HISTORY,
                QUERY_CHAT_USER_MESSAGE, UPDATE_MESSAGE_READ_TIME);
    }

    private void finishChatActivity() {
        // Posts the read time with the id in sessionGroupId for a group and in sid otherwise,
        // leaving the other null. The loading indicator stays visible until onEnd finishes the
        // activity. If the call throws, the activity finishes right away.
        showLoading();
        String sid = null;
        String sessionGroupId = null;
        if (chatType == ChatType.GROUP.ordinal()) {
            sessionGroupId = id;
        } else {
            sid = id;
        }
        try {
            meProvider.updateMessageReadTime(UPDATE_MESSAGE_READ_TIME, sid, sessionGroupId);
        } catch (Exception e) {
            exception(e);
            finish();
        }
    }

    @Override
    public void onUserModify(ChatUserCacheBean chatUserCacheBean) {
        // The refresh is posted with runOnUiThread so that the adapter is changed only on the main
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through finishChatActivity, so the read time is posted
        // before the activity closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishChatActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
