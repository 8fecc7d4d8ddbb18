/*
 * Fills OrderDetailsActivity's tab radio group and buttons, tag row, pager, three action texts and
 * cancel-order view from a root view, and nulls all nine in unbind.
 */
package com.albenix.diandian_android.feature.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.feature.order.view.CancelOrderView;
import com.albenix.gangwantechlibrary.component.easyjazzyviewpager.EasyJazzyViewPager;

/**
 * Binds the OrderDetailsActivity fields by id; every id is required with the given type.
 */
public class OrderDetailsActivity_ViewBinding implements Unbinder {
  private OrderDetailsActivity target;

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // The decor view is the root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.radioButtonMy = Utils.findRequiredViewAsType(source, R.id.radioButtonMy, "field 'radioButtonMy'", RadioButton.class);
    target.radioButtonComment = Utils.findRequiredViewAsType(source, R.id.radioButtonComment, "field 'radioButtonComment'", RadioButton.class);
    target.linearLayoutTag = Utils.findRequiredViewAsType(source, R.id.linearLayoutTag, "field 'linearLayoutTag'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", EasyJazzyViewPager.class);
    // Customer service, cancel order and go-to-pay are looked up as TextViews, so the layout must
    // use TextView or a subclass for them.
    target.customerService = Utils.findRequiredViewAsType(source, R.id.customer_service, "field 'customerService'", TextView.class);
    target.cancelOrder = Utils.findRequiredViewAsType(source, R.id.cancel_order, "field 'cancelOrder'", TextView.class);
    target.gotoPay = Utils.findRequiredViewAsType(source, R.id.goto_pay, "field 'gotoPay'", TextView.class);
    // The cancelOrderView field is bound to the id loadingView, so the view with that id in the
    // layout must be a CancelOrderView.
    target.cancelOrderView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'cancelOrderView'", CancelOrderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset here, matching the nine lookups above.
    target.radioGroup = null;
    target.radioButtonMy = null;
    target.radioButtonComment = null;
    target.linearLayoutTag = null;
    target.viewPager = null;
    target.customerService = null;
    target.cancelOrder = null;
    target.gotoPay = null;
    target.cancelOrderView = null;
  }
}
