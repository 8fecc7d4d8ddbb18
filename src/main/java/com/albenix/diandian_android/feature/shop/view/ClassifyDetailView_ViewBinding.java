/*
 * Looks up the picker's two list views by id and sets them back to null on unbind. The
 * one-argument constructor searches the picker's own hierarchy, which holds the inflated layout.
 */
package com.albenix.diandian_android.feature.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class ClassifyDetailView_ViewBinding implements Unbinder {
  private ClassifyDetailView target;

  @UiThread
  public ClassifyDetailView_ViewBinding(ClassifyDetailView target) {
    this(target, target);
  }

  @UiThread
  public ClassifyDetailView_ViewBinding(ClassifyDetailView target, View source) {
    this.target = target;

    // Throws with the field name in the message if either id is missing or is not a ListView.
    target.classifyListview = Utils.findRequiredViewAsType(source, R.id.classify_listview, "field 'classifyListview'", ListView.class);
    target.childrenListview = Utils.findRequiredViewAsType(source, R.id.children_listview, "field 'childrenListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyDetailView target = this.target;
    // A second unbind throws; the target is dropped before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classifyListview = null;
    target.childrenListview = null;
  }
}
