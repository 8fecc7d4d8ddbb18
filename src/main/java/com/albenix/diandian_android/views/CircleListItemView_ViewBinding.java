/*
 * Fills CircleListItemView's avatar, user name, content, time, image grid, praise and comment
 * views from its own layout, and clears all seven in unbind. Lookups run once in the constructor.
 * Each one fails with an IllegalStateException naming the field if the id is absent or the view
 * has another type.
 */
package com.albenix.diandian_android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.gangwantechlibrary.component.AutoExpendGridView;
import com.albenix.gangwantechlibrary.component.imageview.CircleImageView;

public class CircleListItemView_ViewBinding implements Unbinder {
  private CircleListItemView target;

  @UiThread
  public CircleListItemView_ViewBinding(CircleListItemView target) {
    // The view itself is the root searched for each id.
    this(target, target);
  }

  @UiThread
  public CircleListItemView_ViewBinding(CircleListItemView target, View source) {
    this.target = target;

    // The avatar type is the library package's CircleImageView, so the layout must declare that
    // class for the cast to succeed.
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.circleImageView, "field 'circleImageView'", CircleImageView.class);
    target.textViewUserNanme = Utils.findRequiredViewAsType(source, R.id.textViewUserNanme, "field 'textViewUserNanme'", TextView.class);
    target.textViewContent = Utils.findRequiredViewAsType(source, R.id.textViewContent, "field 'textViewContent'", TextView.class);
    target.textViewTime = Utils.findRequiredViewAsType(source, R.id.textViewTime, "field 'textViewTime'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", AutoExpendGridView.class);
    target.textViewPraise = Utils.findRequiredViewAsType(source, R.id.textViewPraise, "field 'textViewPraise'", TextView.class);
    target.textViewComment = Utils.findRequiredViewAsType(source, R.id.textViewComment, "field 'textViewComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleListItemView target = this.target;
    // Only one unbind is allowed. A second one finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleImageView = null;
    target.textViewUserNanme = null;
    target.textViewContent = null;
    target.textViewTime = null;
    target.gridView = null;
    target.textViewPraise = null;
    target.textViewComment = null;
  }
}
