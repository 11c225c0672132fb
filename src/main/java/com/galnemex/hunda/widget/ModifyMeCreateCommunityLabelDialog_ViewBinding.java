/*
 * Binds the label dialog's two input fields, read-only name and counter into its fields, and wires
 * the confirm and cancel buttons to onButtonClick through debounced listeners. unbind clears those
 * fields and detaches the listeners, so the dialog stops holding the views. It may run only once
 * per binding.
 */
package com.galnemex.hunda.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnemex.hunda.R;

public class ModifyMeCreateCommunityLabelDialog_ViewBinding implements Unbinder {
  private ModifyMeCreateCommunityLabelDialog target;

  private View mModifyCommunityLabelNameView;

  private View mCancelView;

  @UiThread
  public ModifyMeCreateCommunityLabelDialog_ViewBinding(
      final ModifyMeCreateCommunityLabelDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that message.
    target.mInputIntro = Utils.findRequiredViewAsType(source, R.id.mInputIntro, "field 'mInputIntro'", EditText.class);
    target.mInputName = Utils.findRequiredViewAsType(source, R.id.mInputName, "field 'mInputName'", EditText.class);
    target.mInputNameTV = Utils.findRequiredViewAsType(source, R.id.mInputNameTV, "field 'mInputNameTV'", TextView.class);
    target.mIntroLenght = Utils.findRequiredViewAsType(source, R.id.mIntroLenght, "field 'mIntroLenght'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mModifyCommunityLabelName, "method 'onButtonClick'");
    mModifyCommunityLabelNameView = view;
    // Debouncing lets quick repeated taps reach onButtonClick once, so one confirm tap reports a
    // single result.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCancel, "method 'onButtonClick'");
    mCancelView = view;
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
    // The local copy keeps the target reachable for clearing its fields after this.target is
    // nulled.
    ModifyMeCreateCommunityLabelDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputIntro = null;
    target.mInputName = null;
    target.mInputNameTV = null;
    target.mIntroLenght = null;

    mModifyCommunityLabelNameView.setOnClickListener(null);
    mModifyCommunityLabelNameView = null;
    mCancelView.setOnClickListener(null);
    mCancelView = null;
  }
}
