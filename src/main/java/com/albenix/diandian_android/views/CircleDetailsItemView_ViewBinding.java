/*
 * Finds the comment row's avatar, name, comment, time and delete views below a root and stores
 * them in CircleDetailsItemView, then nulls them in unbind. The fields hold views only between
 * construction and the single allowed unbind.
 */
package com.albenix.diandian_android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CircleImageView;

public class CircleDetailsItemView_ViewBinding implements Unbinder {
  private CircleDetailsItemView target;

  @UiThread
  public CircleDetailsItemView_ViewBinding(CircleDetailsItemView target) {
    // The row view is both target and root, so its layout must already be inflated.
    this(target, target);
  }

  @UiThread
  public CircleDetailsItemView_ViewBinding(CircleDetailsItemView target, View source) {
    this.target = target;

    // IllegalStateException naming the field is thrown if the id is missing or the view has
    // another type.
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.circleImageView, "field 'circleImageView'", CircleImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'textViewName'", TextView.class);
    target.textViewComment = Utils.findRequiredViewAsType(source, R.id.textViewComment, "field 'textViewComment'", TextView.class);
    target.textViewTime = Utils.findRequiredViewAsType(source, R.id.textViewTime, "field 'textViewTime'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleDetailsItemView target = this.target;
    // A repeat unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleImageView = null;
    target.textViewName = null;
    target.textViewComment = null;
    target.textViewTime = null;
    target.tvDelete = null;
  }
}
