/*
 * ButterKnife binding for ChatInputFrameLayout. The constructor looks up each view in the source
 * view and stores seven of them in the target's package-visible fields. Five views are wired to
 * onButtonClick through debouncing click listeners, and the voice button to onVoiceTouch through a
 * plain touch listener. Every view given a listener is also kept here so unbind can remove it.
 * unbind then nulls the target's fields and clears target, so a second unbind throws.
 */
package com.galnemex.hunda.widget;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnemex.hunda.R;

public class ChatInputFrameLayout_ViewBinding implements Unbinder {
  private ChatInputFrameLayout target;

  private View mInputCommentView;
  private View mSendButtonView;
  private View mVoiceSwitchView;
  private View mOpenPanelView;
  private View mVoiceButtonView;
  private View mEmojiPanelButtonView;

  @UiThread
  public ChatInputFrameLayout_ViewBinding(ChatInputFrameLayout target) {
    // Target and source are the same view when the layout is inflated into the target, as in its
    // constructor.
    this(target, target);
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public ChatInputFrameLayout_ViewBinding(final ChatInputFrameLayout target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method, when the id is
    // missing. castView throws when the view is not of the declared type.
    view = Utils.findRequiredView(source, R.id.mInputComment, "field 'mInputComment' and method 'onButtonClick'");
    target.mInputComment = Utils.castView(view, R.id.mInputComment, "field 'mInputComment'", EditText.class);
    mInputCommentView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the main thread has
    // finished the previous one. That check is shared across all debouncing listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSendButton, "field 'mSendButton' and method 'onButtonClick'");
    // mSendButton is declared as a plain View, so no cast is needed.
    target.mSendButton = view;
    mSendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchVoiceTextButton, "field 'switchVoiceTextButton' and method 'onButtonClick'");
    target.switchVoiceTextButton = Utils.castView(view, R.id.switchVoiceTextButton, "field 'switchVoiceTextButton'", ImageView.class);
    mVoiceSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.openPanelButton, "field 'openPanelButton' and method 'onButtonClick'");
    target.openPanelButton = Utils.castView(view, R.id.openPanelButton, "field 'openPanelButton'", ImageView.class);
    mOpenPanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mVoiceButton, "field 'mVoiceButton' and method 'onVoiceTouch'");
    target.mVoiceButton = Utils.castView(view, R.id.mVoiceButton, "field 'mVoiceButton'", TextView.class);
    mVoiceButtonView = view;
    // A plain touch listener without debouncing, so every MotionEvent reaches onVoiceTouch. Its
    // return value decides whether the button consumes the gesture.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onVoiceTouch(p0, p1);
      }
    });
    // These two panels are bound as fields only and get no listener, so unbind has nothing to
    // remove from them.
    target.mEmojiPanel = Utils.findRequiredViewAsType(source, R.id.mEmojiPanel, "field 'mEmojiPanel'", EmojiPanel.class);
    target.mChatControlPanel = Utils.findRequiredViewAsType(source, R.id.mChatControlPanel, "field 'mChatControlPanel'", ChatControlPanel.class);
    // openEmojButton has no field in the target. This binding holds the only reference to it.
    view = Utils.findRequiredView(source, R.id.openEmojButton, "method 'onButtonClick'");
    mEmojiPanelButtonView = view;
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
    ChatInputFrameLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the target's bound fields are null, so the view must not handle calls or
    // events that use them.
    target.mInputComment = null;
    target.mSendButton = null;
    target.switchVoiceTextButton = null;
    target.openPanelButton = null;
    target.mVoiceButton = null;
    target.mEmojiPanel = null;
    target.mChatControlPanel = null;

    mInputCommentView.setOnClickListener(null);
    mInputCommentView = null;
    mSendButtonView.setOnClickListener(null);
    mSendButtonView = null;
    mVoiceSwitchView.setOnClickListener(null);
    mVoiceSwitchView = null;
    mOpenPanelView.setOnClickListener(null);
    mOpenPanelView = null;
    // The voice button was given a touch listener, so that is the listener removed here.
    mVoiceButtonView.setOnTouchListener(null);
    mVoiceButtonView = null;
    mEmojiPanelButtonView.setOnClickListener(null);
    mEmojiPanelButtonView = null;
  }
}
