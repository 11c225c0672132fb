/*
 * Shows the community labels the user created in a RecyclerView, with an empty-state view when
 * there are none. The list is requested in onResume, so it loads on first display and again each
 * time the screen returns to the foreground, such as after a detail screen closes. The reply comes
 * back to onResponse under the same request key; the adapter is cleared there and then either
 * filled or swapped for the empty-state view. Tapping a row opens
 * MeCreateCommunityLabelDetailActivity for that label. onDestroy unbinds the views and cancels the
 * request by its key.
 */
package com.galnemex.hunda.activity.me;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.AppBaseActivity;
import com.galnemex.hunda.adapter.AppBaseRecyclerListAdapter;
import com.galnemex.hunda.adapter.MeCreateCommunityLabelAdapter;
import com.galnemex.hunda.bean.MeCreateCommunityLabelBean;
import com.galnemex.hunda.http.OkHttpClientManager;
import com.galnemex.hunda.httpProvider.MeCommunityLabelProvider;

import java.util.List;

/**
 * <br>Description:我创建的社群标签列表
 */

public class MeCreateCommunityLabelActivity extends AppBaseActivity {

    /**
     * Filled by ButterKnife.bind in initViewFromXML; the binding class sets it back to null on
     * unbind.
     */
    @BindView(R.id.mListView)
    RecyclerView mListView = null;
    /**
     * Shown in place of the list when the reply is null or an empty list.
     */
    @BindView(R.id.mNoDataDesc)
    View mNoDataDesc = null;

    private MeCreateCommunityLabelAdapter mAdapter = null;

    /**
     * The same string is used to send the request, to match its reply in onResponse and to cancel
     * it in onDestroy, so all three must stay in step.
     */
    private static final String REQUEST_GET_ME_CREATE_TAG_LIST = "getMeCreateTagList";//获取我创建的标签列表
    private MeCommunityLabelProvider labelProvider = null;

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_me_create_community_label;
    }

    @Override
    protected int bindTitleLayout() {
        return R.layout.title_base_app;
    }

    @Override
    public void initViewFromXML() {
        mUnbinder = ButterKnife.bind(this);

        setTextById(R.id.titleTextView, "我创建的社群标签");

        labelProvider = new MeCommunityLabelProvider(this, this);

        mListView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new MeCreateCommunityLabelAdapter(this, R.layout.list_item_me_create_community_label);

        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any exception raised while building the request is passed to exception() instead of
        // crashing the resume.
        try {
            labelProvider.getMeCreateTagList(REQUEST_GET_ME_CREATE_TAG_LIST);
        } catch (Exception e) {
            exception(e);
        }
    }

    @Override
    public void settingUpListener() {
        super.settingUpListener();

        mAdapter.setOnItemClickListener(new AppBaseRecyclerListAdapter.OnItemClickListener<MeCreateCommunityLabelBean>() {
            @Override
            public void onClick(View view, MeCreateCommunityLabelBean data, int position) {
                Intent intent = new Intent(MeCreateCommunityLabelActivity.this, MeCreateCommunityLabelDetailActivity.class);
                // The detail activity reads these back under the same "tagId" and "isUnread" keys
                // in its initPageData.
                intent.putExtra("tagId", data.getId());
                intent.putExtra("isUnread", data.isUnread());
                startActivity(intent);
            }
        });

    }

    @Override
    public void onResponse(String methodId, Object response) {
        try {
            switch (methodId) {
                case REQUEST_GET_ME_CREATE_TAG_LIST:
                    // Cleared before either branch, so a reload replaces the old rows instead of
                    // appending to them, and an empty reply leaves no stale rows behind.
                    mAdapter.clear();
                    if (response != null) {
                        // Unchecked cast; a reply of another type throws ClassCastException, which
                        // the catch below passes to exception().
                        List<MeCreateCommunityLabelBean> data = (List<MeCreateCommunityLabelBean>) response;
                        if (data == null || data.isEmpty()) {
                            mListView.setVisibility(View.GONE);
                            mNoDataDesc.setVisibility(View.VISIBLE);
                        } else {
                            mListView.setVisibility(View.VISIBLE);
                            mNoDataDesc.setVisibility(View.GONE);
                            mAdapter.addAll(data);
                        }
                    } else {
                        mListView.setVisibility(View.GONE);
                        mNoDataDesc.setVisibility(View.VISIBLE);
                    }
                    // One refresh covers both outcomes, after the clear and any addAll.
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        } catch (Exception e) {
            exception(e);
        }
    }

    /**
     * Back arrow in the title bar; the binding class routes its click here.
     */
    @OnClick({R.id.leftImageView})
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.leftImageView:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Cancels any list request still pending under its key, after the views have been unbound.
        OkHttpClientManager.getInstance().cancel(REQUEST_GET_ME_CREATE_TAG_LIST);
    }
}
