/*
 * Shows a paged list of group news with pull-to-refresh and load-more at the end of the list. page
 * holds the last page requested and count holds the total the server reported. onResponse uses
 * page to choose between replacing and appending, and the scroll listener compares count with the
 * adapter size to decide whether more pages exist. Page 1 is reloaded on every resume.
 */
package com.galnemex.hunda.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.dynamic.DynamicDetailActivity;
import com.galnemex.hunda.adapter.AppBaseRecyclerListAdapter;
import com.galnemex.hunda.adapter.DynamicAdapter;
import com.galnemex.hunda.bean.DynamicBaseBean;
import com.galnemex.hunda.bean.DynamicBean;
import com.galnemex.hunda.http.OkHttpClientManager;
import com.galnemex.hunda.httpProvider.DynamicProvider;

/**
 * 动态：社群动态列表，下拉刷新，滑到底部加载下一页
 */
public class DynamicFragment extends AppBaseFragment {
    private static final String REQUEST_QUERY_GROUP_NEWS = "queryGroupNews";
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout = null;
    @BindView(R.id.mListView)
    RecyclerView mListView = null;

    private DynamicAdapter mAdapter = null;
    private DynamicProvider dynamicProvider = null;
    /**
     * Page of the request in flight, set by loadPage before the request is sent.
     */
    private int page = 1;
    /**
     * Total item count from the last response; it stays 0 until one arrives, which blocks loading
     * more.
     */
    private int count = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dynamic;
    }

    @Override
    public void initViewFromXML() {
        dynamicProvider = new DynamicProvider(getActivity(), this);
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new DynamicAdapter(getActivity(), R.layout.list_item_dynamic);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void settingUpListener() {
        mAdapter.setOnItemClickListener(new AppBaseRecyclerListAdapter.OnItemClickListener<DynamicBean>() {
            @Override
            public void onClick(View view, DynamicBean data, int position) {
                Intent intent = new Intent(getActivity(), DynamicDetailActivity.class);
                // The clicked bean is handed to the detail screen as an Intent extra.
                intent.putExtra("resultBean", data);
                startActivity(intent);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(1);
            }
        });
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                //滚动到底部，还有下一页时加载
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Loads more only when scrolling has stopped, the last item is visible and count
                // exceeds the rows shown; with count 45, 40 rows and page 2, it loads page 3.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition() + 1 == mAdapter.getItemCount()
                        && count > mAdapter.getItemCount()) {
                    loadPage(page + 1);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        loadPage(1);
    }

    private void loadPage(int page) {
        try {
            // 只留最后一次请求，它的页码就是page
            OkHttpClientManager.getInstance().cancel(REQUEST_QUERY_GROUP_NEWS);
            this.page = page;
            dynamicProvider.queryGroupNews(REQUEST_QUERY_GROUP_NEWS, page, PAGE_SIZE);
        } catch (Exception e) {
            exception(e);
        }
    }

    @Override
    public void onResponse(String tag, Object object) {
        DynamicBaseBean bean = (DynamicBaseBean) object;
        if (bean == null) {
            // A null result leaves both the list and count unchanged.
            return;
        }
        // 第一页替换列表，之后的页接在后面
        if (page == 1) {
            mAdapter.clear();
        }
        if (bean.getRows() != null) {
            mAdapter.addAll(bean.getRows());
        }
        // count is overwritten on every response, so the load-more check follows the server's
        // latest total.
        count = bean.getCount();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEnd(String tag) {
        if (mSwipeRefreshLayout != null) {
            // Stops the refresh spinner for every request; the field is null-checked because the
            // view binding sets it to null in unbind.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending page request so that no response arrives after destroy.
        OkHttpClientManager.getInstance().cancel(REQUEST_QUERY_GROUP_NEWS);
    }
}
