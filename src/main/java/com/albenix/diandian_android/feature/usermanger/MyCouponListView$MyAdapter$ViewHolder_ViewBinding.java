/*
 * Looks up each coupon-item view by id in the inflated row and stores it in the matching
 * ViewHolder field; unbind later sets those fields back to null. Each lookup requires the view to
 * exist with the stated type. The quoted field name is used to describe the failure when it does
 * not.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class MyCouponListView$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyCouponListView.MyAdapter.ViewHolder target;

  @UiThread
  public MyCouponListView$MyAdapter$ViewHolder_ViewBinding(MyCouponListView.MyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The checkbox is looked up as a CheckBox and the rule container as a LinearLayout; every
    // other field here is a TextView.
    target.couponValue = Utils.findRequiredViewAsType(source, R.id.coupon_value, "field 'couponValue'", TextView.class);
    target.couponType = Utils.findRequiredViewAsType(source, R.id.coupon_type, "field 'couponType'", TextView.class);
    target.couponSelect = Utils.findRequiredViewAsType(source, R.id.coupon_select, "field 'couponSelect'", CheckBox.class);
    target.couponShopName = Utils.findRequiredViewAsType(source, R.id.coupon_shop_name, "field 'couponShopName'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.couponRule = Utils.findRequiredViewAsType(source, R.id.coupon_rule, "field 'couponRule'", TextView.class);
    target.couponRuleLay = Utils.findRequiredViewAsType(source, R.id.coupon_rule_lay, "field 'couponRuleLay'", LinearLayout.class);
    target.couponShopTime = Utils.findRequiredViewAsType(source, R.id.coupon_shop_time, "field 'couponShopTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponListView.MyAdapter.ViewHolder target = this.target;
    // unbind may run only once, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the item's views.
    target.couponValue = null;
    target.couponType = null;
    target.couponSelect = null;
    target.couponShopName = null;
    target.shopName = null;
    target.couponRule = null;
    target.couponRuleLay = null;
    target.couponShopTime = null;
  }
}
