/*
 * Binds the pager field of SpecialDataViewPager from a view tree and clears it on unbind, throwing
 * if unbind runs twice.
 */
package com.albenix.diandian_android.feature.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.gangwantechlibrary.component.easyjazzyviewpager.EasyJazzyViewPager;

public class SpecialDataViewPager_ViewBinding implements Unbinder {
  private SpecialDataViewPager target;

  @UiThread
  public SpecialDataViewPager_ViewBinding(SpecialDataViewPager target) {
    // With one argument the view itself is the search root, so the pager must already be among its
    // inflated children.
    this(target, target);
  }

  @UiThread
  public SpecialDataViewPager_ViewBinding(SpecialDataViewPager target, View source) {
    this.target = target;

    // Throws if the id is missing or the view found is not this pager class.
    target.jazzViewPager = Utils.findRequiredViewAsType(source, R.id.jazzViewPager, "field 'jazzViewPager'", EasyJazzyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialDataViewPager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jazzViewPager = null;
  }
}
