/*
 * Binds the six views of the search results screen into a GoodsKindActivity's fields by id, and
 * unbind sets them back to null. The one-argument constructor searches from the window decor view,
 * so it works only after setContentView. Each lookup throws if its id is missing or the view is of
 * another class.
 */
package com.albenix.diandian_android.feature.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.feature.shop.view.ScreenGoodsView;
import com.albenix.diandian_android.feature.shop.view.ScreenShopsView;

public class GoodsKindActivity_ViewBinding implements Unbinder {
  private GoodsKindActivity target;

  @UiThread
  public GoodsKindActivity_ViewBinding(GoodsKindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsKindActivity_ViewBinding(GoodsKindActivity target, View source) {
    this.target = target;

    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", RelativeLayout.class);
    target.goodsScreen = Utils.findRequiredViewAsType(source, R.id.goods_screen, "field 'goodsScreen'", ScreenGoodsView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.shopScreen = Utils.findRequiredViewAsType(source, R.id.shop_screen, "field 'shopScreen'", ScreenShopsView.class);
    target.searchShopNum = Utils.findRequiredViewAsType(source, R.id.search_shop_num, "field 'searchShopNum'", TextView.class);
    target.searchType = Utils.findRequiredViewAsType(source, R.id.search_type, "field 'searchType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsKindActivity target = this.target;
    // A second unbind finds target already null and throws, because the first call cleared it
    // before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds no reference to the views, so any later read of
    // these fields returns null.
    target.contentView = null;
    target.goodsScreen = null;
    target.relativeLayout = null;
    target.shopScreen = null;
    target.searchShopNum = null;
    target.searchType = null;
  }
}
