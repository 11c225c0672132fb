/*
 * Address-book screen for new friends, with a fixed top row and a list of received friend
 * requests. On each resume it fetches the id of the latest request and reloads the list only when
 * that id has changed. After a reload it calls getNewFriend, which the code marks as having seen
 * the requests. Searching opens a user's detail page, and viewing a request opens a screen whose
 * result updates that request's row.
 */
package com.galnemex.hunda.activity.addressBook;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.AppBaseActivity;
import com.galnemex.hunda.activity.map.UserDetailActivity;
import com.galnemex.hunda.adapter.AddFriendsAdapter;
import com.galnemex.hunda.bean.AddFriendsBean;
import com.galnemex.hunda.bean.SearchUserBean;
import com.galnemex.hunda.http.OkHttpClientManager;
import com.galnemex.hunda.httpProvider.FriendsProvider;

import java.util.List;

/**
 * 新的朋友：搜索用户，收到的好友请求（查看后同意或拒绝）
 */
public class AddFriendsActivity extends AppBaseActivity implements AddFriendsAdapter.OnClickItemButtonListener {
    /**
     * Tags that route each provider response to its case in onResponse and that onDestroy cancels.
     */
    private static final String REQUEST_RECEIVED_FRIEND_LIST = "getReceivedFriendList";
    private static final String REQUEST_LAST_FRIEND_REQUEST = "getLastFriendRequest";
    private static final String REQUEST_NEW_FRIEND = "getNewFriend";
    private static final String REQUEST_SEARCH_USER = "searchUser";
    /**
     * Request code for the request-detail screen; it is checked in onActivityResult.
     */
    private static final int REQUEST_LOOK_DETAIL = 1;

    private FriendsProvider mProvider = null;
    private AddFriendsAdapter mAdapter = null;
    /**
     * 列表里最新请求的 id，服务器上有更新的请求时才重新加载
     */
    private int lastRequestId = -1;

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_add_friends;
    }

    @Override
    protected int bindTitleLayout() {
        return R.layout.title_base_app;
    }

    @Override
    public void initViewFromXML() {
        setTextById(R.id.titleTextView, "新的朋友");
        mProvider = new FriendsProvider(this, this);
        RecyclerView mListView = findViewById(R.id.mListView);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        // Two layouts are passed: one for request rows and one for the top row.
        mAdapter = new AddFriendsAdapter(this, R.layout.list_item_add_friends, R.layout.list_item_add_friends_top);
        // A marker item at position 0 uses the top layout and is kept through every reload.
        AddFriendsBean top = new AddFriendsBean();
        top.setTopItem(true);
        mAdapter.add(top);
        mAdapter.setOnClickItemButtonListener(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void settingUpListener() {
        findViewById(R.id.leftImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Sent on every resume, so returning from another screen checks for newer requests.
            mProvider.getMyLastFriendRequest(REQUEST_LAST_FRIEND_REQUEST);
        } catch (Exception e) {
            exception(e);
        }
    }

    @Override
    public void onResponse(String tag, Object data) {
        try {
            switch (tag) {
                case REQUEST_LAST_FRIEND_REQUEST:
                    // The cast unboxes the id; starting from -1 means the first response reloads,
                    // e.g. 57 differs from -1 so the list loads, then a later 57 skips the reload.
                    if ((int) data != lastRequestId) {
                        lastRequestId = (int) data;
                        mProvider.getReceivedFriendList(REQUEST_RECEIVED_FRIEND_LIST);
                    }
                    break;
                case REQUEST_RECEIVED_FRIEND_LIST:
                    // The top item is saved before clearing and added back first, so it stays at
                    // position 0.
                    AddFriendsBean top = mAdapter.getItem(0);
                    mAdapter.clear();
                    mAdapter.add(top);
                    // A null list leaves only the top row.
                    if (data != null) mAdapter.addAll((List<AddFriendsBean>) data);
                    mAdapter.notifyDataSetChanged();
                    // 已看过收到的请求
                    mProvider.getNewFriend(REQUEST_NEW_FRIEND);
                    break;
                case REQUEST_SEARCH_USER:
                    // A null result means no user matched the search.
                    if (data == null) {
                        showToast("没有找到该用户");
                    } else {
                        Intent intent = new Intent(this, UserDetailActivity.class);
                        intent.putExtra("uuid", ((SearchUserBean) data).getUuid());
                        startActivity(intent);
                    }
                    break;
            }
        } catch (Exception e) {
            exception(e);
        }
    }

    @Override
    public void onClickLookDetail(int position) {
        // The position is passed along and comes back in the result, so only that row is updated.
        AddFriendsBean bean = mAdapter.getItem(position);
        Intent intent = new Intent(this, ChatUpMeMemberActivity.class);
        intent.putExtra("userName", bean.getRequest_user().getNickname());
        intent.putExtra("uuid", bean.getRequest_user().getUuid());
        intent.putExtra("content", bean.getContent());
        intent.putExtra("id", bean.getId());
        intent.putExtra("position", position);
        startActivityForResult(intent, REQUEST_LOOK_DETAIL);
    }

    @Override
    public void onClickSearch(EditText mEditText) {
        String text = mEditText.getText().toString().trim();
        // Empty or blank input sends no search.
        if (TextUtils.isEmpty(text)) return;
        try {
            mProvider.searchUser(REQUEST_SEARCH_USER, text);
        } catch (Exception e) {
            exception(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying data from the detail request updates a row.
        if (requestCode == REQUEST_LOOK_DETAIL && resultCode == RESULT_OK && data != null) {
            int position = data.getIntExtra("position", 0);
            // The returned result string is stored on the bean, and only that row is redrawn.
            mAdapter.getItem(position).setPassed(data.getStringExtra("result"));
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any of the four requests still running, so no response arrives after destroy.
        OkHttpClientManager.getInstance().cancel(REQUEST_RECEIVED_FRIEND_LIST, REQUEST_LAST_FRIEND_REQUEST, REQUEST_NEW_FRIEND, REQUEST_SEARCH_USER);
    }
}
