/*
 * Connects CommunityLabelApplyForCertificationDialog to its inflated layout. The constructor, run
 * by ButterKnife.bind, looks up every annotated view in source and assigns it to the dialog's
 * fields. It then attaches click listeners to the send, cancel and two payment rows, and all of
 * them call onButtonClick. Those four views are kept in their own fields so that unbind, which may
 * run only once, can detach the listeners after clearing the dialog's fields.
 */
package com.galnemex.hunda.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnemex.hunda.R;

public class CommunityLabelApplyForCertificationDialog_ViewBinding implements Unbinder {


    /**
     * Non-null only between construction and unbind; a null value marks the binding as already
     * cleared.
     */
    private CommunityLabelApplyForCertificationDialog target;
    /**
     * Kept only so unbind can remove the click listener; the dialog itself has no field for these
     * four views.
     */
    private View mSendButtonView;
    private View mCancelView;
    private View mSelectAliPayLayoutView;
    private View mSelectWeChatPayLayoutView;

    @UiThread
    public CommunityLabelApplyForCertificationDialog_ViewBinding(CommunityLabelApplyForCertificationDialog target, View source) {
        this.target = target;

        // findRequiredView throws IllegalStateException naming the quoted field if the id is
        // missing from source, so every one of these views must exist in the layout, even rows the
        // dialog may leave hidden.
        target.mBigLine = Utils.findRequiredView(source, R.id.mBigLine, "field 'mBigLine'");
        target.mPriceLine = Utils.findRequiredView(source, R.id.mPriceLine, "field 'mPriceLine'");
        target.mPriceValueLayout = Utils.findRequiredView(source, R.id.mPriceValueLayout, "field 'mPriceValueLayout'");
        // The AsType variant also casts the view to the given class and fails if the layout holds
        // a different view type at that id.
        target.mPriceValue = Utils.findRequiredViewAsType(source, R.id.mPriceValue, "field 'mPriceValue'", TextView.class);
        target.mPriceDesc = Utils.findRequiredView(source, R.id.mPriceDesc, "field 'mPriceDesc'");
        target.mPayModeLayout = Utils.findRequiredView(source, R.id.mPayModeLayout, "field 'mPayModeLayout'");
        target.mSelectAliPayMark = Utils.findRequiredViewAsType(source, R.id.mSelectAliPayMark, "field 'mSelectAliPayMark'", ImageView.class);
        target.mSelectWeChatPayMark = Utils.findRequiredViewAsType(source, R.id.mSelectWeChatPayMark, "field 'mSelectWeChatPayMark'", ImageView.class);
        target.mInputDesc = Utils.findRequiredViewAsType(source, R.id.mInputDesc, "field 'mInputDesc'", EditText.class);
        target.mNameTitle = Utils.findRequiredViewAsType(source, R.id.mNameTitle, "field 'mNameTitle'", TextView.class);
        target.mNameInput = Utils.findRequiredViewAsType(source, R.id.mNameInput, "field 'mNameInput'", EditText.class);
        target.mPhoneTitle = Utils.findRequiredViewAsType(source, R.id.mPhoneTitle, "field 'mPhoneTitle'", TextView.class);
        target.mPhoneInput = Utils.findRequiredViewAsType(source, R.id.mPhoneInput, "field 'mPhoneInput'", EditText.class);
        target.mCompanyTitle = Utils.findRequiredViewAsType(source, R.id.mCompanyTitle, "field 'mCompanyTitle'", TextView.class);
        target.mCompanyInput = Utils.findRequiredViewAsType(source, R.id.mCompanyInput, "field 'mCompanyInput'", EditText.class);
        target.mPositionTitle = Utils.findRequiredViewAsType(source, R.id.mPositionTitle, "field 'mPositionTitle'", TextView.class);
        target.mPositionInput = Utils.findRequiredViewAsType(source, R.id.mPositionInput, "field 'mPositionInput'", EditText.class);
        target.mIdCardTitle = Utils.findRequiredViewAsType(source, R.id.mIdCardTitle, "field 'mIdCardTitle'", TextView.class);
        target.mIdCardInput = Utils.findRequiredViewAsType(source, R.id.mIdCardInput, "field 'mIdCardInput'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.mSendButton, "method 'onButtonClick'");
        mSendButtonView = view;
        // DebouncingOnClickListener ignores further clicks until its posted reset runs on the main
        // thread, which keeps a rapid double tap from running onButtonClick twice and, for
        // example, unbinding twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The same handler receives all four views; onButtonClick tells them apart by id.
                target.onButtonClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mCancel, "method 'onButtonClick'");
        mCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mSelectAliPayLayout, "method 'onButtonClick'");
        mSelectAliPayLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mSelectWeChatPayLayout, "method 'onButtonClick'");
        mSelectWeChatPayLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommunityLabelApplyForCertificationDialog target = this.target;
        // A second unbind reaches this check, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else means that the binding already counts as cleared
        // even if a later line fails.
        this.target = null;

        // After these assignments the dialog's view fields are null, so dialog code that touches
        // them after unbind gets a NullPointerException.
        target.mBigLine = null;
        target.mPriceLine = null;
        target.mPriceValueLayout = null;
        target.mPriceValue = null;
        target.mPriceDesc = null;
        target.mPayModeLayout = null;
        target.mSelectAliPayMark = null;
        target.mSelectWeChatPayMark = null;
        target.mInputDesc = null;
        target.mNameTitle = null;
        target.mNameInput = null;
        target.mPhoneTitle = null;
        target.mPhoneInput = null;
        target.mCompanyTitle = null;
        target.mCompanyInput = null;
        target.mPositionTitle = null;
        target.mPositionInput = null;
        target.mIdCardTitle = null;
        target.mIdCardInput = null;

        // Removing each listener drops the anonymous listener's reference to the dialog, and the
        // stored view is released right after.
        mSendButtonView.setOnClickListener(null);
        mSendButtonView = null;
        mCancelView.setOnClickListener(null);
        mCancelView = null;
        mSelectAliPayLayoutView.setOnClickListener(null);
        mSelectAliPayLayoutView = null;
        mSelectWeChatPayLayoutView.setOnClickListener(null);
        mSelectWeChatPayLayoutView = null;
    }
}
