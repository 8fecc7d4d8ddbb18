/*
 * Binds a grid cell's text view and round image view into its fields, and nulls them on unbind.
 * Lookups use the cell itself as the root. A second unbind throws.
 */
package com.albenix.diandian_android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.gangwantechlibrary.component.imageview.CircleImageView;

public class GridItemView_ViewBinding implements Unbinder {
  private GridItemView target;

  @UiThread
  public GridItemView_ViewBinding(GridItemView target) {
    this(target, target);
  }

  @UiThread
  public GridItemView_ViewBinding(GridItemView target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    // The element under this id must be the library's CircleImageView, or the typed lookup throws
    // during construction.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.imageView = null;
  }
}
