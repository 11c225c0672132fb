/*
 * ButterKnife binding for SendTagDynamicActivity: it looks up mRichEditText and rightImageView
 * under the decor view, stores them in the activity, and routes clicks on rightImageView and
 * leftImageView to onButtonClick through debouncing listeners. unbind clears the fields and
 * listeners and throws if called a second time.
 */
package com.galnemex.hunda.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnemex.hunda.R;
import com.galnemex.hunda.widget.RichEditText;

public class SendTagDynamicActivity_ViewBinding implements Unbinder {
    private SendTagDynamicActivity target;

    /**
     * Untyped view references kept only so unbind can remove the click listeners.
     */
    private View rightImageView;
    private View leftImageView;

    @UiThread
    public SendTagDynamicActivity_ViewBinding(SendTagDynamicActivity target) {
        // Uses the window's decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SendTagDynamicActivity_ViewBinding(final SendTagDynamicActivity target, View source) {
        this.target = target;

        // Throws when the id is missing or the view is not a RichEditText; the string names the
        // field in the error.
        target.mRichEditText = Utils.findRequiredViewAsType(source, R.id.mRichEditText, "field 'mRichEditText'", RichEditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rightImageView, "field 'rightImageView' and method 'onButtonClick'");
        // castView checks the found view is an ImageView before it is stored in the activity's
        // field.
        target.rightImageView = Utils.castView(view, R.id.rightImageView, "field 'rightImageView'", ImageView.class);
        rightImageView = view;
        // The debouncing listener drops a second click arriving before the first has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick(p0);
            }
        });
        // leftImageView only gets the click handler; the activity keeps no field for it.
        view = Utils.findRequiredView(source, R.id.leftImageView, "method 'onButtonClick'");
        leftImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SendTagDynamicActivity target = this.target;
        // target is nulled on the first call, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRichEditText = null;
        target.rightImageView = null;

        // Listeners are removed so the views no longer reference the activity.
        rightImageView.setOnClickListener(null);
        rightImageView = null;
        leftImageView.setOnClickListener(null);
        leftImageView = null;
    }
}
