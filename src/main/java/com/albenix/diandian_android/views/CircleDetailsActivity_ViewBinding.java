/*
 * Wires CircleDetailsActivity's annotated fields to views found under a source root and routes
 * clicks on the comment button to commentRequest. The one-argument constructor searches the
 * window's decor view. Every lookup needs its view to exist with the expected type, or binding
 * throws. unbind nulls the four fields and removes the click listener, and throws if called twice.
 */
package com.albenix.diandian_android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.gangwantechlibrary.component.recyclerview.PullListView;

public class CircleDetailsActivity_ViewBinding implements Unbinder {
  private CircleDetailsActivity target;

  private View commentView;

  @UiThread
  public CircleDetailsActivity_ViewBinding(CircleDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleDetailsActivity_ViewBinding(final CircleDetailsActivity target, View source) {
    this.target = target;

    target.viewPullList = Utils.findRequiredViewAsType(source, R.id.viewPullList, "field 'viewPullList'", PullListView.class);
    target.inputComments = Utils.findRequiredViewAsType(source, R.id.inputComments, "field 'inputComments'", EditText.class);
    // The comment view is looked up once and used for the field, the listener and commentView,
    // which unbind needs to remove the listener.
    View view = Utils.findRequiredView(source, R.id.comment, "field 'comment' and method 'commentRequest'");
    target.comment = Utils.castView(view, R.id.comment, "field 'comment'", Button.class);
    commentView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the main thread's next
    // turn, so a quick double tap calls commentRequest once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentRequest();
      }
    });
    target.linearLayoutComment = Utils.findRequiredViewAsType(source, R.id.linearLayoutComment, "field 'linearLayoutComment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPullList = null;
    target.inputComments = null;
    target.comment = null;
    target.linearLayoutComment = null;

    commentView.setOnClickListener(null);
    commentView = null;
  }
}
