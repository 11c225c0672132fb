/*
 * Binds the invitation button of CreateActivitySuccessDialog to onButtonClick and keeps that view
 * only so unbind can remove the listener; it assigns none of the dialog's fields.
 */
package com.galnemex.hunda.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnemex.hunda.R;

public class CreateActivitySuccessDialog_ViewBinding implements Unbinder {


    private CreateActivitySuccessDialog target;
    private View mInvitationButtonView;

    @UiThread
    public CreateActivitySuccessDialog_ViewBinding(CreateActivitySuccessDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.mInvitationButton, "method 'onButtonClick'");
        mInvitationButtonView = view;
        // Debounced, so a rapid double tap does not deliver two invitation callbacks.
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
        CreateActivitySuccessDialog target = this.target;
        // unbind may run only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        mInvitationButtonView.setOnClickListener(null);
        mInvitationButtonView = null;
    }
}
