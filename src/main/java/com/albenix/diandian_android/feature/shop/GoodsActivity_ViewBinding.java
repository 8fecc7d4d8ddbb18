/*
 * Looks up the goods screen's views in a given root view and stores them in the matching fields of
 * a GoodsActivity, then clears them again on unbind. The one-argument constructor uses the
 * activity's window decor view as the root and hands off to the two-argument one, which does all
 * the lookups. unbind may be called at most once, after which the instance holds no activity.
 */
package com.albenix.diandian_android.feature.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.AutoExpendEasyJazzyViewPager;
import com.albenix.gangwantechlibrary.component.FNRadioGroup;

public class GoodsActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; unbind uses its being null to detect a second call.
   */
  private GoodsActivity target;

  @UiThread
  public GoodsActivity_ViewBinding(GoodsActivity target) {
    // The decor view is the window's top view, so every id set by setContentView can be reached
    // from it. This must run after the activity's content has been set, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsActivity_ViewBinding(GoodsActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field in the quoted text if the id is
    // absent under source, and it also fails if the view found is not of the given class. A layout
    // that drops or retypes one of these views therefore stops the binding here instead of leaving
    // a null field.
    target.jazzViewPager = Utils.findRequiredViewAsType(source, R.id.jazzViewPager, "field 'jazzViewPager'", AutoExpendEasyJazzyViewPager.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
    target.goodsAddBus = Utils.findRequiredViewAsType(source, R.id.goods_add_bus, "field 'goodsAddBus'", Button.class);
    target.goodsGoodComment = Utils.findRequiredViewAsType(source, R.id.goods_good_comment, "field 'goodsGoodComment'", TextView.class);
    target.goodsCommentNum = Utils.findRequiredViewAsType(source, R.id.goods_comment_num, "field 'goodsCommentNum'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listview'", ListView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.shopLay = Utils.findRequiredViewAsType(source, R.id.shop_lay, "field 'shopLay'", RelativeLayout.class);
    target.cartView = Utils.findRequiredViewAsType(source, R.id.cartView, "field 'cartView'", CartView.class);
    target.moreComments = Utils.findRequiredViewAsType(source, R.id.more_comments, "field 'moreComments'", LinearLayout.class);
    target.goodsDesc = Utils.findRequiredViewAsType(source, R.id.goods_desc, "field 'goodsDesc'", WebView.class);
    target.goodsOldPrice = Utils.findRequiredViewAsType(source, R.id.goods_old_price, "field 'goodsOldPrice'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.imageViewService = Utils.findRequiredViewAsType(source, R.id.imageViewService, "field 'imageViewService'", ImageView.class);
    target.goodsTradeNum = Utils.findRequiredViewAsType(source, R.id.goods_trade_num, "field 'goodsTradeNum'", TextView.class);
    target.productSpecificationsFNRadioGroup = Utils.findRequiredViewAsType(source, R.id.productSpecificationsFNRadioGroup, "field 'productSpecificationsFNRadioGroup'", FNRadioGroup.class);
    target.productSpecificationsFNRadioGroupT = Utils.findRequiredViewAsType(source, R.id.productSpecificationsFNRadioGroupT, "field 'productSpecificationsFNRadioGroupT'", FNRadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared first while the fields below are still reached
    // through the copy.
    GoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the activity's references to the views; any code that reads
    // them after unbind sees null.
    target.jazzViewPager = null;
    target.goodsName = null;
    target.goodsPrice = null;
    target.goodsAddBus = null;
    target.goodsGoodComment = null;
    target.goodsCommentNum = null;
    target.listview = null;
    target.shopName = null;
    target.shopLay = null;
    target.cartView = null;
    target.moreComments = null;
    target.goodsDesc = null;
    target.goodsOldPrice = null;
    target.linearLayout = null;
    target.imageView = null;
    target.imageViewService = null;
    target.goodsTradeNum = null;
    target.productSpecificationsFNRadioGroup = null;
    target.productSpecificationsFNRadioGroupT = null;
  }
}
