/*
 * Connects each view field of a coupon row holder to its view in the row layout by id, and clears
 * those fields again on unbind. The constructor fills all eight fields from the inflated row;
 * unbind clears them and may run only once per binding object.
 */
package com.albenix.diandian_android.feature.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class GetCouponActivity$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GetCouponActivity.MyAdapter.ViewHolder target;

  @UiThread
  public GetCouponActivity$MyAdapter$ViewHolder_ViewBinding(GetCouponActivity.MyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType looks the id up under source and casts the view to the class given. A
    // missing view or a wrong type raises an error that quotes the description string, so each
    // string names the field it fills.
    target.couponValue = Utils.findRequiredViewAsType(source, R.id.coupon_value, "field 'couponValue'", TextView.class);
    target.couponType = Utils.findRequiredViewAsType(source, R.id.coupon_type, "field 'couponType'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.couponRule = Utils.findRequiredViewAsType(source, R.id.coupon_rule, "field 'couponRule'", TextView.class);
    target.couponShopName = Utils.findRequiredViewAsType(source, R.id.coupon_shop_name, "field 'couponShopName'", TextView.class);
    target.couponRuleLay = Utils.findRequiredViewAsType(source, R.id.coupon_rule_lay, "field 'couponRuleLay'", LinearLayout.class);
    target.couponShopTime = Utils.findRequiredViewAsType(source, R.id.coupon_shop_time, "field 'couponShopTime'", TextView.class);
    target.getBtn = Utils.findRequiredViewAsType(source, R.id.get_btn, "field 'getBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetCouponActivity.MyAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind fail at once instead of clearing
    // fields that belong to a holder already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponValue = null;
    target.couponType = null;
    target.shopName = null;
    target.couponRule = null;
    target.couponShopName = null;
    target.couponRuleLay = null;
    target.couponShopTime = null;
    target.getBtn = null;
  }
}
