/*
 * Wires a SearchActivity to its layout. The search box and the RecyclerView are looked up by id
 * under a root view, checked against their types and stored in the activity's fields. The cancel,
 * search and clear views get debounced click listeners that all call onButtonClick, which tells
 * them apart by view id. References to those three views are kept here only so unbind can remove
 * the listeners; unbind nulls everything and throws if called twice.
 */
package com.galnemex.hunda.activity.addressBook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnemex.hunda.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    private View rightTextViewView;
    private View mSearchButtonView;
    private View mClearInputView;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // The one-argument form searches the activity's decor view, so the content view must be
        // set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        target.mInputSearchCondition = Utils.findRequiredViewAsType(source, R.id.mInputSearchCondition, "field 'mInputSearchCondition'", EditText.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rightTextView, "method 'onButtonClick'");
        rightTextViewView = view;
        // The debouncing listener ignores a click that follows an accepted one too quickly, so a
        // fast double tap triggers onButtonClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mSearchButton, "method 'onButtonClick'");
        mSearchButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mClearInput, "method 'onButtonClick'");
        mClearInputView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any repeated unbind hit the exception above instead of
        // touching views that were already nulled.
        this.target = null;

        target.mInputSearchCondition = null;
        target.mListView = null;

        rightTextViewView.setOnClickListener(null);
        rightTextViewView = null;
        mSearchButtonView.setOnClickListener(null);
        mSearchButtonView = null;
        mClearInputView.setOnClickListener(null);
        mClearInputView = null;
    }
}
