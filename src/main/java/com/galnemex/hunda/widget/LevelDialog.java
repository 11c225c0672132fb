/*
 * Shows the level explanation layout as a titleless dialog with a fixed size of 257 by 400 dp and
 * a transparent window background. The layout is inflated and bound in onCreateView. The window
 * size is set in onStart, once the dialog's window exists.
 */
package com.galnemex.hunda.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.galnemex.hunda.util.DensityUtils;

/**
 * 等级说明的对话框
 */
public class LevelDialog extends DialogFragment {
    private Unbinder mUnbinder;

    public LevelDialog() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog gets its content, which happens
        // after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_level, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        return rootView;

    }

    @Override
    public void onStart() {
        super.onStart();
        // Both sizes go through DensityUtils.dip2px, so the fixed 257 by 400 box is given in dp
        // and not in raw pixels.
        getDialog().getWindow().setLayout(DensityUtils.dip2px(getActivity(), 257), DensityUtils.dip2px(getActivity(), 400));
        // A transparent window background lets the layout's own background show in place of the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

}
