/*
 * Connects a ChatActivity to its views. The constructor looks up rightImageView, mListView and
 * mChatInputFrameLayout in the window's decor view, or in a given root, and stores them in the
 * activity's fields. It also routes clicks on rightImageView and leftImageView to the activity's
 * onButtonClick. unbind reverses this by clearing the fields and listeners, and it may run only
 * once per binding.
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

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  private View viewRightImageView;
  private View viewLeftImageView;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this description string if the id is
    // absent from source, so a layout missing any of these views fails at bind time rather than
    // later.
    view = Utils.findRequiredView(source, R.id.rightImageView, "field 'rightImageView' and method 'onButtonClick'");
    target.rightImageView = Utils.castView(view, R.id.rightImageView, "field 'rightImageView'", ImageView.class);
    viewRightImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ChatListView.class);
    target.mChatInputFrameLayout = Utils.findRequiredViewAsType(source, R.id.mChatInputFrameLayout, "field 'mChatInputFrameLayout'", ChatInputFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.leftImageView, "method 'onButtonClick'");
    viewLeftImageView = view;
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
    ChatActivity target = this.target;
    // A second unbind call fails here instead of dereferencing the already-cleared click targets.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightImageView = null;
    target.mListView = null;
    target.mChatInputFrameLayout = null;

    viewRightImageView.setOnClickListener(null);
    viewRightImageView = null;
    viewLeftImageView.setOnClickListener(null);
    viewLeftImageView = null;
  }
}
