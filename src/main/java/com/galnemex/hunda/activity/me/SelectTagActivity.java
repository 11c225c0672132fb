/*
 * Lets the user search community labels by typing, collect picked results as removable chips in a
 * FlowLayout, and return the collected set through the select-tags listener held by
 * AppListenerManager. Each text change sends a search through MapProvider under
 * REQUEST_SEARCH_TAG, and onResponse fills the adapter with the result. Picking a result adds it
 * to addList unless one with the same id is already there, then rebuilds the chips and empties the
 * result list. addList is the state shared by updateFlow, the chip delete buttons and the confirm
 * button. settingUpListener relies on mAdapter and the bound views that initViewFromXML creates.
 */
package com.galnemex.hunda.activity.me;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.AppBaseActivity;
import com.galnemex.hunda.adapter.AppBaseRecyclerListAdapter;
import com.galnemex.hunda.adapter.SelectTagAdapter;
import com.galnemex.hunda.bean.SearchCommunityLabelBean;
import com.galnemex.hunda.http.OkHttpClientManager;
import com.galnemex.hunda.httpProvider.MapProvider;
import com.galnemex.hunda.listener.AppListenerManager;
import com.galnemex.hunda.util.DensityUtils;
import com.galnemex.hunda.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectTagActivity extends AppBaseActivity {

    /**
     * Tag sent with every search request; onResponse matches on it and onDestroy cancels pending
     * requests under it.
     */
    private static final String REQUEST_SEARCH_TAG = "mySearchTag";
    private MapProvider mapProvider = null;
    @BindView(R.id.mInputSearchCondition)
    EditText mInputSearchCondition = null;
    @BindView(R.id.mListView)
    RecyclerView mListView = null;
    private SelectTagAdapter mAdapter = null;
    @BindView(R.id.mFlowLayout)
    FlowLayout mFlowLayout = null;
    @BindView(R.id.mSuerButton)
    View mSuerButton = null;
    /**
     * Chosen labels, unique by id when added; their order is the chip order and the order handed
     * to onSelectTag.
     */
    List<SearchCommunityLabelBean> addList = new ArrayList<>();
    private LayoutInflater inflater = null;
    /**
     * Applied as each chip's left margin in createFlowLayoutView; holds 10dp converted to pixels.
     */
    private int lableRightMargin;
    /**
     * Applied as each chip's bottom margin; holds 6dp converted to pixels.
     */
    private int lableTopMargin;

    @Override
    protected int bindTitleLayout() {
        return R.layout.title_base_app;
    }

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_select_tag;
    }

    @Override
    public void initViewFromXML() {
        // Binding has to come first so the @BindView fields used below are set; the returned
        // Unbinder is released in onDestroy.
        mUnbinder = ButterKnife.bind(this);
        setTextById(R.id.titleTextView, "@社群");
        mapProvider = new MapProvider(this, this);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration mDivider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mDivider.setDrawable(ContextCompat.getDrawable(this, R.drawable.list_line));
        mListView.addItemDecoration(mDivider);
        mAdapter = new SelectTagAdapter(this, R.layout.list_item_select_tag);
        mListView.setAdapter(mAdapter);

        // Inflater and pixel margins are cached once because updateFlow recreates every chip on
        // each change.
        inflater = LayoutInflater.from(this);
        lableRightMargin = DensityUtils.dip2px(this, 10);
        lableTopMargin = DensityUtils.dip2px(this, 6);
    }

    @Override
    public void settingUpListener() {
        super.settingUpListener();

        mInputSearchCondition.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty, so "  " clears the results instead of
                // searching; non-blank text is sent untrimmed.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s.toString().trim())) {
                    searchTag(s.toString());
                } else {
                    mAdapter.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        mAdapter.setOnItemClickListener(new AppBaseRecyclerListAdapter.OnItemClickListener<SearchCommunityLabelBean>() {
            @Override
            public void onClick(View view, SearchCommunityLabelBean data, int position) {
                // Linear scan by id: choosing a label whose id is already present leaves addList
                // unchanged, but the chips are still rebuilt and the results still cleared.
                boolean canAdd = true;
                if (!addList.isEmpty()) {
                    for (SearchCommunityLabelBean item : addList) {
                        if (item.getId() == data.getId()) {
                            canAdd = false;
                            break;
                        }
                    }
                }

                if (canAdd) {
                    addList.add(data);
                }
                updateFlow();
                // Results are emptied after a pick while the typed text stays, so the list stays
                // empty until the next text change triggers a new search.
                mAdapter.clear();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.leftImageView, R.id.mSuerButton})
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.leftImageView:
                finish();
                break;
            case R.id.mSuerButton:
                // Clicks are ignored while the confirm button is not visible.
                if (mSuerButton.getVisibility() != View.VISIBLE) {
                    return;
                }
                // With nothing chosen the screen just closes; otherwise the listener, if
                // registered, receives addList itself rather than a copy.
                if (!addList.isEmpty()) {
                    if (AppListenerManager.getInstance().getOnSelectTagsListener() != null) {
                        AppListenerManager.getInstance().getOnSelectTagsListener().onSelectTag(addList);
                    }
                }
                finish();
                break;
            default:
                break;
        }
    }

    private void searchTag(String content) {
        try {
            if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
                return;
            }
            // The answer arrives asynchronously in onResponse under the same tag; exceptions
            // thrown while sending go to exception.
            mapProvider.searchTag(REQUEST_SEARCH_TAG, content);
        } catch (Exception e) {
            exception(e);
        }
    }

    private void updateFlow() {
        // Chips are always rebuilt from scratch from addList, so their order follows the list
        // order.
        mFlowLayout.removeAllViews();
        if (addList.isEmpty()) {
            return;
        }
        for (int i = 0; i < addList.size(); i++) {
            mFlowLayout.addView(createFlowLayoutView(addList.get(i)));
        }
    }

    private View createFlowLayoutView(final SearchCommunityLabelBean searchCommunityLabelBean) {
        // Inflated without a parent, so the margin layout params set next decide the chip's size
        // and spacing.
        View parent = inflater.inflate(R.layout.list_item_flow_select_tag, null);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = lableRightMargin;
        layoutParams.bottomMargin = lableTopMargin;
        parent.setLayoutParams(layoutParams);
        ((TextView) parent.findViewById(R.id.mContent)).setText(searchCommunityLabelBean.getName());
        parent.findViewById(R.id.mDeleteButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured bean is the very object stored in addList, since chips are built
                // from addList.get(i), so this removes that chip's entry and redraws the rest.
                addList.remove(searchCommunityLabelBean);
                updateFlow();
            }
        });
        return parent;
    }

    @Override
    public void onResponse(String requestTag, Object data) {
        switch (requestTag) {
            case REQUEST_SEARCH_TAG:
                // Cleared first so each response replaces the results instead of appending to
                // them.
                mAdapter.clear();
                List<SearchCommunityLabelBean> list = (List<SearchCommunityLabelBean>) data;
                // The input is checked again because it may have been emptied after the request
                // went out; a late answer for an empty box then leaves the list empty.
                if (list != null && !list.isEmpty()
                        && !TextUtils.isEmpty(mInputSearchCondition.getText())
                        && !TextUtils.isEmpty(mInputSearchCondition.getText().toString().trim())) {
                    mAdapter.addAll(list);
                }
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Cancels any search still running so no response arrives after the screen is gone.
        OkHttpClientManager.getInstance().cancel(REQUEST_SEARCH_TAG);
    }
}
