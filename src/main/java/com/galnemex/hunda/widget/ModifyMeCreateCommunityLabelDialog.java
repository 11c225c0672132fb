/*
 * Edits a community label's name and introduction in a titleless dialog and reports the result to
 * a listener. onCreate reads the old name, old intro and certified flag from the arguments.
 * onCreateView fills the fields and shows a read-only name when certified is 1. It also adds a
 * watcher that caps the intro at 300 units as counted by CoreUtil.getStringLenght and shows the
 * count. Confirm validates the inputs, calls the listener and dismisses; cancel only dismisses.
 */
package com.galnemex.hunda.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnemex.hunda.AppApplication;
import com.galnemex.hunda.R;
import com.galnemex.hunda.util.CoreUtil;
import com.galnemex.hunda.util.DensityUtils;

public class ModifyMeCreateCommunityLabelDialog extends DialogFragment {

    /**
     * These four views are assigned by the binding that ButterKnife.bind creates in onCreateView.
     * They are null before that runs.
     */
    @BindView(R.id.mInputIntro)
    EditText mInputIntro;
    @BindView(R.id.mInputName)
    EditText mInputName;
    @BindView(R.id.mInputNameTV)
    TextView mInputNameTV;
    @BindView(R.id.mIntroLenght)
    TextView mIntroLenght;
    private String oldName = null; // 原来的名字
    private String oldIntro = null; // 原来的简介
    /**
     * Only the value 1 counts as certified. Any other value, including the default 0 when the
     * argument is missing, lets the name be edited and makes it required.
     */
    private int certified = 0; // 当前创建圈子是否过了认证 1 为已认证 此时不能修改标签标题
    private OnClickModifyCommunityLabelIntroButtonListener onClickModifyCommunityLabelIntroButtonListener = null; // 监听事件

    public ModifyMeCreateCommunityLabelDialog() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            oldName = bundle.getString("oldName");
            oldIntro = bundle.getString("oldIntro");
            certified = bundle.getInt("certified");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_modify_me_create_community_label, container, false);
        ButterKnife.bind(this, rootView);
        // The editable field and its read-only copy both get the old name, so whichever one
        // certified makes visible shows it.
        if (!TextUtils.isEmpty(oldName)) {
            mInputName.setText(oldName);
            mInputNameTV.setText(oldName);
        }

        if (!TextUtils.isEmpty(oldIntro)) {
            mInputIntro.setText(oldIntro);
        }

        // Once certified, the confirm handler skips the name check and reports the name as null.
        if (certified == 1) {
            mInputName.setVisibility(View.GONE);
            mInputNameTV.setVisibility(View.VISIBLE);
        }

        mInputIntro.addTextChangedListener(new TextWatcher() {
            // A snapshot of the intro taken before each edit, which afterTextChanged restores when
            // the edit makes the text too long.
            private String before = ""; // 之前的内容

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!TextUtils.isEmpty(s)) {
                    before = s.toString();
                } else {
                    before = "";
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s.toString())) {
                    // 显示当前字数和总字数
                    int lenght = CoreUtil.getStringLenght(s.toString());
                    // A length over 300 is rejected. Calling setText from inside this watcher
                    // fires the watcher again with the restored text.
                    if (lenght > 300) { // 字数超过规定字数
                        // Example: a paste that takes the count from 290 to 310 restores the
                        // 290-unit snapshot, and the re-entrant call then shows 290/300.
                        mInputIntro.setText(before);
                    } else {
                        mIntroLenght.setText(lenght + "/300");
                    }
                } else {
                    // Deleting all the text resets the counter to zero.
                    mIntroLenght.setText("0/300");
                }
            }
        });
        // The old intro is set before the watcher, which would roll back one over 300; the counter
        // still shows its length.
        mIntroLenght.setText(CoreUtil.getStringLenght(oldIntro) + "/300");
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The width is the screen width less 34 dp on each side, and the height wraps the content.
        getDialog().getWindow().setLayout(AppApplication.getAppApplication().getScreenWidth() - DensityUtils.dip2px(getActivity(), 34) * 2, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @OnClick({R.id.mModifyCommunityLabelName, R.id.mCancel})
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.mCancel:
                dismiss();
                break;
            case R.id.mModifyCommunityLabelName: {
                // Without certification both fields must hold something other than whitespace;
                // with it, only the intro is checked.
                if (certified != 1) {
                    // 判断标签标题不能为空
                    if (TextUtils.isEmpty(mInputName.getText()) || TextUtils.isEmpty(mInputName.getText().toString().trim())) {
                        Toast.makeText(getActivity(), "标签标题不能为空", Toast.LENGTH_SHORT).show();
                        // The break leaves the switch with the dialog still open, so the user can
                        // correct the input.
                        break;
                    }
                }
                // 判断标签简介不能 空
                if (TextUtils.isEmpty(mInputIntro.getText()) || TextUtils.isEmpty(mInputIntro.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "标签介绍不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (onClickModifyCommunityLabelIntroButtonListener != null) {
                    // The untrimmed text is passed on, so leading and trailing spaces reach the
                    // listener.
                    onClickModifyCommunityLabelIntroButtonListener.onModifyCommunityLabelIntro(certified == 1 ? null : mInputName.getText().toString(), mInputIntro.getText().toString());
                }
                // The dialog closes after a valid confirm even when no listener is set.
                dismiss();
                break;
            }
        }
    }

    /**
     * 修改或创建标签是都点击确定的监听事件
     */
    public interface OnClickModifyCommunityLabelIntroButtonListener {
        /**
         * cname is null when the label is certified; desc is never blank.
         */
        void onModifyCommunityLabelIntro(String cname, String desc);
    }

    public OnClickModifyCommunityLabelIntroButtonListener getOnClickModifyCommunityLabelIntroButtonListener() {
        return onClickModifyCommunityLabelIntroButtonListener;
    }

    public void setOnClickModifyCommunityLabelIntroButtonListener(OnClickModifyCommunityLabelIntroButtonListener onClickModifyCommunityLabelIntroButtonListener) {
        this.onClickModifyCommunityLabelIntroButtonListener = onClickModifyCommunityLabelIntroButtonListener;
    }
}
