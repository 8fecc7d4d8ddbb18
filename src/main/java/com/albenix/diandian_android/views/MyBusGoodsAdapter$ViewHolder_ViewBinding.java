/*
 * Connects a MyBusGoodsAdapter.ViewHolder to the views of one inflated cart row. The constructor
 * finds each required view by id under source, cast to the field's type, and unbind nulls those
 * fields again. A missing or mistyped view throws during construction.
 */
package com.albenix.diandian_android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.NumberEditText;
import com.albenix.diandian_android.component.RoundImageView;

public class MyBusGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyBusGoodsAdapter.ViewHolder target;

  /**
   * Reached through ButterKnife.bind in ViewHolder's constructor, which getView calls only when a
   * row is newly inflated. Recycled rows reuse their existing holder instead.
   */
  @UiThread
  public MyBusGoodsAdapter$ViewHolder_ViewBinding(MyBusGoodsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.selectGoods = Utils.findRequiredViewAsType(source, R.id.select_goods, "field 'selectGoods'", CheckBox.class);
    target.busGoodsImage = Utils.findRequiredViewAsType(source, R.id.bus_goods_image, "field 'busGoodsImage'", RoundImageView.class);
    target.busGoodsName = Utils.findRequiredViewAsType(source, R.id.bus_goods_name, "field 'busGoodsName'", TextView.class);
    target.deleteGoods = Utils.findRequiredViewAsType(source, R.id.delete_goods, "field 'deleteGoods'", TextView.class);
    target.busGoodsPrice = Utils.findRequiredViewAsType(source, R.id.bus_goods_price, "field 'busGoodsPrice'", TextView.class);
    target.editNum = Utils.findRequiredViewAsType(source, R.id.edit_Num, "field 'editNum'", NumberEditText.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBusGoodsAdapter.ViewHolder target = this.target;
    // Because this.target is nulled before the fields are cleared, a second unbind throws and the
    // instance is single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectGoods = null;
    target.busGoodsImage = null;
    target.busGoodsName = null;
    target.deleteGoods = null;
    target.busGoodsPrice = null;
    target.editNum = null;
    target.relativeLayout = null;
  }
}
