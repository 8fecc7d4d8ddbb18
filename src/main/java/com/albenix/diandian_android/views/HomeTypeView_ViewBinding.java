/*
 * ButterKnife binding for HomeTypeView: it finds the icon and title by id inside the view itself
 * and assigns the fields, and unbind nulls them. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.albenix.diandian_android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class HomeTypeView_ViewBinding implements Unbinder {
  private HomeTypeView target;

  @UiThread
  public HomeTypeView_ViewBinding(HomeTypeView target) {
    // The view is its own lookup source, since the layout is inflated into it.
    this(target, target);
  }

  @UiThread
  public HomeTypeView_ViewBinding(HomeTypeView target, View source) {
    this.target = target;

    target.ivHomeTypeIcon = Utils.findRequiredViewAsType(source, R.id.ivHomeTypeIcon, "field 'ivHomeTypeIcon'", ImageView.class);
    target.tvHomeTypeTitle = Utils.findRequiredViewAsType(source, R.id.tvHomeTypeTitle, "field 'tvHomeTypeTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTypeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind throw.
    this.target = null;

    target.ivHomeTypeIcon = null;
    target.tvHomeTypeTitle = null;
  }
}
