/*
 * Long-polls the IM server on behalf of one logged-in user. start cancels any in-flight requests
 * that use the two shared tags and then sends the connection request. From then on, every response
 * triggers the next receive request. A request that fails to send, or an error reply, schedules a
 * reconnect after RETRY_DELAY.
 */
package com.galnemex.hunda.util.chat;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.galnemex.hunda.bean.AppUserInfo;
import com.galnemex.hunda.bean.ChatBean;
import com.galnemex.hunda.bean.ChatUserCacheBean;
import com.galnemex.hunda.bean.IMConnectionBean;
import com.galnemex.hunda.bean.ReceiveMessageBean;
import com.galnemex.hunda.bean.ReceiveMessageItemBean;
import com.galnemex.hunda.db.AppDBManager;
import com.galnemex.hunda.http.OkHttpClientManager;
import com.galnemex.hunda.httpProvider.IMProvider;
import com.galnemex.hunda.listener.RequestListener;
import com.galnemex.hunda.util.ChatUserUtil;
import com.galnemex.hunda.util.MaiGeChat;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息接收：登录后由主界面开启。建立连接(messaging/buildconnection)后循环请求 messaging/receive，
 * 每轮返回的 time 作为下一轮的起点；收到的消息转为 ChatBean，存入本地缓存并交给 MaiGeChat。
 * 请求出错时稍后重新建立连接；换了用户或退出登录后结束。
 */
public class IMReceiveLoop implements RequestListener {
    /**
     * Request tags: responses are told apart by them, and OkHttpClientManager cancels requests by
     * them.
     */
    private static final String REQUEST_IM_CONNECTION = "imConnection";
    private static final String REQUEST_RECEIVE_MESSAGE = "receiveMessage";
    /**
     * Milliseconds to wait between a failure and the next connection attempt.
     */
    private static final long RETRY_DELAY = 3000;

    private IMProvider imProvider = null;
    /**
     * Tied to the Looper of the thread that builds the loop; delayed reconnects run on that
     * thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Server cursor. It is null before the first connection, then taken from each connection
     * response and from each non-empty receive time. A reconnect sends the last value, so
     * receiving resumes where it stopped.
     */
    private String time = null;
    private boolean running = false;
    /**
     * 开启时登录的用户：换了用户或退出登录后循环结束
     */
    private String uuid = null;

    private Runnable connect = new Runnable() {
        @Override
        public void run() {
            try {
                // An empty string is sent while no time is known yet.
                imProvider.imConnection(REQUEST_IM_CONNECTION, time == null ? "" : time);
            } catch (Exception e) {
                e.printStackTrace();
                // A request that cannot be sent is handled the same way as an error reply.
                retry();
            }
        }
    };

    public IMReceiveLoop(Context context) {
        imProvider = new IMProvider(context, this);
    }

    public void start() {
        // A second start while running does nothing. After stop or a logout, start begins again
        // with the current user's uuid.
        if (!running) {
            running = true;
            uuid = AppUserInfo.getInstance().getUuid();
            // 同名的请求还在进行时新请求会被拒绝：接收由最新开启的循环接管
            OkHttpClientManager.getInstance().cancel(REQUEST_IM_CONNECTION, REQUEST_RECEIVE_MESSAGE);
            // The first connection runs immediately on the caller's thread instead of going
            // through mHandler.
            connect.run();
        }
    }

    public void stop() {
        // Clearing running makes any response that still arrives end the loop at the loggedIn
        // check.
        running = false;
        mHandler.removeCallbacks(connect);
        OkHttpClientManager.getInstance().cancel(REQUEST_IM_CONNECTION, REQUEST_RECEIVE_MESSAGE);
    }

    private void receive() {
        try {
            imProvider.receiveMessage(REQUEST_RECEIVE_MESSAGE, time);
        } catch (Exception e) {
            e.printStackTrace();
            retry();
        }
    }

    /**
     * 开启时的用户仍然登录着
     */
    private boolean loggedIn() {
        // running is folded into the result, so after a logout or a change of user the flag stays
        // false, and a later login needs start to be called again.
        running = running && AppUserInfo.getInstance().isLogin() && TextUtils.equals(uuid, AppUserInfo.getInstance().getUuid());
        return running;
    }

    private void retry() {
        if (loggedIn()) {
            // Reconnects rather than receiving again, keeping time, so the next connection request
            // passes the last cursor.
            mHandler.postDelayed(connect, RETRY_DELAY);
        }
    }

    @Override
    public void onResponse(String tag, Object response) {
        if (!loggedIn()) {
            return;
        }
        if (REQUEST_IM_CONNECTION.equals(tag)) {
            // A connection response replaces time with whatever the server returned.
            time = ((IMConnectionBean) response).getTime();
        } else if (REQUEST_RECEIVE_MESSAGE.equals(tag)) {
            ReceiveMessageBean bean = (ReceiveMessageBean) response;
            // An empty receive time keeps the previous cursor.
            if (!TextUtils.isEmpty(bean.getTime())) {
                time = bean.getTime();
            }
            deliver(bean.getMsgs());
        }
        // Responses for both tags end by requesting the next batch, which keeps the loop running
        // without a timer.
        receive();
    }

    /**
     * 新消息存入缓存（已存的消息id跳过）并通知观察者；发送者存入聊天用户缓存
     */
    private void deliver(List<ReceiveMessageItemBean> msgs) {
        if (msgs == null || msgs.isEmpty()) {
            return;
        }
        List<ChatBean> list = new ArrayList<>();
        for (ReceiveMessageItemBean item : msgs) {
            if (item.getFromuser() != null) {
                ChatUserCacheBean user = new ChatUserCacheBean();
                user.setUuid(item.getFromuser().getUuid());
                user.setNickName(item.getFromuser().getNickname());
                user.setAvatar(item.getFromuser().getAvatar());
                user.setUserName(item.getFromuser().getUsername());
                user.setUpdateTime(System.currentTimeMillis());
                ChatUserUtil.saveUserBean(user);
            }
            ChatBean chatBean = new ChatBean();
            chatBean.setMainUserUuid(AppUserInfo.getInstance().getUuid());
            // A missing group id means a one-to-one chat keyed by the sender's id; otherwise the
            // session is the group.
            if (TextUtils.isEmpty(item.getGroupid())) {
                chatBean.setChatType(ChatType.SINGLE.ordinal());
                chatBean.setSessionId(item.getFromuserid());
            } else {
                chatBean.setChatType(ChatType.GROUP.ordinal());
                chatBean.setSessionId(item.getGroupid());
            }
            chatBean.setSendUserId(item.getFromuserid());
            chatBean.setSendUuid(item.getFromuserid());
            chatBean.setMsgid(item.getMsgid());
            chatBean.setMsgTime(item.getSendtime());
            chatBean.setMsgType(item.getMsgtype());
            chatBean.setMsgDirection(ChatDirection.RECEIVE.ordinal());
            // Status 2 is the success state in ChatUtil's numbering, since a received message
            // needs no sending.
            chatBean.setSendStatus(2);
            // An image or voice message that lacks its payload object falls through to the text
            // branch and keeps only its content.
            if ("image".equals(item.getMsgtype()) && item.getImage() != null) {
                chatBean.setRemoteUrl(item.getImage().getImageurl());
                chatBean.setRemoteThumburlUrl(item.getImage().getThumburl());
            } else if ("voice".equals(item.getMsgtype()) && item.getVoice() != null) {
                chatBean.setVoiceRemoteUrl(item.getVoice().getVoiceurl());
                chatBean.setDuration(item.getVoice().getDuration());
            } else {
                chatBean.setMsgContent(item.getContent());
            }
            // Observers get only the beans for which saveChatBean returned true.
            if (AppDBManager.getInstance().saveChatBean(chatBean)) {
                list.add(chatBean);
            }
        }
        if (!list.isEmpty()) {
            // Observers are notified once per batch, not once per message.
            MaiGeChat.getInstance().receiverMessage(list);
        }
    }

    @Override
    public void onError(String tag, String code, String message, String error) {
        // Every error reply, whichever tag it carries, leads to a reconnect after RETRY_DELAY as
        // long as the same user is still logged in.
        retry();
    }

    @Override
    public void onStart(String tag) {
    }

    @Override
    public void onEnd(String tag) {
    }
}
