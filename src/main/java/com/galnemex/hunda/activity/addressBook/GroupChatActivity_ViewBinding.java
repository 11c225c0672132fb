/*
 * Wires a GroupChatActivity to its layout. The constructor finds each required view under a root
 * view by id, casts it to the field's type and stores it in the activity. It also attaches
 * debounced click listeners that send both image-view taps to onButtonClick. The clickable views
 * are kept here so unbind can detach their listeners; unbind nulls the activity fields, and a
 * second call throws because target is already cleared.
 */
package com.galnemex.hunda.activity.addressBook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnemex.hunda.R;
import com.galnemex.hunda.widget.ChatInputFrameLayout;
import com.galnemex.hunda.widget.ChatListView;

public class GroupChatActivity_ViewBinding implements Unbinder {
    private GroupChatActivity target;

    private View rightImageViewView;
    private View leftImageViewView;

    @UiThread
    public GroupChatActivity_ViewBinding(GroupChatActivity target) {
        // Without an explicit root, the window's decor view is searched, so the activity's layout
        // must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupChatActivity_ViewBinding(final GroupChatActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rightImageView, "field 'rightImageView' and method 'onButtonClick'");
        target.rightImageView = Utils.castView(view, R.id.rightImageView, "field 'rightImageView'", ImageView.class);
        rightImageViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick(p0);
            }
        });
        target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ChatListView.class);
        target.mChatInputFrameLayout = Utils.findRequiredViewAsType(source, R.id.mChatInputFrameLayout, "field 'mChatInputFrameLayout'", ChatInputFrameLayout.class);
        // The left image view has no activity field; it is looked up only to receive the click
        // listener, and a missing id fails here just as it does for the other views.
        view = Utils.findRequiredView(source, R.id.leftImageView, "method 'onButtonClick'");
        leftImageViewView = view;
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
        GroupChatActivity target = this.target;
        // A null target marks the binding as already undone, so unbind works exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rightImageView = null;
        target.mListView = null;
        target.mChatInputFrameLayout = null;

        rightImageViewView.setOnClickListener(null);
        rightImageViewView = null;
        leftImageViewView.setOnClickListener(null);
        leftImageViewView = null;
    }
}
