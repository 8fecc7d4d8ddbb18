/*
 * Binds SecKillViewPager's single pager field to the view with id jazzViewPager and clears it in
 * unbind, which throws if called a second time. The lookup fails if the layout lacks that view or
 * it is not an EasyJazzyViewPager.
 */
package com.albenix.diandian_android.feature.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.gangwantechlibrary.component.easyjazzyviewpager.EasyJazzyViewPager;

public class SecKillViewPager_ViewBinding implements Unbinder {
  private SecKillViewPager target;

  @UiThread
  public SecKillViewPager_ViewBinding(SecKillViewPager target) {
    // The pager itself is the search root, since its layout is inflated into it.
    this(target, target);
  }

  @UiThread
  public SecKillViewPager_ViewBinding(SecKillViewPager target, View source) {
    this.target = target;

    target.jazzViewPager = Utils.findRequiredViewAsType(source, R.id.jazzViewPager, "field 'jazzViewPager'", EasyJazzyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecKillViewPager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jazzViewPager = null;
  }
}
