/*
 * Runs one chat conversation, either with a single user or with a group, depending on chatType. It
 * shows stored history in a RecyclerView, loads older pages as the user scrolls up, and appends
 * messages that arrive through observer callbacks or history replies. Outgoing text, voice and
 * image messages are first saved to the local database and shown, then placed in pendingMessages.
 * They are sent one at a time: the messageSending flag blocks a second start, and each reply in
 * onResponse or onError polls the next message. Voice and image messages take two requests
 * (upload, then send), while text takes one. Leaving the screen goes through finishChatActivity,
 * which posts a read-time update and finishes the activity in onEnd.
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
 * 聊天界面  （好友、标签及群聊）
 */
public class GroupChatActivity extends AppBaseActivity implements ChatAdapter.OnClickItemButtonListener ,IMChatReceiveObserver,IMUserModifyObserver {

    /**
     * 请求好友报文代码
     */
    private static final int REQUEST_FRIENDS_MESSAGE = 0x001;

    /**
     * 上传图片
     */
    private static final String REQUEST_UPLOAD_IMAGE = "uploadImage";

    /**
     * 发送图片消息
     */
    private static final String REQUEST_SEND_IMAGE_MESSAGE = "sendImageMessage";

    /**
     * 上传语音文件
     */
    private static final String REQUEST_UPLOAD_FILE = "uploadFile";

    /**
     * 发送文字
     */
    private static final String REQUEST_SEND_MESSAGE = "sendMessage";

    /**
     * 发送语音消息
     */
    private static final String REQUEST_SEND_VOICE_MESSAGE  = "sendVoiceMessage";

    /**
     * 获取个人聊天记录
     */
    private static final String REQUEST_GET_SIGN_CHAT_HISTORY = "getSignChatHistory";

    /**
     * 获取群聊聊天记录
     */
    private static final String REQUEST_GET_GROUP_CHAT_HISTORY = "getGroupChatHistory";

    /**
     * 查询用户详情
     */
    private static final String QUERY_CHAT_USER_MESSAGE = "queryChatUserMessage:";

    /**
     * 更新已读时间
     */
    private static final String UPDATE_MESSAGE_READ_TIME = "updateMessageReadTime";

    /**
     * 聊天标题名称
     */
    private String name = null;

    /**
     * 会话id（对方用户id或群id）
     */
    private String id = null;

    /**
     * 聊天类型
     */
    private int chatType = 0;

    /**
     * 右边按钮
     */
    @BindView(R.id.rightImageView)
    ImageView rightImageView = null;

    /**
     * 聊天记录列表
     */
    @BindView(R.id.mListView)
    ChatListView mListView = null;

    /**
     * 聊天adapter
     */
    private ChatAdapter mAdapter = null;

    /**
     * 聊天输入区布局
     */
    @BindView(R.id.mChatInputFrameLayout)
    ChatInputFrameLayout mChatInputFrameLayout = null;

    /**
     * 聊天协议provider
     */
    private IMProvider imProvider = null;

    /**
     * 图片上传
     */
    private ChatUpdateImageProvider imageProvider = null;

    /**
     * 语音上传
     */
    private ChatUpdateFileProvider fileProvider = null;

    /**
     * Me协议
     */
    private MeProvider meProvider = null;

    /**
     * 待发送消息队列
     */
    private LinkedBlockingQueue<ChatBean> pendingMessages = new LinkedBlockingQueue();

    /**
     * 当前文件名
     */
    private String logFileName = null;

    /**
     * Created in initViewFromXML and dereferenced by queryData, so queryData must not run before
     * initViewFromXML.
     */
    private ChatHelp chatHelp = null;
    @Override
    public void initPageData() {
        super.initPageData();
        // These extras are read before the view setup; id is used as the session id for database
        // queries, for send requests and for filtering incoming messages.
        name = getIntent().getStringExtra("name");
        id = getIntent().getStringExtra("chatId");
        // chatType defaults to 0 when the extra is absent; it is compared against
        // ChatType.GROUP.ordinal() and ChatType.SINGLE.ordinal() throughout.
        chatType = getIntent().getIntExtra("chatType",0);
    }

    @Override
    public void initViewFromXML() {
        // Each observer registered here has a matching removeObserver call in onDestroy.
        MaiGeChat.getInstance().registerObserver(this);
        IMUserModify.getInstance().registerObserver(this);
        // Binding must happen before rightImageView, mListView and mChatInputFrameLayout are used
        // below; the unbinder is released in onDestroy.
        mUnbinder = ButterKnife.bind(this);

        //初始化provider
        imProvider = new IMProvider(this , this);
        imageProvider = new ChatUpdateImageProvider(this , this);
        fileProvider = new ChatUpdateFileProvider(this , this);
        meProvider = new MeProvider(this , this);

        setTextById(R.id.titleTextView,name);
        rightImageView.setImageResource(R.drawable.chat_user_detail_icon);
        setHidKeyDown(false);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChatAdapter(this,chatType);
        // Clicks on a message's avatar, root or content come back to this activity's
        // onClickItemAvatar, onClickItemRoot and onClickItemContent.
        mAdapter.setOnClickItemButtonListener(this);
        mListView.setAdapter(mAdapter);
        mChatInputFrameLayout.setActivity(this);
        //获取文件名
        Date date = new Date(System.currentTimeMillis());
        // The name is computed once, as a yyyy-MM-dd stamp plus ".log", so a screen left open past
        // midnight keeps appending to the first day's file.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        logFileName = simpleDateFormat.format(date) + ".log";
        chatHelp = new ChatHelp();
    }

    @Override
    public void queryData() {
        super.queryData();
        // Loads a page of messages older than the oldest one shown: getMinTime gives the lower
        // time bound, and the page is inserted at index 0 so older history sits above what is
        // already displayed.
        List<ChatBean> list = chatHelp.queryAllData(getMinTime(),chatType,id);
        if (list!=null && !list.isEmpty()){
            mAdapter.addAll(0,list);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取最小时间
     * @return
     */
    private long getMinTime(){
        // Relies on item 0 being the oldest message. With an empty adapter it uses the current
        // time, so the first query fetches the newest messages; once item 0 has time T, the next
        // call asks for messages older than T.
        return (mAdapter.getItemCount()<=0)?System.currentTimeMillis():mAdapter.getItem(0).getMsgTime();
    }

    @Override
    public void fillView() {
        super.fillView();
        try{
            // The check avoids scrolling to position -1 when nothing has been loaded.
            if (mAdapter.getItemCount() > 0){
                mListView.scrollToPosition(mAdapter.getItemCount()-1);
            }
        }catch (Exception e){
            exception(e);
        }
    }

    @Override
    public void settingUpListener() {
        super.settingUpListener();
        // Both send paths follow the same order: create the bean, save it, show it, scroll to the
        // bottom, enqueue it, then try to start sending. The row is therefore persisted with its
        // initial status before any network reply can update it by msgId.
        mChatInputFrameLayout.setOnClickSendButtonLisntener(new ChatInputFrameLayout.OnClickSendButtonLisntener() {
            @Override
            public void sendTxtMsg(String txt) {
                //发送文字消息
                try {
                    ChatBean chatBean = ChatUtil.createSendTxtMessage(id,txt,chatType);
                    AppDBManager.getInstance().saveChatBean(chatBean);
                    mAdapter.add(chatBean);
                    mAdapter.notifyDataSetChanged();
                    mListView.scrollToPosition(mAdapter.getItemCount() - 1);
                    // If a send is already running, startSendMultimediaMessage returns at once,
                    // and this message waits until the running request's reply polls it.
                    pendingMessages.add(chatBean);
                    startSendMultimediaMessage();
                }catch (Exception e){
                    exception(e);
                }
            }

            @Override
            public void sendVoiceMsg(String localUrl, int duration) {
                try {
                    ChatBean chatBean = ChatUtil.createSendVoiceMessage(id,localUrl,duration,chatType);
                    AppDBManager.getInstance().saveChatBean(chatBean);
                    mAdapter.add(chatBean);
                    mAdapter.notifyDataSetChanged();
                    mListView.scrollToPosition(mAdapter.getItemCount() - 1);
                    pendingMessages.add(chatBean);
                    // Only voice sends show the loading indicator; onEnd dismisses it when the
                    // send-voice request ends, and onError dismisses it on any failure.
                    showLoading();
                    startSendMultimediaMessage();
                }catch (Exception e){
                    exception(e);
                }
            }
        });

        mListView.setOnTouchListener(new ChatListView.OnTouchListener() {
            @Override
            public void onActionDown(MotionEvent event) {
                // A touch on the list closes both the soft keyboard and the input panel.
                mChatInputFrameLayout.hidSoftInput();
                mChatInputFrameLayout.hidPanel();
            }
        });

        mListView.setOnSizeChangedListener(new ChatListView.OnSizeChangedListener() {
            @Override
            public void onSizeShrink() {
                // When the list view reports that it has shrunk, it jumps back to the last message
                // so the newest entry stays visible.
                mListView.scrollToPosition(mAdapter.getItemCount() - 1);
            }

            @Override
            public void onSizeChange() {

            }

            @Override
            public void onSizeSpread() {

            }
        });
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState){
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        //拖动状态
                        mChatInputFrameLayout.hidSoftInput();
                        mChatInputFrameLayout.hidPanel();
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //滑动停止的状态
                        int firstPosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                        // When scrolling stops with position 0, 1 or 2 as the first fully visible
                        // item, the next older page is loaded. For example, a position of 5 loads
                        // nothing.
                        if (firstPosition < 3){
                            queryData();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @OnClick({R.id.leftImageView,R.id.rightImageView})
    public void onButtonClick(View view){
        switch (view.getId()){
            case R.id.leftImageView:
                //返回
                finishChatActivity();
                break;
            case R.id.rightImageView:
                //跳转到 用户详情或者标签详情
                if (chatType == ChatType.GROUP.ordinal()){
                    //跳转到标签
                    Intent intent = new Intent(this , CommunityLabelDetailActivity.class);
                    intent.putExtra("labelId",getIntent().getLongExtra("tagId",0));
                    startActivity(intent);
                }else {
                    //跳转到用户详情
                    Intent intent = new Intent(this , UserDetailActivity.class);
                    intent.putExtra("uuid",id);
                    startActivityForResult(intent,REQUEST_FRIENDS_MESSAGE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and data is read without a null check.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case REQUEST_FRIENDS_MESSAGE:
                    String type = data.getStringExtra("type");
                    if (!TextUtils.isEmpty(type)){
                        // A friend deletion is passed up to the caller with the deleted uuid. The
                        // screen then leaves through finishChatActivity, so the read-time update
                        // still runs.
                        if ("delete_friends".equals(type)){
                            //删除好友
                            Intent intent = new Intent();
                            intent.putExtra("type","delete_friends");
                            intent.putExtra("uuid",id);
                            setResult(RESULT_OK,intent);
                            finishChatActivity();
                        }
                    }
                    break;
                // This result carries selected image paths under selectImg. Each path becomes its
                // own image message, saved and enqueued in list order, so images are sent in the
                // order they were selected. The list is refreshed once after the loop.
                case 100:
                    //单张图片或者多张图片的返回
                    List<String> photoPathList = data.getStringArrayListExtra("selectImg");
                    if (photoPathList != null && !photoPathList.isEmpty()){
                        for (String path:photoPathList){
                            ChatBean chatBean = ChatUtil.createSendImageMessage(id,path,chatType);
                            AppDBManager.getInstance().saveChatBean(chatBean);
                            mAdapter.add(chatBean);
                            pendingMessages.add(chatBean);
                        }
                        mAdapter.notifyDataSetChanged();
                        mListView.scrollToPosition(mAdapter.getItemCount()-1);
                        startSendMultimediaMessage();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 标识：消息正在发送
     */
    private boolean messageSending = false;

    /**
     * 开始发送队列中的消息（文字、图片、语音）
     */
    private void startSendMultimediaMessage(){
        //判断当前是否有消息正在发送
        if (messageSending){
            //有消息正在发送，直接返回
            return;
        }else {
            //发送消息
            sendMultimediaMessage();
        }
    }

    /**
     * 当前正在发送消息的bean
     */
    private ChatBean sendingChatMessage = null;

    /**
     * 发送队列中的下一条消息
     */
    private void sendMultimediaMessage(){
        // This is the only place that takes messages off the queue. A null poll clears
        // messageSending and ends the chain. Otherwise the flag stays true until a reply or error
        // callback calls this method again. An exception also clears the flag, so a later send can
        // restart the chain.
        try {
            //取出队列中等待发送的消息
            sendingChatMessage = pendingMessages.poll();
            if (sendingChatMessage != null){
                //进行消息发送
                messageSending = true;
                // Any msgType other than "voice" or "image", including null, falls through to the
                // text branch. Each branch appends one line to the daily log file after issuing
                // its request.
                if ("voice".equals(sendingChatMessage.getMsgType())){
                    //发送的消息为语音，上传语音文件
                    fileProvider.uploadFile(REQUEST_UPLOAD_FILE, sendingChatMessage);
                    //记录发送的消息
                    FileUtils.saveStringToFile(Constant.APP_LOG_CACHE_ROOT_PATH,logFileName,"发送语音消息：" + sendingChatMessage.getVoiceLocalUrl() + "\n\n");

                }else if ("image".equals(sendingChatMessage.getMsgType())){
                    //发送的消息为图片，上传图片
                    imageProvider.uploadImage(REQUEST_UPLOAD_IMAGE, sendingChatMessage);
                    //记录发送的消息
                    FileUtils.saveStringToFile(Constant.APP_LOG_CACHE_ROOT_PATH,logFileName,"发送图片消息：" + sendingChatMessage.getLocalUrl()  + "\n\n");
                }else {
                    //发送文字消息
                    imProvider.sendMessage(REQUEST_SEND_MESSAGE,"text",id,sendingChatMessage,chatType);
                    //记录发送的消息
                    FileUtils.saveStringToFile(Constant.APP_LOG_CACHE_ROOT_PATH,logFileName,"发送文字消息：" + sendingChatMessage.getMsgContent() + "\n\n");
                }
            }else {
                //等待发送队列没有消息需要发送了
                messageSending = false;
            }
        }catch (Exception e){
            exception(e);
            messageSending = false;
        }
    }

    @Override
    public void onResponse(String requestName, Object object) {
        try {
            // User-detail requests carry a timestamp suffix, which makes each request name
            // distinct. For that reason they are matched by prefix here, before the exact-name
            // switch.
            if (requestName.startsWith(QUERY_CHAT_USER_MESSAGE)){
                //存储用户消息
                if (object != null){
                    // The five copied fields become the cache entry that onClickItemAvatar and
                    // startCahtActivity later read through ChatUserUtil.
                    UserDetailBean userDetailBean = (UserDetailBean) object;
                    ChatUserCacheBean userCacheBean = new ChatUserCacheBean();
                    userCacheBean.setAvatar(userDetailBean.getDetail().getAvatar());
                    userCacheBean.setNickName(userDetailBean.getDetail().getNickname());
                    userCacheBean.setUserName(userDetailBean.getDetail().getUsername());
                    userCacheBean.setTelnum(userDetailBean.getDetail().getTelnum());
                    userCacheBean.setUuid(userDetailBean.getDetail().getUuid());
                    ChatUserUtil.saveUserBean(userCacheBean);
                }
            }else {
                switch (requestName){
                    case REQUEST_SEND_MESSAGE:
                        //发送文字消息成功
                        ChatBean chatBean = (ChatBean) object;
                        //2：发送成功
                        chatBean.setSendStatus(2);
                        // The database row is updated by msgId, and the list refreshes to show the
                        // new status. The following sendMultimediaMessage call is what moves the
                        // queue on to the next message.
                        AppDBManager.getInstance().updateChatBeanByMsgId(chatBean);
                        mAdapter.notifyDataSetChanged();
                        sendMultimediaMessage();
                        break;
                    case REQUEST_UPLOAD_IMAGE:
                        //图片上传成功
                        imProvider.sendImageMessage(REQUEST_SEND_IMAGE_MESSAGE,"image",id,(ChatBean) object,chatType);
                        // The next queued message starts only after the REQUEST_SEND_IMAGE_MESSAGE
                        // reply, so sendingChatMessage stays the message being sent.
                        break;
                    // Voice works like images: the upload reply triggers the actual message send,
                    // and the queue moves on only after the REQUEST_SEND_VOICE_MESSAGE reply.
                    case REQUEST_UPLOAD_FILE:
                        //语音文件上传成功
                        imProvider.sendVoiceMessage(REQUEST_SEND_VOICE_MESSAGE,"voice",id,(ChatBean) object,chatType);
                        break;
                    // This case falls through, so image-send and voice-send replies share the
                    // success handling below.
                    case REQUEST_SEND_IMAGE_MESSAGE:
                        //发送多媒体消息之后的返回
                    case REQUEST_SEND_VOICE_MESSAGE:
                        ChatBean sentBean = (ChatBean) object;
                        //2：发送成功
                        sentBean.setSendStatus(2);
                        AppDBManager.getInstance().updateChatBeanByMsgId(sentBean);
                        mAdapter.notifyDataSetChanged();
                        sendMultimediaMessage();
                        break;
                    case REQUEST_GET_SIGN_CHAT_HISTORY:
                        // Single and group history replies are converted the same way.
                        serverMessageSwitchChatBean((ServerMessageCacheBean) object);
                        break;
                    case REQUEST_GET_GROUP_CHAT_HISTORY:
                        serverMessageSwitchChatBean((ServerMessageCacheBean) object);
                        break;
                    default:
                        break;
                }
            }
        }catch (Exception e){
            // Resetting the flag after a failed reply lets the next startSendMultimediaMessage
            // call restart polling.
            exception(e);
            messageSending = false;
        }
    }

    /**
     * 服务器消息转换为ChatBean
     * @param serverMessageCacheBean
     */
    private void serverMessageSwitchChatBean(ServerMessageCacheBean serverMessageCacheBean) throws Exception{
        // Each server item becomes a ChatBean, which is saved and appended to the end of the list.
        // msgTime is set to the time of conversion, not to a value from the server.
        List<ServerMessageCacheItemBean> list = serverMessageCacheBean.getMsgs();
        if (list != null && !list.isEmpty()){
            for (ServerMessageCacheItemBean itemBean:list){
                ChatBean chatBean = new ChatBean();
                chatBean.setMainUserUuid(AppUserInfo.getInstance().getUuid());
                chatBean.setChatType(chatType);
                chatBean.setSessionId(id);
                chatBean.setMsgid(itemBean.getMessageid());
                chatBean.setMsgTime(System.currentTimeMillis());
                // Direction comes from comparing the sender id with the logged-in uuid. A match
                // counts as SEND and records the own username and uuid; anything else counts as
                // RECEIVE and records the sender's id in both fields.
                if (!itemBean.getFromuserid().equals(AppUserInfo.getInstance().getUuid())){
                    //接收到对方的消息
                    chatBean.setMsgDirection(ChatDirection.RECEIVE.ordinal());
                    chatBean.setSendUserId(itemBean.getFromuserid());
                    chatBean.setSendUuid(itemBean.getFromuserid());
                }else {
                    chatBean.setMsgDirection(ChatDirection.SEND.ordinal());
                    chatBean.setSendUserId(AppUserInfo.getInstance().getUsername());
                    chatBean.setSendUuid(AppUserInfo.getInstance().getUuid());
                }
                String msgType = itemBean.getMsgtype();
                chatBean.setMsgType(msgType);
                // "text" and "TEXT" both keep the raw content. For images, the same imageurl fills
                // both the local and remote URL. Voice messages take their url and duration from
                // the JSON content. Any other type is saved with no content set.
                if (msgType.equals("text")){
                    chatBean.setMsgContent(itemBean.getMsgcontent());
                }else if (msgType.equals("image")){
                    String url = JsonUtils.getFiledData(itemBean.getMsgcontent(),"imageurl");
                    chatBean.setLocalUrl(url);
                    chatBean.setRemoteThumburlUrl(JsonUtils.getFiledData(itemBean.getMsgcontent(),"thumburl"));
                    chatBean.setRemoteUrl(url);
                }else if (msgType.equals("voice")){
                    chatBean.setVoiceRemoteUrl(JsonUtils.getFiledData(itemBean.getMsgcontent(),"voiceurl"));
                    chatBean.setDuration(JsonUtils.getIntFiledData(itemBean.getMsgcontent(),"duration"));
                }else if (msgType.equals("TEXT")){
                    chatBean.setMsgContent(itemBean.getMsgcontent());
                }
                AppDBManager.getInstance().saveChatBean(chatBean);
                mAdapter.add(chatBean);
                mAdapter.notifyDataSetChanged();
                mListView.scrollToPosition(mAdapter.getItemCount()-1);
                //判断当前用户信息是否过期,如果已经过期 则查询当前用户信息
                if (ChatUserUtil.userMessageIsInvalid(chatBean.getSendUuid())){
                    //当前用户信息已经过期
                    meProvider.queryUserMessage(QUERY_CHAT_USER_MESSAGE+System.currentTimeMillis(),chatBean.getSendUuid());
                }
            }
        }
    }

    @Override
    public void onError(String requestName, String errorCode, String errorMessage, String errorDetail) {
        // The loading indicator is dismissed for every error, not only for voice sends.
        dismissLoading();
        //发送消息失败
        if (requestName.equals(REQUEST_UPLOAD_IMAGE) || requestName.equals(REQUEST_SEND_IMAGE_MESSAGE) ||  requestName.equals(REQUEST_UPLOAD_FILE) || requestName.equals(REQUEST_SEND_MESSAGE) || requestName.equals(REQUEST_SEND_VOICE_MESSAGE)){
            if (sendingChatMessage!=null){
                //1：发送失败
                sendingChatMessage.setSendStatus(1);
            }
            AppDBManager.getInstance().updateChatBeanByMsgId(sendingChatMessage);
            mAdapter.notifyDataSetChanged();
            sendMultimediaMessage();
        }else {
            super.onError(requestName, errorCode, errorMessage, errorDetail);
        }

    }

    @Override
    public void onEnd(String requestName) {
        super.onEnd(requestName);
        // This is where the indicator shown in sendVoiceMsg is hidden after a successful send.
        if (requestName.equals(REQUEST_SEND_VOICE_MESSAGE)){
            dismissLoading();
        }
        // This is the second half of finishChatActivity: when the read-time request ends, the
        // optional single-chat jump runs and the screen closes.
        if (requestName.equals(UPDATE_MESSAGE_READ_TIME)){
            //跳转页面
            startCahtActivity();
            finish();
        }
    }

    @Override
    public void onClickItemAvatar(ChatBean chatBean) {
        // Looks up the sender in the user cache. If no entry exists, the user sees a toast and no
        // screen opens.
        String uuid = chatBean.getSendUuid();
        ChatUserCacheBean userCacheBean = ChatUserUtil.getUserBean(uuid);
        if (userCacheBean == null){
            //未获取到用户信息
            showToast("业务繁忙，请稍后重试！");
            return;
        }else {
            Intent intent = new Intent(this , UserDetailActivity.class);
            intent.putExtra("uuid",userCacheBean.getUuid());
            startActivity(intent);
        }
    }

    @Override
    public void onClickItemRoot() {
        //关闭键盘
        mChatInputFrameLayout.hidSoftInput();
    }

    @Override
    public void onClickItemContent() {

    }

    @Override
    public void onChatReceiveMessage(List<ChatBean> list) {
        // Only messages whose sessionId matches this chat's id are logged and appended; the rest
        // are ignored here. The list refreshes and scrolls once after the loop, even if no message
        // matched.
        if (list != null && !list.isEmpty()){
            for (ChatBean chatBean : list){
                if (chatBean.getSessionId().equals(id)){
                    if ("voice".equals(chatBean.getMsgType())){
                        FileUtils.saveStringToFile(Constant.APP_LOG_CACHE_ROOT_PATH,logFileName,"接收到需要显示的语音消息：" + chatBean.toString() + "\n\n");
                    }else if ("image".equals(chatBean.getMsgType())){
                        FileUtils.saveStringToFile(Constant.APP_LOG_CACHE_ROOT_PATH,logFileName,"接收到需要显示的图片消息：" + chatBean.toString() + "\n\n");
                    }else {
                        FileUtils.saveStringToFile(Constant.APP_LOG_CACHE_ROOT_PATH,logFileName,"接收到需要显示的文字消息：" + chatBean.toString() + "\n\n");
                    }
                    mAdapter.add(chatBean);
                }
            }
            mAdapter.notifyDataSetChanged();
            mListView.scrollToPosition(mAdapter.getItemCount()-1);
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Stops any audio that is playing when the screen goes into the background.
        MediaPlayerManager.getInstance().stop();
    }

    @Override
    protected void onDestroy() {
        // Teardown releases the view bindings, the input layout and both observers, then cancels
        // pending network requests by the same names used when they were issued.
        super.onDestroy();
        if (mUnbinder != null){
            mUnbinder.unbind();
        }
     if (mChatInputFrameLayout != null){
         mChatInputFrameLayout.onDestory();
     }
      MaiGeChat.getInstance().removeObserver(this);
      IMUserModify.getInstance().removeObserver(this);
      OkHttpClientManager.getInstance().cancel(REQUEST_SEND_MESSAGE,REQUEST_UPLOAD_IMAGE,REQUEST_SEND_IMAGE_MESSAGE,REQUEST_UPLOAD_FILE,REQUEST_SEND_VOICE_MESSAGE,REQUEST_GET_SIGN_CHAT_HISTORY,REQUEST_GET_GROUP_CHAT_HISTORY,QUERY_CHAT_USER_MESSAGE,UPDATE_MESSAGE_READ_TIME);
    }

    /**
     * 更新已读时间后退出界面
     */
    private void finishChatActivity(){
       // Exactly one of singleId and groupId is set, chosen by chatType. The screen finishes in
       // onEnd once the request ends. If the call throws right away, the same jump-and-finish
       // steps run here instead.
       showLoading();
       String singleId = null;
       String groupId = null;
       if (chatType == ChatType.GROUP.ordinal()){
           groupId = id;
       }else {
           singleId = id;
       }
       try {
           meProvider.updateMessageReadTime(UPDATE_MESSAGE_READ_TIME,singleId,groupId);
       }catch (Exception e){
           exception(e);
           startCahtActivity();
           finish();
       }
    }

    /**
     * 开启跳转聊天界面
     */
    private void startCahtActivity(){
        // Returns without navigating when onClickUser is null. Otherwise it opens a single chat
        // with the cached user who sent that message, then clears the field.
        if (onClickUser == null){
            return;
        }
        Intent intent = new Intent(this , ChatActivity.class);
        // bean is used without a null check, so this path depends on the sender already being in
        // the user cache.
        ChatUserCacheBean bean = ChatUserUtil.getUserBean(onClickUser.getSendUuid());
        intent.putExtra("name",bean.getNickName());
        intent.putExtra("chatId",bean.getUuid());
        intent.putExtra("chatType",ChatType.SINGLE.ordinal());
        startActivity(intent);
        onClickUser = null;
    }

    /**
     * 当前单击的user对象
     */
    private ChatBean onClickUser = null;


    @Override
    public void onUserModify(ChatUserCacheBean payload) {
        //刷新adapter
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            // The back key is consumed and sent through finishChatActivity, so the read-time
            // update runs before the screen closes.
            case KeyEvent.KEYCODE_BACK:
                finishChatActivity();
                return true;
            default:
                return super.onKeyDown(keyCode,event);
        }
    }

    @Override
    protected int bindContentLayout() {
        // Supplies the content and title layouts that the base activity inflates.
        return R.layout.activity_chat;
    }

    @Override
    protected int bindTitleLayout() {
        return R.layout.title_base_app;
    }
}
