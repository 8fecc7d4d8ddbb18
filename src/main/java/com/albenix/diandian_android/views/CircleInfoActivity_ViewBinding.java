/*
 * Binds CircleInfoActivity's list, comment input, comment bar, refresh layout and comment button
 * from its window, and sends comment-button clicks to the activity's onClick. The button is both
 * stored in target.comment and kept here as commentView, so unbind can null the field and still
 * detach the listener. unbind may run once.
 */
package com.albenix.diandian_android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.widget.SwipeRefreshAndLoadLayout;

public class CircleInfoActivity_ViewBinding implements Unbinder {
  private CircleInfoActivity target;

  private View commentView;

  @UiThread
  public CircleInfoActivity_ViewBinding(CircleInfoActivity target) {
    // The decor view is the search root, so the layout must already be set on the window or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleInfoActivity_ViewBinding(final CircleInfoActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.inputComments = Utils.findRequiredViewAsType(source, R.id.inputComments, "field 'inputComments'", EditText.class);
    target.linearLayoutComment = Utils.findRequiredViewAsType(source, R.id.linearLayoutComment, "field 'linearLayoutComment'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshAndLoadLayout.class);
    // The lookup and the cast are split because the same view is needed both as a Button field and
    // as the click source.
    view = Utils.findRequiredView(source, R.id.comment, "field 'comment' and method 'onClick'");
    target.comment = Utils.castView(view, R.id.comment, "field 'comment'", Button.class);
    commentView = view;
    // Repeat clicks are ignored until the previous one has been handled. onClick gets no view
    // argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.inputComments = null;
    target.comment = null;
    target.linearLayoutComment = null;
    target.refreshLayout = null;

    commentView.setOnClickListener(null);
    commentView = null;
  }
}
