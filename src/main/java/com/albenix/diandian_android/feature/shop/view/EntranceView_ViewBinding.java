/*
 * Binds five views of an entrance view by id: a non-scrolling grid, a non-scrolling list, two
 * linear layouts and an ad gallery. Unbind sets them back to null, and a second unbind throws. The
 * one-argument constructor uses the view itself as the search root.
 */
package com.albenix.diandian_android.feature.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.NoScrollListView;
import com.albenix.diandian_android.feature.home.NoScrollGridView;
import com.albenix.diandian_android.widget.MyAdGallery;

public class EntranceView_ViewBinding implements Unbinder {
  private EntranceView target;

  @UiThread
  public EntranceView_ViewBinding(EntranceView target) {
    // Searching the target itself fits a view whose layout was inflated into it.
    this(target, target);
  }

  @UiThread
  public EntranceView_ViewBinding(EntranceView target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", NoScrollGridView.class);
    // The field name listview differs in case from the id listView, and the error message reports
    // the field name.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listview'", NoScrollListView.class);
    target.linearLayoutContent = Utils.findRequiredViewAsType(source, R.id.linearLayoutContent, "field 'linearLayoutContent'", LinearLayout.class);
    target.myAdGallery = Utils.findRequiredViewAsType(source, R.id.adGallery, "field 'myAdGallery'", MyAdGallery.class);
    target.layoutPoint = Utils.findRequiredViewAsType(source, R.id.layoutPoint, "field 'layoutPoint'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntranceView target = this.target;
    // The target is cleared before its fields, so the binding keeps no reference to the view after
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.listview = null;
    target.linearLayoutContent = null;
    target.myAdGallery = null;
    target.layoutPoint = null;
  }
}
