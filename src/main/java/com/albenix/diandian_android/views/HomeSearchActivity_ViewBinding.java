/*
 * ButterKnife binding for HomeSearchActivity. The constructor looks up six views by id and assigns
 * each to its field. unbind drops the target first, then nulls every field, so only the first call
 * succeeds and any later call throws IllegalStateException.
 */
package com.albenix.diandian_android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class HomeSearchActivity_ViewBinding implements Unbinder {
  private HomeSearchActivity target;

  @UiThread
  public HomeSearchActivity_ViewBinding(HomeSearchActivity target) {
    // With no source given, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeSearchActivity_ViewBinding(HomeSearchActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a wrong view type fails the whole binding.
    target.linearLayoutSearch = Utils.findRequiredViewAsType(source, R.id.linearLayoutSearch, "field 'linearLayoutSearch'", LinearLayout.class);
    target.imageViewGoods = Utils.findRequiredViewAsType(source, R.id.imageViewGoods, "field 'imageViewGoods'", ImageView.class);
    target.linearLayoutWithout = Utils.findRequiredViewAsType(source, R.id.linearLayoutWithout, "field 'linearLayoutWithout'", LinearLayout.class);
    target.imageViewFriend = Utils.findRequiredViewAsType(source, R.id.imageViewFriend, "field 'imageViewFriend'", ImageView.class);
    target.imageViewArticle = Utils.findRequiredViewAsType(source, R.id.imageViewArticle, "field 'imageViewArticle'", ImageView.class);
    // The id activity_home_search fills the field activityHomeSearch; the quoted field text is
    // used only in error messages.
    target.activityHomeSearch = Utils.findRequiredViewAsType(source, R.id.activity_home_search, "field 'activityHomeSearch'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchActivity target = this.target;
    // The null check makes a second unbind fail instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to its views.
    target.linearLayoutSearch = null;
    target.imageViewGoods = null;
    target.linearLayoutWithout = null;
    target.imageViewFriend = null;
    target.imageViewArticle = null;
    target.activityHomeSearch = null;
  }
}
