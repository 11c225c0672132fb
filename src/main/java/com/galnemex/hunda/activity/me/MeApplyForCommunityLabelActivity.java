/*
 * Loads one list from MeCommunityLabelProvider and shows it, or shows an empty message when
 * nothing comes back. initViewFromXML creates the provider and attaches the adapter to a vertical
 * list. queryData then sends a single request under one tag, and onResponse switches between the
 * list and the empty message depending on the reply.
 */
package com.galnemex.hunda.activity.me;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.AppBaseActivity;
import com.galnemex.hunda.adapter.MeApplyForCommunityLabelAdapter;
import com.galnemex.hunda.http.OkHttpClientManager;
import com.galnemex.hunda.httpProvider.MeCommunityLabelProvider;

import java.util.List;

public class MeApplyForCommunityLabelActivity extends AppBaseActivity {
    @BindView(R.id.mListView)
    RecyclerView mListView = null;
    @BindView(R.id.mNoDataDesc)
    View mNoDataDesc = null;

    private MeApplyForCommunityLabelAdapter mAdapter = null;

    /**
     * This tag names the only request the screen sends. The reply is matched on it in onResponse,
     * and onDestroy cancels by it.
     */
    private static final String REQUEST_ME_APPLY_FOR_COMMUNITY_LABEL = "meApplyForCommunityLabel";

    @Override
    protected int bindTitleLayout() {
        return R.layout.title_base_app;
    }

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_me_apply_for_community_label;
    }

    private MeCommunityLabelProvider labelProvider = null;

    @Override
    public void initViewFromXML() {
        mUnbinder = ButterKnife.bind(this);
        setTextById(R.id.titleTextView, "申请中的社群标签");
        // queryData uses labelProvider, so it needs this method to have run first; otherwise
        // labelProvider is still null.
        labelProvider = new MeCommunityLabelProvider(this, this);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MeApplyForCommunityLabelAdapter(this, R.layout.list_item_me_apply_for_community_label);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void queryData() {
        super.queryData();
        try {
            labelProvider.meApplyForCommunityLabel(REQUEST_ME_APPLY_FOR_COMMUNITY_LABEL);
        } catch (Exception e) {
            exception(e);
        }
    }

    @OnClick(R.id.leftImageView)
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.leftImageView:
                this.finish();
                break;
        }
    }

    @Override
    public void onResponse(String tag, Object response) {
        try {
            // A reply under any other tag falls through the switch and is ignored.
            switch (tag) {
                case REQUEST_ME_APPLY_FOR_COMMUNITY_LABEL:
                    // The adapter is cleared first, so a null or empty reply leaves no earlier
                    // rows behind the empty message.
                    mAdapter.clear();
                    if (response != null) {
                        // The raw List cast does not check element types. A reply that is not a
                        // List throws here and is handed to exception by the outer catch.
                        List data = (List) response;
                        if (data != null && !data.isEmpty()) {
                            mListView.setVisibility(View.VISIBLE);
                            mNoDataDesc.setVisibility(View.GONE);
                            mAdapter.addAll(data);
                        } else {
                            mListView.setVisibility(View.GONE);
                            mNoDataDesc.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mListView.setVisibility(View.GONE);
                        mNoDataDesc.setVisibility(View.VISIBLE);
                    }
                    // This runs on every branch, so the view also redraws after only a clear.
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        } catch (Exception e) {
            exception(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Cancels any request under the same tag that queryData used.
        OkHttpClientManager.getInstance().cancel(REQUEST_ME_APPLY_FOR_COMMUNITY_LABEL);
    }
}
