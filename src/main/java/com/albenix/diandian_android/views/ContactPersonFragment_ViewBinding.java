/*
 * Looks up six views of a contact-person fragment's layout and assigns them to the fragment's
 * fields, and clears them again later. The constructor searches the given root view for each id
 * and stores the cast result in the matching field. unbind undoes this once: it nulls the stored
 * target before clearing the fields, so a second call fails instead of doing nothing.
 */
package com.albenix.diandian_android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.FitWindowsLinearLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.gangwantechlibrary.component.easyjazzyviewpager.EasyJazzyViewPager;

public class ContactPersonFragment_ViewBinding implements Unbinder {
  private ContactPersonFragment target;

  /**
   * Only the two-argument form exists here, so the caller must supply the inflated root view to
   * search. Each lookup throws at once if that root lacks the id or holds a view of another type.
   */
  @UiThread
  public ContactPersonFragment_ViewBinding(ContactPersonFragment target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredViewAsType(source, R.id.statusBar, "field 'statusBar'", FitWindowsLinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    target.viewTabGroup = Utils.findRequiredViewAsType(source, R.id.viewTabGroup, "field 'viewTabGroup'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", EasyJazzyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactPersonFragment target = this.target;
    // A second unbind finds the target already null and throws here, so the fields are never
    // cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.tabLayout = null;
    target.toolbar = null;
    target.activityTitle = null;
    target.viewTabGroup = null;
    target.viewPager = null;
  }
}
