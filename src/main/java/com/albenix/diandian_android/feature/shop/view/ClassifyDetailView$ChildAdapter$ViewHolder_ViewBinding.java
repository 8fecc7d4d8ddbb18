/*
 * Fills the name and goods-count text fields of a subcategory row holder from the row view, and
 * sets them back to null on unbind. Unbind may run only once per instance.
 */
package com.albenix.diandian_android.feature.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class ClassifyDetailView$ChildAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassifyDetailView.ChildAdapter.ViewHolder target;

  @UiThread
  public ClassifyDetailView$ChildAdapter$ViewHolder_ViewBinding(ClassifyDetailView.ChildAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws with the field name in the message if the id is missing or is not a TextView, at the
    // moment the holder is built.
    target.childrenName = Utils.findRequiredViewAsType(source, R.id.children_name, "field 'childrenName'", TextView.class);
    target.childrenNum = Utils.findRequiredViewAsType(source, R.id.children_num, "field 'childrenNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyDetailView.ChildAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.childrenName = null;
    target.childrenNum = null;
  }
}
