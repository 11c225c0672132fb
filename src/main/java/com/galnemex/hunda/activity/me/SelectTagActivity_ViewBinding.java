/*
 * ButterKnife binding for SelectTagActivity: it looks up the views by id under the activity's
 * decor view, stores them in the activity's fields, and routes clicks on mSuerButton and
 * leftImageView to onButtonClick through debouncing listeners. unbind reverses all of it and can
 * run only once.
 */
package com.galnemex.hunda.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnemex.hunda.R;
import com.galnemex.hunda.widget.FlowLayout;

public class SelectTagActivity_ViewBinding implements Unbinder {
    private SelectTagActivity target;

    /**
     * Own references kept so unbind can detach the click listeners after the activity's fields are
     * nulled.
     */
    private View mSuerButtonView;
    private View leftImageView;

    @UiThread
    public SelectTagActivity_ViewBinding(SelectTagActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectTagActivity_ViewBinding(final SelectTagActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // string names the field in that error message.
        target.mInputSearchCondition = Utils.findRequiredViewAsType(source, R.id.mInputSearchCondition, "field 'mInputSearchCondition'", EditText.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", RecyclerView.class);
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.mFlowLayout, "field 'mFlowLayout'", FlowLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.mSuerButton, "field 'mSuerButton' and method 'onButtonClick'");
        target.mSuerButton = view;
        mSuerButtonView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick(p0);
            }
        });
        // leftImageView only gets the click handler; the activity has no field for it.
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
        SelectTagActivity target = this.target;
        // A second unbind throws, because target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInputSearchCondition = null;
        target.mListView = null;
        target.mFlowLayout = null;
        target.mSuerButton = null;

        // Listeners are removed so the views no longer hold a reference back to the activity.
        mSuerButtonView.setOnClickListener(null);
        mSuerButtonView = null;
        leftImageView.setOnClickListener(null);
        leftImageView = null;
    }
}
