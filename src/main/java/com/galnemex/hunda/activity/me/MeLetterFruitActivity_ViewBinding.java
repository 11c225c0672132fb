/*
 * Connects MeLetterFruitActivity's annotated fields and its onButtonClick handler to the views of
 * the inflated layout, and tears that wiring down again. The constructor looks up each id once and
 * assigns the view fields on the activity. It also attaches a debouncing click listener to every
 * clickable view, and each listener forwards to onButtonClick. The clicked views are kept in
 * fields so unbind can detach their listeners. unbind may run only once; afterwards the activity's
 * view fields are null.
 */
package com.galnemex.hunda.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnemex.hunda.R;

public class MeLetterFruitActivity_ViewBinding implements Unbinder {
  /**
   * The activity being wired. unbind sets it to null, and that is how a second unbind is detected.
   */
  private MeLetterFruitActivity target;

  /**
   * The avatar view is kept only so unbind can remove its click listener. Each of the seven view
   * fields here pairs with one clicked id in the same way.
   */
  private View view2131165341;

  private View view2131165417;

  private View view2131165295;

  private View view2131165244;

  private View view2131165214;

  private View view2131165493;

  private View view2131165630;

  @UiThread
  public MeLetterFruitActivity_ViewBinding(MeLetterFruitActivity target) {
    // With only the activity given, ids are looked up under the window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeLetterFruitActivity_ViewBinding(final MeLetterFruitActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // the method in the error. The avatar is both a bound field and a click target, so it is found
    // once, cast and then given a listener.
    view = Utils.findRequiredView(source, R.id.mAvatar, "field 'mAvatar' and method 'onButtonClick'");
    target.mAvatar = Utils.castView(view, R.id.mAvatar, "field 'mAvatar'", ImageView.class);
    view2131165341 = view;
    // The debouncing listener ignores further taps until the current one has been handled, so a
    // fast double tap reaches onButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    // Display-only text fields get no listener. findRequiredViewAsType also checks the view type
    // and fails on a mismatch.
    target.usreNickName = Utils.findRequiredViewAsType(source, R.id.usreNickName, "field 'usreNickName'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.mCreateTime = Utils.findRequiredViewAsType(source, R.id.mCreateTime, "field 'mCreateTime'", TextView.class);
    target.mLetterFruit = Utils.findRequiredViewAsType(source, R.id.mLetterFruit, "field 'mLetterFruit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mGrade, "field 'mGrade' and method 'onButtonClick'");
    target.mGrade = Utils.castView(view, R.id.mGrade, "field 'mGrade'", TextView.class);
    view2131165417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    // Views that only trigger onButtonClick have no field on the activity; the local reference is
    // kept only for unbind.
    view = Utils.findRequiredView(source, R.id.leftImageView, "method 'onButtonClick'");
    view2131165295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.createTag, "method 'onButtonClick'");
    view2131165244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addTag, "method 'onButtonClick'");
    view2131165214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mOverChatUpButton, "method 'onButtonClick'");
    view2131165493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sendActiity, "method 'onButtonClick'");
    view2131165630 = view;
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
    MeLetterFruitActivity target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to its views.
    target.mAvatar = null;
    target.usreNickName = null;
    target.userName = null;
    target.mCreateTime = null;
    target.mLetterFruit = null;
    target.mGrade = null;

    // Each listener is detached before its field is dropped. The listeners capture target, so
    // leaving them attached would keep the activity reachable from the views.
    view2131165341.setOnClickListener(null);
    view2131165341 = null;
    view2131165417.setOnClickListener(null);
    view2131165417 = null;
    view2131165295.setOnClickListener(null);
    view2131165295 = null;
    view2131165244.setOnClickListener(null);
    view2131165244 = null;
    view2131165214.setOnClickListener(null);
    view2131165214 = null;
    view2131165493.setOnClickListener(null);
    view2131165493 = null;
    view2131165630.setOnClickListener(null);
    view2131165630 = null;
  }
}
