/*
 * Copies SaleView's seven bound views from the source hierarchy into its fields by id, checking
 * each view's type, and sets them back to null in unbind. A lookup fails when the id is absent or
 * the view has another type, so the inflated layout must hold all seven.
 */
package com.albenix.diandian_android.feature.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class SaleView_ViewBinding implements Unbinder {
  private SaleView target;

  @UiThread
  public SaleView_ViewBinding(SaleView target) {
    // The SaleView is its own search root because init inflates its layout into it.
    this(target, target);
  }

  @UiThread
  public SaleView_ViewBinding(SaleView target, View source) {
    this.target = target;

    target.saleName = Utils.findRequiredViewAsType(source, R.id.sale_name, "field 'saleName'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.salePrice = Utils.findRequiredViewAsType(source, R.id.sale_price, "field 'salePrice'", TextView.class);
    target.saleTimeHh = Utils.findRequiredViewAsType(source, R.id.sale_time_hh, "field 'saleTimeHh'", TextView.class);
    target.saleTimeMm = Utils.findRequiredViewAsType(source, R.id.sale_time_mm, "field 'saleTimeMm'", TextView.class);
    target.saleTimeSs = Utils.findRequiredViewAsType(source, R.id.sale_time_ss, "field 'saleTimeSs'", TextView.class);
    target.saleImg = Utils.findRequiredViewAsType(source, R.id.sale_img, "field 'saleImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaleView target = this.target;
    // unbind works once; the target is cleared before the fields, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saleName = null;
    target.price = null;
    target.salePrice = null;
    target.saleTimeHh = null;
    target.saleTimeMm = null;
    target.saleTimeSs = null;
    target.saleImg = null;
  }
}
