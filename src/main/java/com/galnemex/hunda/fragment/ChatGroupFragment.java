/*
 * Shows the user's chat groups in a pull-to-refresh list fed by ChatGroupProvider. It reloads on
 * every resume, on pull-to-refresh, and when incoming messages include a group one while the
 * fragment is resumed. onResponse, matched by request tag, replaces the adapter's contents, and
 * onEnd stops the spinner. Tapping a group opens GroupChatActivity with its name, id and tag id.
 * The observer registration and the pending request are released in onDestroy.
 */
package com.galnemex.hunda.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.addressBook.GroupChatActivity;
import com.galnemex.hunda.adapter.AppBaseRecyclerListAdapter;
import com.galnemex.hunda.adapter.ChatGroupListAdapter;
import com.galnemex.hunda.bean.ChatBean;
import com.galnemex.hunda.bean.ChatGroupListBean;
import com.galnemex.hunda.http.OkHttpClientManager;
import com.galnemex.hunda.httpProvider.ChatGroupProvider;
import com.galnemex.hunda.listener.IMChatReceiveObserver;
import com.galnemex.hunda.util.MaiGeChat;
import com.galnemex.hunda.util.chat.ChatType;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupFragment extends AppBaseFragment implements IMChatReceiveObserver {

    /**
     * Tag for the group-list request, used to route its response and to cancel it in onDestroy.
     */
    private static final String REQUEST_QUERY_GROUP_LIST = "queryGroupList";

    private ChatGroupProvider chatGroupProvider = null;

    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout = null;

    @BindView(R.id.mListView)
    RecyclerView mListView = null;

    /**
     * Last group list received; written into the instance state when it is non-empty.
     */
    private ArrayList<ChatGroupListBean> list;

    private ChatGroupListAdapter mAdapter = null;

    @Override
    public void initViewFromXML() {
        // The provider reports results back to this fragment; it is created before the first
        // onResume calls loadData.
        chatGroupProvider = new ChatGroupProvider(getActivity(), this);
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ChatGroupListAdapter(getActivity(), R.layout.list_item_chat_group);

        mListView.setAdapter(mAdapter);
        // Paired with removeObserver in onDestroy.
        MaiGeChat.getInstance().registerObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment comes back to the foreground.
        loadData();
    }

    private void loadData() {
        try {
            chatGroupProvider.queryGroupList(REQUEST_QUERY_GROUP_LIST);
        } catch (Exception e) {
            exception(e);
        }
    }

    @Override
    public void settingUpListener() {
        super.settingUpListener();
        mAdapter.setOnItemClickListener(new AppBaseRecyclerListAdapter.OnItemClickListener<ChatGroupListBean>() {
            @Override
            public void onClick(View itemView, ChatGroupListBean data, int position) {
                Intent intent = new Intent(getActivity(), GroupChatActivity.class);
                intent.putExtra("name", data.getName());
                //chatId,聊天的id唯一标示
                intent.putExtra("chatId", data.getId()+"");
                intent.putExtra("chatType", ChatType.GROUP.ordinal());
                intent.putExtra("tagId",data.getTag_id());
                // Started without a request code, so no result comes back here.
                startActivity(intent);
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
    public int getLayoutId() {
        return R.layout.fragment_chat_group;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-empty list is saved.
        if (list != null && list.size() > 0) {
            outState.putSerializable("ChatGroupListBean", list);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

    }

    @Override
    public void onResponse(String tag, Object object) {
        try {
            switch (tag) {
                case REQUEST_QUERY_GROUP_LIST:
                    // Clearing first means a null or empty response shows no groups, e.g. 2 groups
                    // give 2 rows and null gives 0 rows; on null the list field keeps its old
                    // value.
                    mAdapter.clear();
                    if (object != null) {
                        list = (ArrayList<ChatGroupListBean>) object;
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
        // The spinner is stopped only while the view is still bound.
        super.onEnd(tag);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops receiving messages and cancels any group-list request still pending.
        MaiGeChat.getInstance().removeObserver(this);
        OkHttpClientManager.getInstance().cancel(REQUEST_QUERY_GROUP_LIST);
    }

    @Override //会话接受的信息
    public void onChatReceiveMessage(List<ChatBean> messages) {
        boolean hasGroupChatMessage = false;
        // Any one group message triggers the reload.
        for (ChatBean message : messages) {
            // Chat types are ints, so they are compared against the GROUP ordinal.
            if (message.getChatType() == ChatType.GROUP.ordinal()) {
                //群组
                hasGroupChatMessage = true;
                break;
            }
        }
        // The reload happens only while resumed; onResume covers the return to the foreground.
        if (hasGroupChatMessage && isResumed()) {
            loadData();
        }
    }
}
