/*
 * Collects the fields for a new label. The name field is pre-filled from the "communityLabelName"
 * argument. Cancel only closes the dialog. Create first checks the trimmed name. If the name is
 * empty, it shows a toast and leaves the dialog open. Otherwise it reads the price field, derives
 * the charge flag from whether that field is empty, and passes name, subhead, flag and price text
 * to the optional listener before closing.
 */
package com.galnemex.hunda.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.galnemex.hunda.R;

/**
 * 创建标签：名称、副标题、入群费用(不填为免费)
 */
public class CreateCommunityLabelDialog extends DialogFragment {
    private String communityLabelName = null; // 标签名称
    private OnClickCreateButtonListener onClickCreateButtonListener = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            communityLabelName = getArguments().getString("communityLabelName");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_create_community_label, container, false);
        // These are final because the create button's anonymous listener reads them when clicked.
        final EditText mInputName = rootView.findViewById(R.id.mInputName);
        final EditText mInputSubhead = rootView.findViewById(R.id.mInputSubhead);
        final EditText mInputPrice = rootView.findViewById(R.id.mInputPrice);
        // A null argument leaves the field empty, because a TextView shows null as empty text.
        mInputName.setText(communityLabelName);
        rootView.findViewById(R.id.mCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rootView.findViewById(R.id.mCreateButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mInputName.getText().toString().trim();
                // Returns without dismissing so the user can fix the name. Whitespace alone counts
                // as empty because of the trim above.
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(getActivity(), "标签名称不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                String joinPrice = mInputPrice.getText().toString().trim();
                // The flag comes only from whether the trimmed price is empty. For example, "  "
                // gives 0 with joinPrice "", and "10" gives 1 with joinPrice "10". The price is
                // passed on as typed text and is not parsed.
                if (onClickCreateButtonListener != null) {
                    // 填了费用就是收费标签
                    onClickCreateButtonListener.onCreateCommunityLabel(name, mInputSubhead.getText().toString().trim(), TextUtils.isEmpty(joinPrice) ? 0 : 1, joinPrice);
                }
                dismiss();
            }
        });
        return rootView;
    }

    public interface OnClickCreateButtonListener {
        /**
         * @param needCharge 1 收费, 0 免费
         * @param joinPrice  入群费用, 免费时为空
         */
        void onCreateCommunityLabel(String name, String subhead, int needCharge, String joinPrice);
    }

    public void setOnClickCreateButtonListener(OnClickCreateButtonListener onClickCreateButtonListener) {
        this.onClickCreateButtonListener = onClickCreateButtonListener;
    }
}
