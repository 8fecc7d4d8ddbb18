/*
 * Binds the eight views of the shop goods screen to the fields of a ShopGoodsActivity and later
 * clears them. The two-argument constructor assigns every field at once, so all of them must exist
 * in the layout. unbind nulls the fields and releases the activity, and a second call throws.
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
import com.albenix.diandian_android.component.EntranceTop;
import com.albenix.diandian_android.feature.home.NoScrollGridView;

public class ShopGoodsActivity_ViewBinding implements Unbinder {
  private ShopGoodsActivity target;

  @UiThread
  public ShopGoodsActivity_ViewBinding(ShopGoodsActivity target) {
    // With no root given, the lookup starts from the activity window's decor view, so it finds the
    // views only after setContentView has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopGoodsActivity_ViewBinding(ShopGoodsActivity target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the id is absent or the view is not of the stated
    // class; the quoted string names the field in that error.
    target.entranceTop = Utils.findRequiredViewAsType(source, R.id.entranceTop, "field 'entranceTop'", EntranceTop.class);
    target.radioButtonMy = Utils.findRequiredViewAsType(source, R.id.radioButtonMy, "field 'radioButtonMy'", RadioButton.class);
    target.radioButtonComment = Utils.findRequiredViewAsType(source, R.id.radioButtonComment, "field 'radioButtonComment'", RadioButton.class);
    target.radioButtonprice = Utils.findRequiredViewAsType(source, R.id.radioButtonprice, "field 'radioButtonprice'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", NoScrollGridView.class);
    target.cartView = Utils.findRequiredViewAsType(source, R.id.cartView, "field 'cartView'", CartView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before nulling the fields is what makes the null check above reject
    // repeated calls.
    this.target = null;

    target.entranceTop = null;
    target.radioButtonMy = null;
    target.radioButtonComment = null;
    target.radioButtonprice = null;
    target.radioGroup = null;
    target.gridView = null;
    target.cartView = null;
    target.scrollView = null;
  }
}
