/*
 * Binds the nineteen child views of the order details view into its package-visible fields and
 * clears them again. The one-argument constructor passes the view as both target and source
 * because its layout is inflated into itself, and each field is found by id under source. unbind
 * depends on the target stored at construction and can run only once.
 */
package com.albenix.diandian_android.feature.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class OrderDetailsView_ViewBinding implements Unbinder {
  private OrderDetailsView target;

  /**
   * Used when the views live directly under the target, as after OrderDetailsView.init inflates
   * its layout into itself.
   */
  @UiThread
  public OrderDetailsView_ViewBinding(OrderDetailsView target) {
    this(target, target);
  }

  @UiThread
  public OrderDetailsView_ViewBinding(OrderDetailsView target, View source) {
    // Keeps the target so that unbind can later clear the same fields.
    this.target = target;

    // Each lookup throws, naming the field in its message, if the id is missing under source or
    // the view is not of the requested class. A layout change that drops or retypes one of these
    // ids therefore fails at bind time rather than later with a null field.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listview'", ListView.class);
    target.orderDetailsTotalPrice = Utils.findRequiredViewAsType(source, R.id.order_details_totalPrice, "field 'orderDetailsTotalPrice'", TextView.class);
    target.orderDetailsSavePrice = Utils.findRequiredViewAsType(source, R.id.order_details_savePrice, "field 'orderDetailsSavePrice'", TextView.class);
    target.orderDetailsFreight = Utils.findRequiredViewAsType(source, R.id.order_details_freight, "field 'orderDetailsFreight'", TextView.class);
    target.orderDetailsDealPrice = Utils.findRequiredViewAsType(source, R.id.order_details_dealPrice, "field 'orderDetailsDealPrice'", TextView.class);
    target.orderDetailsPayType = Utils.findRequiredViewAsType(source, R.id.order_details_payType, "field 'orderDetailsPayType'", TextView.class);
    target.orderDetailsOrderCode = Utils.findRequiredViewAsType(source, R.id.order_details_orderCode, "field 'orderDetailsOrderCode'", TextView.class);
    target.orderDetailsOrderTime = Utils.findRequiredViewAsType(source, R.id.order_details_orderTime, "field 'orderDetailsOrderTime'", TextView.class);
    target.orderDetailsType = Utils.findRequiredViewAsType(source, R.id.order_details_type, "field 'orderDetailsType'", TextView.class);
    target.orderDetailsReceiveName = Utils.findRequiredViewAsType(source, R.id.order_details_receiveName, "field 'orderDetailsReceiveName'", TextView.class);
    target.orderDetailsReceivePhoneNo = Utils.findRequiredViewAsType(source, R.id.order_details_receivePhoneNo, "field 'orderDetailsReceivePhoneNo'", TextView.class);
    target.orderDetailsReceiveAddress = Utils.findRequiredViewAsType(source, R.id.order_details_receiveAddress, "field 'orderDetailsReceiveAddress'", TextView.class);
    target.orderDetailsServedTime = Utils.findRequiredViewAsType(source, R.id.order_details_servedTime, "field 'orderDetailsServedTime'", TextView.class);
    target.orderDetailsOrderRemarks = Utils.findRequiredViewAsType(source, R.id.order_details_orderRemarks, "field 'orderDetailsOrderRemarks'", TextView.class);
    target.orderDetailsServicePhoneNo = Utils.findRequiredViewAsType(source, R.id.order_details_servicePhoneNo, "field 'orderDetailsServicePhoneNo'", TextView.class);
    target.textViewCompany = Utils.findRequiredViewAsType(source, R.id.textViewCompany, "field 'textViewCompany'", TextView.class);
    target.textViewNumber = Utils.findRequiredViewAsType(source, R.id.textViewNumber, "field 'textViewNumber'", TextView.class);
    target.deliveryInfo = Utils.findRequiredViewAsType(source, R.id.deliveryInfo, "field 'deliveryInfo'", TextView.class);
    target.linearLayoutDelivery = Utils.findRequiredViewAsType(source, R.id.linearLayoutDelivery, "field 'linearLayoutDelivery'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears the target reference before the fields, so a repeated call throws at the null check.
    OrderDetailsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field of the view is null, so initData or the click setup must not
    // run on an unbound view.
    target.listview = null;
    target.orderDetailsTotalPrice = null;
    target.orderDetailsSavePrice = null;
    target.orderDetailsFreight = null;
    target.orderDetailsDealPrice = null;
    target.orderDetailsPayType = null;
    target.orderDetailsOrderCode = null;
    target.orderDetailsOrderTime = null;
    target.orderDetailsType = null;
    target.orderDetailsReceiveName = null;
    target.orderDetailsReceivePhoneNo = null;
    target.orderDetailsReceiveAddress = null;
    target.orderDetailsServedTime = null;
    target.orderDetailsOrderRemarks = null;
    target.orderDetailsServicePhoneNo = null;
    target.textViewCompany = null;
    target.textViewNumber = null;
    target.deliveryInfo = null;
    target.linearLayoutDelivery = null;
  }
}
