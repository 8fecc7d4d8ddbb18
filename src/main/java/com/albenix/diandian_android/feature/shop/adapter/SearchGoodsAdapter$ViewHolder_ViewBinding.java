/*
 * Fills the five view fields of a search-result row holder by looking up each id inside the row
 * view, and sets them back to null on unbind. The constructor does all the lookups up front, and
 * unbind may run only once per instance.
 */
package com.albenix.diandian_android.feature.shop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class SearchGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchGoodsAdapter.ViewHolder target;

  @UiThread
  public SearchGoodsAdapter$ViewHolder_ViewBinding(SearchGoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view has
    // another type. The message names the field, so a layout mismatch fails when the holder is
    // built rather than later as a null.
    target.goodsImage = Utils.findRequiredViewAsType(source, R.id.goods_image, "field 'goodsImage'", ImageView.class);
    target.itemGoodsName = Utils.findRequiredViewAsType(source, R.id.item_goods_name, "field 'itemGoodsName'", TextView.class);
    target.itemGoodsPrice = Utils.findRequiredViewAsType(source, R.id.item_goods_price, "field 'itemGoodsPrice'", TextView.class);
    target.goodsAddBus = Utils.findRequiredViewAsType(source, R.id.goods_add_bus, "field 'goodsAddBus'", ImageButton.class);
    target.discountImage = Utils.findRequiredViewAsType(source, R.id.discount_image, "field 'discountImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGoodsAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsImage = null;
    target.itemGoodsName = null;
    target.itemGoodsPrice = null;
    target.goodsAddBus = null;
    target.discountImage = null;
  }
}
