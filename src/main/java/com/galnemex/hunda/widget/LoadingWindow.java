/*
 * Shows a titleless loading dialog while network requests run, and cancels those requests by tag
 * when the dialog is dismissed. onCreate reads the tags from the fragment arguments. onDestroyView
 * records whether the activity is being recreated. onDismiss skips the cancelling in that case, so
 * a rotation does not abort the requests. The ButterKnife binding made in onCreateView is released
 * in onDismiss.
 */
package com.galnemex.hunda.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galnemex.hunda.R;
import com.galnemex.hunda.http.OkHttpClientManager;

import java.util.ArrayList;

public class LoadingWindow extends DialogFragment {
    /**
     * Stays null when no arguments were given, and then nothing is cancelled.
     */
    private ArrayList<String> httpTags = null; // 要移除的网络请求列表

    private Unbinder mUnbinder = null;
    // Set when the view goes because the activity is recreated (e.g. rotated): the dialog comes
    // back and keeps waiting, so its requests are not cancelled then.
    private boolean changingConfigurations = false;

    public LoadingWindow() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // Can yield null if the list was not stored; onDismiss checks for null before looping.
            httpTags = bundle.getStringArrayList("");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_window_loading, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // This must be read before super.onDestroyView, because the superclass dismisses the
        // dialog there, and that calls onDismiss, which reads this flag.
        changingConfigurations = getActivity().isChangingConfigurations();
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mUnbinder.unbind();
        // Each tag goes to OkHttpClientManager's cancel. A null or empty list, or a dismissal
        // caused by recreation, cancels nothing.
        if (!changingConfigurations && httpTags != null && !httpTags.isEmpty()) {
            for (String httpTag : httpTags) {
                OkHttpClientManager.getInstance().cancel(httpTag);
            }
        }
    }
}
