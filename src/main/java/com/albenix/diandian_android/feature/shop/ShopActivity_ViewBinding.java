/*
 * Connects ShopActivity's view fields to the views with matching ids and clears them again on
 * unbind. The single-argument constructor looks the views up in the activity window's decor view,
 * and the two-argument one uses any given root view. Each lookup checks that the view exists and
 * has the declared type. unbind nulls every field it set and can run only once per instance.
 */
package com.albenix.diandian_android.feature.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.HorizontalListView;
import com.albenix.diandian_android.component.RoundImageView;
import com.albenix.diandian_android.component.ScoreStartView;

public class ShopActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity being bound; it is set to null by unbind, which marks the bindings as
   * cleared.
   */
  private ShopActivity target;

  @UiThread
  public ShopActivity_ViewBinding(ShopActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopActivity_ViewBinding(ShopActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    // The quoted field name appears in that error message.
    target.commonTopBack = Utils.findRequiredViewAsType(source, R.id.common_top_back, "field 'commonTopBack'", ImageButton.class);
    target.shopMore = Utils.findRequiredViewAsType(source, R.id.shop_more, "field 'shopMore'", ImageButton.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.shopTime = Utils.findRequiredViewAsType(source, R.id.shop_time, "field 'shopTime'", TextView.class);
    target.shopStart = Utils.findRequiredViewAsType(source, R.id.shop_start, "field 'shopStart'", ScoreStartView.class);
    target.shopAllGoods = Utils.findRequiredViewAsType(source, R.id.shop_all_goods, "field 'shopAllGoods'", LinearLayout.class);
    target.preferentialInfo = Utils.findRequiredViewAsType(source, R.id.preferentialInfo, "field 'preferentialInfo'", TextView.class);
    target.shopImage = Utils.findRequiredViewAsType(source, R.id.shop_image, "field 'shopImage'", RoundImageView.class);
    target.linearLayout2 = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'linearLayout2'", LinearLayout.class);
    target.horizontalListView = Utils.findRequiredViewAsType(source, R.id.horizontalListView, "field 'horizontalListView'", HorizontalListView.class);
    target.editLay = Utils.findRequiredViewAsType(source, R.id.edit_lay, "field 'editLay'", LinearLayout.class);
    // CartView has no import because it is in the same package as this class.
    target.cartView = Utils.findRequiredViewAsType(source, R.id.cartView, "field 'cartView'", CartView.class);
    target.addressTextview = Utils.findRequiredViewAsType(source, R.id.address_textview, "field 'addressTextview'", TextView.class);
    target.linearLayoutContent = Utils.findRequiredViewAsType(source, R.id.linearLayoutContent, "field 'linearLayoutContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopActivity target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this object no longer keeps the
    // activity alive.
    this.target = null;

    target.commonTopBack = null;
    target.shopMore = null;
    target.shopName = null;
    target.shopTime = null;
    target.shopStart = null;
    target.shopAllGoods = null;
    target.preferentialInfo = null;
    target.shopImage = null;
    target.linearLayout2 = null;
    target.horizontalListView = null;
    target.editLay = null;
    target.cartView = null;
    target.addressTextview = null;
    target.linearLayoutContent = null;
  }
}
