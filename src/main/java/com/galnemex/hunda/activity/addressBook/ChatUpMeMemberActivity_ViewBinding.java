/*
 * Binds a ChatUpMeMemberActivity to its layout. Eight views are looked up and stored in the
 * activity's fields. Five views (mLetterFruit, mGrade, leftImageView, mRefusedButton and
 * mAgreedButton) get debounced click listeners that all call onButtonClick, which tells them apart
 * by id. Views that are both a field and a click target are found once and then cast, while the
 * others are either found by type or kept only for their listener. unbind clears the fields,
 * detaches the listeners and may be called only once.
 */
package com.galnemex.hunda.activity.addressBook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnemex.hunda.R;
import com.galnemex.hunda.widget.FlowLayout;

public class ChatUpMeMemberActivity_ViewBinding implements Unbinder {
  private ChatUpMeMemberActivity target;

  /**
   * Click targets kept so unbind can remove their listeners; leftImageView, mRefusedButton and
   * mAgreedButton are held only here, not in activity fields.
   */
  private View viewLetterFruit;
  private View viewGrade;
  private View viewLeftImageView;
  private View viewRefusedButton;
  private View viewAgreedButton;

  @UiThread
  public ChatUpMeMemberActivity_ViewBinding(ChatUpMeMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatUpMeMemberActivity_ViewBinding(final ChatUpMeMemberActivity target, View source) {
    this.target = target;

    View view;
    target.mContent = Utils.findRequiredViewAsType(source, R.id.mContent, "field 'mContent'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.mAvatar, "field 'mAvatar'", ImageView.class);
    target.usreNickName = Utils.findRequiredViewAsType(source, R.id.usreNickName, "field 'usreNickName'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.mUserName, "field 'mUserName'", TextView.class);
    target.mCreateTime = Utils.findRequiredViewAsType(source, R.id.mCreateTime, "field 'mCreateTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLetterFruit, "field 'mLetterFruit' and method 'onButtonClick'");
    // castView checks the found view against TextView and throws with the field name if the layout
    // uses another type.
    target.mLetterFruit = Utils.castView(view, R.id.mLetterFruit, "field 'mLetterFruit'", TextView.class);
    viewLetterFruit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.mFlowLayout, "field 'mFlowLayout'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.mGrade, "field 'mGrade' and method 'onButtonClick'");
    target.mGrade = Utils.castView(view, R.id.mGrade, "field 'mGrade'", TextView.class);
    viewGrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    // Views bound only for clicks still use findRequiredView, so a missing back, refuse or agree
    // button fails at bind time.
    view = Utils.findRequiredView(source, R.id.leftImageView, "method 'onButtonClick'");
    viewLeftImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRefusedButton, "method 'onButtonClick'");
    viewRefusedButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAgreedButton, "method 'onButtonClick'");
    viewAgreedButton = view;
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
    ChatUpMeMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes any later unbind throw at the check above, even if a
    // step below fails.
    this.target = null;

    target.mContent = null;
    target.mAvatar = null;
    target.usreNickName = null;
    target.mUserName = null;
    target.mCreateTime = null;
    target.mLetterFruit = null;
    target.mFlowLayout = null;
    target.mGrade = null;

    // Dropping the listeners removes the anonymous classes' references to the activity, which they
    // hold through target.
    viewLetterFruit.setOnClickListener(null);
    viewLetterFruit = null;
    viewGrade.setOnClickListener(null);
    viewGrade = null;
    viewLeftImageView.setOnClickListener(null);
    viewLeftImageView = null;
    viewRefusedButton.setOnClickListener(null);
    viewRefusedButton = null;
    viewAgreedButton.setOnClickListener(null);
    viewAgreedButton = null;
  }
}
