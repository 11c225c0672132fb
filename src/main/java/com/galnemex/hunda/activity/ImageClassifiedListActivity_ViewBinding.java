/*
 * Attaches the image-folder screen's title views and list to the activity, and sends clicks on the
 * right-hand title text to onButtonClick. unbind detaches that listener and clears the fields, and
 * may run only once.
 */
package com.galnemex.hunda.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnemex.hunda.R;

public class ImageClassifiedListActivity_ViewBinding implements Unbinder {
  private ImageClassifiedListActivity target;

  private View rightTextViewView;

  @UiThread
  public ImageClassifiedListActivity_ViewBinding(ImageClassifiedListActivity target) {
    // The decor view as root covers every view in the window, including the title bar's views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageClassifiedListActivity_ViewBinding(final ImageClassifiedListActivity target,
      View source) {
    this.target = target;

    View view;
    target.leftImageView = Utils.findRequiredViewAsType(source, R.id.leftImageView, "field 'leftImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rightTextView, "field 'rightTextView' and method 'onButtonClick'");
    target.rightTextView = Utils.castView(view, R.id.rightTextView, "field 'rightTextView'", TextView.class);
    rightTextViewView = view;
    // DebouncingOnClickListener ignores repeated taps in quick succession, so a fast double tap
    // closes the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageClassifiedListActivity target = this.target;
    // Guards against a second unbind, when target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftImageView = null;
    target.rightTextView = null;
    target.mListView = null;

    // Removing the listener means the view no longer holds the activity through the click
    // callback, which captures target.
    rightTextViewView.setOnClickListener(null);
    rightTextViewView = null;
  }
}
