/*
 * Connects RecommendShopView's add image and gallery container fields to their views by id, and
 * clears both on unbind.
 */
package com.albenix.diandian_android.feature.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class RecommendShopView_ViewBinding implements Unbinder {
  private RecommendShopView target;

  @UiThread
  public RecommendShopView_ViewBinding(RecommendShopView target) {
    // The view itself is the search root, so both ids must be among its descendants when binding
    // runs.
    this(target, target);
  }

  @UiThread
  public RecommendShopView_ViewBinding(RecommendShopView target, View source) {
    this.target = target;

    // If either id is missing or names a view of another type, binding stops with an error that
    // names that field.
    target.imageViewAdd = Utils.findRequiredViewAsType(source, R.id.imageViewAdd, "field 'imageViewAdd'", ImageView.class);
    target.linearLayoutGallery = Utils.findRequiredViewAsType(source, R.id.linearLayoutGallery, "field 'linearLayoutGallery'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendShopView target = this.target;
    // Once target is cleared, a second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewAdd = null;
    target.linearLayoutGallery = null;
  }
}
