/*
 * Binds the checkout screen's views to the fields of an OrderSettleActivity and releases them. The
 * one-argument constructor uses the activity's window decor view as the root. The two-argument one
 * looks up each id under the given view and casts it to the field's type. unbind then nulls every
 * field. ButterKnife.bind(this) in onCreate runs after setContentView, so every id exists when
 * these lookups run.
 */
package com.albenix.diandian_android.feature.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.HorizontalListView;

public class OrderSettleActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, which is null after unbind.
   */
  private OrderSettleActivity target;

  @UiThread
  public OrderSettleActivity_ViewBinding(OrderSettleActivity target) {
    // The decor view is the window's root, so it contains the content view set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSettleActivity_ViewBinding(OrderSettleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, with the quoted field description in
    // its message, if the id is absent or the view has a different type.
    target.defaultAddressName = Utils.findRequiredViewAsType(source, R.id.default_address_name, "field 'defaultAddressName'", TextView.class);
    target.defaultAddressPhone = Utils.findRequiredViewAsType(source, R.id.default_address_phone, "field 'defaultAddressPhone'", TextView.class);
    target.defaultAddressInfo = Utils.findRequiredViewAsType(source, R.id.default_address_info, "field 'defaultAddressInfo'", TextView.class);
    // The list is cast to HorizontalListView, so the layout must use that class for this id.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listview'", HorizontalListView.class);
    target.payType = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'payType'", TextView.class);
    target.orderDetailsTotalPrice = Utils.findRequiredViewAsType(source, R.id.order_details_totalPrice, "field 'orderDetailsTotalPrice'", TextView.class);
    target.orderDetailsSavePrice = Utils.findRequiredViewAsType(source, R.id.order_details_savePrice, "field 'orderDetailsSavePrice'", TextView.class);
    target.orderDetailsFreight = Utils.findRequiredViewAsType(source, R.id.order_details_freight, "field 'orderDetailsFreight'", TextView.class);
    target.orderDetailsDealPrice = Utils.findRequiredViewAsType(source, R.id.order_details_dealPrice, "field 'orderDetailsDealPrice'", TextView.class);
    target.sendDate = Utils.findRequiredViewAsType(source, R.id.send_date, "field 'sendDate'", TextView.class);
    target.goodsNum = Utils.findRequiredViewAsType(source, R.id.goods_num, "field 'goodsNum'", TextView.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'textView1'", TextView.class);
    target.setlleShopName = Utils.findRequiredViewAsType(source, R.id.setlle_shop_name, "field 'setlleShopName'", TextView.class);
    // Click rows are bound as their layout types, LinearLayout and RelativeLayout, matching the
    // activity's field types.
    target.gotoPayType = Utils.findRequiredViewAsType(source, R.id.goto_pay_type, "field 'gotoPayType'", LinearLayout.class);
    target.moreGoods = Utils.findRequiredViewAsType(source, R.id.more_goods, "field 'moreGoods'", RelativeLayout.class);
    target.userNotes = Utils.findRequiredViewAsType(source, R.id.user_notes, "field 'userNotes'", EditText.class);
    target.moreAddress = Utils.findRequiredViewAsType(source, R.id.more_address, "field 'moreAddress'", RelativeLayout.class);
    target.payPrice = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'payPrice'", TextView.class);
    target.commitOrder = Utils.findRequiredViewAsType(source, R.id.commit_order, "field 'commitOrder'", TextView.class);
    target.selectCoupon = Utils.findRequiredViewAsType(source, R.id.select_coupon, "field 'selectCoupon'", RelativeLayout.class);
    target.couponNum = Utils.findRequiredViewAsType(source, R.id.coupon_num, "field 'couponNum'", TextView.class);
    target.notesNum = Utils.findRequiredViewAsType(source, R.id.notes_num, "field 'notesNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and clearing the field first makes a second call throw instead of
    // clearing again.
    OrderSettleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, so any activity code that touches a view after this point gets
    // a NullPointerException.
    target.defaultAddressName = null;
    target.defaultAddressPhone = null;
    target.defaultAddressInfo = null;
    target.listview = null;
    target.payType = null;
    target.orderDetailsTotalPrice = null;
    target.orderDetailsSavePrice = null;
    target.orderDetailsFreight = null;
    target.orderDetailsDealPrice = null;
    target.sendDate = null;
    target.goodsNum = null;
    target.textView1 = null;
    target.setlleShopName = null;
    target.gotoPayType = null;
    target.moreGoods = null;
    target.userNotes = null;
    target.moreAddress = null;
    target.payPrice = null;
    target.commitOrder = null;
    target.selectCoupon = null;
    target.couponNum = null;
    target.notesNum = null;
  }
}
