/*
 * Lists the members of one tag and lets each member be deleted. initPageData reads the tag id from
 * the launching intent. initViewFromXML then builds the provider and the list adapter, and
 * queryData asks the provider for the members. onResponse fills the list or shows the empty
 * message. A delete from the adapter sends deleteMember, and its reply re-runs the member query so
 * the rows reload from the server.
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
import com.galnemex.hunda.adapter.AlreadyCertificationMembersAdapter;
import com.galnemex.hunda.bean.CommunityLabelMemberBean;
import com.galnemex.hunda.http.OkHttpClientManager;
import com.galnemex.hunda.httpProvider.CommuntityLabelProvider;

import java.util.List;

public class AlreadyCertificationMembersActivity extends AppBaseActivity {
    @BindView(R.id.mListView)
    RecyclerView mListView = null;
    @BindView(R.id.mNoDataDesc)
    View mNoDataDesc = null;

    private AlreadyCertificationMembersAdapter mAdapter = null;

    /**
     * These tag strings name each request, and the same strings come back in onResponse to tell
     * replies apart.
     */
    private static final String REQUEST_QUERY_TAG_JOIN_USER_LIST = "queryTagJoinUserList";
    private static final String DELETE_TAG_USER = "deleteTagUser";

    private long tagId = 0;

    @Override
    public void initPageData() {
        super.initPageData();
        // If the intent has no tagId extra, tagId stays 0, and requests still send it as the text
        // "0".
        tagId = getIntent().getLongExtra("tagId", 0);
    }

    @Override
    protected int bindTitleLayout() {
        return R.layout.title_base_app;
    }

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_already_certification_members;
    }

    private CommuntityLabelProvider labelProvider = null;

    @Override
    public void initViewFromXML() {
        mUnbinder = ButterKnife.bind(this);
        setTextById(R.id.titleTextView, "已认证成员");

        // This must exist before queryData runs, because labelProvider is null until
        // initViewFromXML has been called.
        labelProvider = new CommuntityLabelProvider(this, this);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AlreadyCertificationMembersAdapter(this, R.layout.list_item_already_certification_members);
        mListView.setAdapter(mAdapter);
        // If starting the delete throws, the error is printed and the list stays unchanged,
        // because no DELETE_TAG_USER reply will arrive.
        mAdapter.setOnDelte(new AlreadyCertificationMembersAdapter.onDeleteClickListener() {
            @Override
            public void onClickListener(CommunityLabelMemberBean bean) {
                try {
                    labelProvider.deleteMember(DELETE_TAG_USER, "" + tagId, bean.getUuid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void queryData() {
        super.queryData();
        try {
            // Adding the long to an empty string turns it into the text the provider takes, so 42
            // becomes "42".
            labelProvider.queryTagJoinUserList(REQUEST_QUERY_TAG_JOIN_USER_LIST, "" + tagId);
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
            switch (tag) {
                case REQUEST_QUERY_TAG_JOIN_USER_LIST:
                    // The adapter is cleared first, so a null or empty reply leaves no old rows
                    // behind the empty message.
                    mAdapter.clear();
                    if (response != null) {
                        // A reply that is not a List throws at this cast, and the outer catch
                        // passes the error to exception.
                        List<CommunityLabelMemberBean> data = (List<CommunityLabelMemberBean>) response;
                        if (data != null && !data.isEmpty()) {
                            mNoDataDesc.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                            mAdapter.addAll(data);
                        } else {
                            mNoDataDesc.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                        }
                    } else {
                        mNoDataDesc.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }
                    // This runs on every path, so the cleared state is redrawn even when no rows
                    // are added.
                    mAdapter.notifyDataSetChanged();
                    break;
                case DELETE_TAG_USER:
                    try {
                        // After a delete, the whole list is reloaded under the query tag instead
                        // of removing one row locally.
                        labelProvider.queryTagJoinUserList(REQUEST_QUERY_TAG_JOIN_USER_LIST, "" + tagId);
                    } catch (Exception e) {
                        exception(e);
                    }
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
        // Requests are cancelled by the tag they were sent with, and this is the tag used in
        // queryData and after deletes.
        OkHttpClientManager.getInstance().cancel(REQUEST_QUERY_TAG_JOIN_USER_LIST);
    }
}
