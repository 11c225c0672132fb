/*
 * Shows the user's friends in a pull-to-refresh list fed by ChatProvider. It reloads on every
 * resume, on pull-to-refresh, and when incoming chat messages include a single-chat one while the
 * fragment is resumed. Responses come back through onResponse, matched by request tag, and replace
 * the adapter's contents; onEnd stops the refresh spinner. Tapping a friend opens ChatActivity for
 * a single chat. The last list is saved into the instance state and put back into the adapter on
 * restore.
 */
package com.galnemex.hunda.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.addressBook.ChatActivity;
import com.galnemex.hunda.adapter.AppBaseRecyclerListAdapter;
import com.galnemex.hunda.adapter.ChatFriendAdapter;
import com.galnemex.hunda.bean.ChatBean;
import com.galnemex.hunda.bean.FriendBean;
import com.galnemex.hunda.http.OkHttpClientManager;
import com.galnemex.hunda.httpProvider.ChatProvider;
import com.galnemex.hunda.listener.IMChatReceiveObserver;
import com.galnemex.hunda.util.MaiGeChat;
import com.galnemex.hunda.util.chat.ChatType;

import java.util.ArrayList;
import java.util.List;

//通讯好友列表
public class ChatFriendFragment extends AppBaseFragment implements IMChatReceiveObserver {
    /**
     * Tag for the friend request, used both to route its response in onResponse and to cancel it
     * in onDestroy.
     */
    private static final String REQUEST_GET_MY_FRIEND = "getMyFriend";
    /**
     * Request code for ChatActivity, matched in onActivityResult.
     */
    private static final int REQUEST_CHAT = 1;

    private ChatProvider chatProvider = null;

    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout = null;

    @BindView(R.id.mListView)
    RecyclerView mListView = null;

    /**
     * Last friend list received; saved into the instance state.
     */
    private ArrayList<FriendBean> list;

    private ChatFriendAdapter mAdapter = null;

    @Override
    public void initViewFromXML() {
        // The provider reports back to this fragment as its RequestListener; it is built from
        // onActivityCreated, before the first onResume calls loadData.
        chatProvider = new ChatProvider(getActivity(), this);
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ChatFriendAdapter(getActivity(), R.layout.list_item_chat_friend);

        mListView.setAdapter(mAdapter);
        // Paired with removeObserver in onDestroy.
        MaiGeChat.getInstance().registerObserver(this);
    }

    @Override
    public void settingUpListener() {
        super.settingUpListener();
        mAdapter.setOnItemClickListener(new AppBaseRecyclerListAdapter.OnItemClickListener<FriendBean>() {
            @Override
            public void onClick(View itemView, FriendBean data, int position) {
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("name", data.getNickname());
                //chatId,聊天的id唯一标示
                intent.putExtra("chatId", data.getUuid());
                // The chat type travels as the enum's ordinal int.
                intent.putExtra("chatType", ChatType.SINGLE.ordinal());
                // The result returns to onActivityResult with REQUEST_CHAT.
                startActivityForResult(intent, REQUEST_CHAT);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment comes back to the foreground.
        loadData();
    }

    private void loadData() {
        try {
            chatProvider.getMyFriend(REQUEST_GET_MY_FRIEND);
        } catch (Exception e) {
            exception(e);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_friend;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // An empty or missing list is not saved, so a restore leaves the adapter alone.
        if (list != null && list.size() > 0) {
            outState.putSerializable("FriendBean", list);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The bundle is null on a first creation, so there is nothing to restore.
        if (savedInstanceState == null) {
            return;
        }
        // The key must match the one written in onSaveInstanceState.
        list = (ArrayList<FriendBean>) savedInstanceState.getSerializable("FriendBean");
        if (list != null && list.size() > 0) {
            mAdapter.clear();
            if (list != null && !list.isEmpty()) {
                mAdapter.addAll(list);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResponse(String tag, Object object) {
        try {
            switch (tag) {
                case REQUEST_GET_MY_FRIEND:
                    // Clearing first means a null or empty response leaves the list empty, e.g. 3
                    // friends give 3 rows and null gives 0 rows; a null response keeps the
                    // previous list field, which is what gets saved.
                    mAdapter.clear();
                    if (object != null) {
                        list = (ArrayList<FriendBean>) object;
                        if (list != null && !list.isEmpty()) {
                            mAdapter.addAll(list);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        } catch (Exception ex) {
            exception(ex);
        }
    }

    @Override
    public void onEnd(String tag) {
        // The views are nulled after onDestroyView, so the spinner is stopped only if it is still
        // bound.
        super.onEnd(tag);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CHAT:
                    String type = intent.getStringExtra("type");
                    // A result without a type extra is ignored.
                    if (TextUtils.isEmpty(type)) {
                        return;
                    }
                    if ("delete_friends".equals(type)) {
                        String uuid = intent.getStringExtra("uuid");
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops receiving chat messages and cancels any friend request still pending.
        MaiGeChat.getInstance().removeObserver(this);
        OkHttpClientManager.getInstance().cancel(REQUEST_GET_MY_FRIEND);
    }

    @Override //会话接受的信息
    public void onChatReceiveMessage(List<ChatBean> messages) {
        boolean hasSingleChatMessage = false;
        // One single-chat message is enough to trigger a reload.
        for (ChatBean message : messages) {
            // Chat types are stored as ints, so they are compared against the enum ordinal.
            if (message.getChatType() == ChatType.SINGLE.ordinal()) {
                //单聊
                hasSingleChatMessage = true;
                break;
            }
        }
        // While not resumed no reload is done here; onResume reloads on return anyway.
        if (hasSingleChatMessage && isResumed()) {
            loadData();
        }
    }

}
