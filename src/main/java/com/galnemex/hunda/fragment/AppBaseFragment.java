/*
 * Base fragment that inflates the layout named by getLayoutId, binds its views, and then runs the
 * setup hooks in a fixed order once the activity exists. Request callbacks default to no-ops,
 * except errors, which become toasts. showLoading asks the host activity to show its loading view
 * and records request tags. dismissLoading hides that view and cancels every recorded tag through
 * OkHttpClientManager; it is also called when the view is destroyed.
 */
package com.galnemex.hunda.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galnemex.hunda.AppApplication;
import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.AppBaseActivity;
import com.galnemex.hunda.http.ErrorCode;
import com.galnemex.hunda.http.OkHttpClientManager;
import com.galnemex.hunda.listener.InitView;
import com.galnemex.hunda.listener.RequestListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public abstract class AppBaseFragment extends Fragment implements InitView, RequestListener {
    /**
     * Request tags collected by showLoading; dismissLoading cancels each one and then empties the
     * list.
     */
    private List<String> mHttpTags = new ArrayList<>();
    private Unbinder mUnbinder;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are already bound by onCreateView, so the order is: page data, then view setup,
        // then listeners on those views, then the query, then the fill.
        initPageData();
        initViewFromXML();
        settingUpListener();
        queryData();
        fillView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int id = getLayoutId();
        // A zero or negative id yields no view and no binding.
        if (id <= 0) {
            return null;
        } else {
            View view = inflater.inflate(id, container, false);
            mUnbinder = ButterKnife.bind(this, view);
            return view;
        }
    }

    @Override
    public void onResponse(String tag, Object object) {
    }

    @Override
    public void onStart(String tag) {
    }

    @Override
    public void onEnd(String tag) {
    }

    @Override
    public void onError(String tag, String code, String message, String error) {
        // Errors for a request still being sent, and the cancel message, are dropped silently;
        // isAdded guards getString, which needs an attached context; any other message is toasted.
        if (code.equals(ErrorCode.REQUEST_ERROR_REQUEST_SENDING)) {

        } else if (isAdded() && !TextUtils.isEmpty(message) && TextUtils.equals(message, getString(R.string.request_io_error_cancel))) {

        } else {
            showToast(message);
        }
    }

    protected void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            // When detached from its activity, the toast uses the application context so it can
            // still show.
            Context context = getActivity() == null ? AppApplication.getAppApplication() : getActivity();
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Prints the stack trace and reports the throwable to Umeng analytics.
     */
    public void exception(Throwable ex) {
        ex.printStackTrace();
        MobclickAgent.reportError(getActivity(), ex);
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimen by name; if it isn't found, the result
        // stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // dismissLoading also cancels the requests tagged through showLoading while this view was
        // alive.
        mUnbinder.unbind();
        dismissLoading();
    }

    @Override
    public void initPageData() {
    }

    @Override
    public void fillView() {
    }

    @Override
    public void queryData() {
    }

    @Override
    public void settingUpListener() {
    }

    protected void onButtonClick(View view) throws Exception {
    }

    public void showLoading() {
        showLoading(null);
    }

    public void showLoading(String message) {
        // An empty message records no tag; otherwise the message itself becomes the one tag, e.g.
        // showLoading("getMyFriend") lets dismissLoading cancel "getMyFriend".
        if (TextUtils.isEmpty(message)) {
            showLoadings(null);
        } else {
            final ArrayList<String> tags = new ArrayList<String>();
            tags.add(message);
            showLoadings(tags);
        }
    }

    public void showLoadings(ArrayList<String> tags) {
        showLoading(tags, null);
    }

    public void showLoading(ArrayList<String> tags, String message) {
        FragmentActivity activity = getActivity();
        // If the host is not an AppBaseActivity, no loading view is shown and the tags are not
        // recorded.
        if (activity instanceof AppBaseActivity) {
            if (tags!=null && !tags.isEmpty()){
                mHttpTags.addAll(tags);
            }
            ((AppBaseActivity) activity).showLoadingView();
        }
    }

    public void dismissLoading() {
        FragmentActivity activity = getActivity();
        // Tags are cancelled and cleared only when the host is an AppBaseActivity.
        if (activity instanceof AppBaseActivity) {
            ((AppBaseActivity) activity).dismissLoadingView();
            for (int i=0; i<mHttpTags.size();i++){
                OkHttpClientManager.getInstance().cancel(mHttpTags.get(i));
            }
            mHttpTags.clear();
        }
    }

    /**
     * Layout resource to inflate; a value of 0 or less means the fragment has no view.
     */
    abstract public int getLayoutId();
}
