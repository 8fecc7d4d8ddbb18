/*
 * Connects a CartView's price text, count badge and background container to their ids, and clears
 * them on unbind. findRequiredViewAsType throws if any id is missing or has the wrong type, so
 * cart_view must define all three.
 */
package com.albenix.diandian_android.feature.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class CartView_ViewBinding implements Unbinder {
  private CartView target;

  @UiThread
  public CartView_ViewBinding(CartView target) {
    // The view searches itself, so binding has to happen after inflation, as init() does.
    this(target, target);
  }

  @UiThread
  public CartView_ViewBinding(CartView target, View source) {
    this.target = target;

    target.cartAllPrice = Utils.findRequiredViewAsType(source, R.id.cart_all_price, "field 'cartAllPrice'", TextView.class);
    target.cartNum = Utils.findRequiredViewAsType(source, R.id.cart_num, "field 'cartNum'", TextView.class);
    target.backBg = Utils.findRequiredViewAsType(source, R.id.back_bg, "field 'backBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartView target = this.target;
    // The target is nulled first so a second unbind() fails instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cartAllPrice = null;
    target.cartNum = null;
    target.backBg = null;
  }
}
