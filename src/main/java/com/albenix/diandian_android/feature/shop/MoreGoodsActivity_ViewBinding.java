/*
 * Binds nine views of the goods list screen into a MoreGoodsActivity's fields by id, and unbind
 * sets each back to null. A lookup throws an IllegalStateException naming the field if an id is
 * missing or the view is of another type, so the layout must contain all nine. The one-argument
 * constructor starts from the window decor view and must run after setContentView, as the
 * activity's onCreate does through ButterKnife.bind.
 */
package com.albenix.diandian_android.feature.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.feature.home.NoScrollGridView;
import com.albenix.diandian_android.feature.shop.view.ClassifyDetailView;

public class MoreGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which uses its null value to refuse a second call.
   */
  private MoreGoodsActivity target;

  @UiThread
  public MoreGoodsActivity_ViewBinding(MoreGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreGoodsActivity_ViewBinding(MoreGoodsActivity target, View source) {
    this.target = target;

    target.radioBtnSelect = Utils.findRequiredViewAsType(source, R.id.radioBtnSelect, "field 'radioBtnSelect'", RadioButton.class);
    target.radioBtnDefault = Utils.findRequiredViewAsType(source, R.id.radioBtnDefault, "field 'radioBtnDefault'", RadioButton.class);
    target.radioBtnHot = Utils.findRequiredViewAsType(source, R.id.radioBtnHot, "field 'radioBtnHot'", RadioButton.class);
    target.radioBtnPrice = Utils.findRequiredViewAsType(source, R.id.radioBtnPrice, "field 'radioBtnPrice'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", NoScrollGridView.class);
    target.cartView = Utils.findRequiredViewAsType(source, R.id.cartView, "field 'cartView'", CartView.class);
    target.classifyDetailView = Utils.findRequiredViewAsType(source, R.id.classifyDetailView, "field 'classifyDetailView'", ClassifyDetailView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before its fields, and a second unbind throws because it finds target
    // null.
    MoreGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity keeps no reference to the nine views, and reads of these fields
    // return null.
    target.radioBtnSelect = null;
    target.radioBtnDefault = null;
    target.radioBtnHot = null;
    target.radioBtnPrice = null;
    target.radioGroup = null;
    target.gridView = null;
    target.cartView = null;
    target.classifyDetailView = null;
    target.scrollView = null;
  }
}
