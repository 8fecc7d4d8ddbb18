/*
 * Fills CouponActivity's pager, the two radio buttons, their group and the tag row from a root
 * view, and clears all five fields in unbind.
 */
package com.albenix.diandian_android.feature.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.gangwantechlibrary.component.easyjazzyviewpager.EasyJazzyViewPager;

/**
 * Binds the CouponActivity fields by id; every id is required with the given type.
 */
public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target) {
    // Uses the activity's decor view as the root, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target, View source) {
    this.target = target;

    // The string names the field in the exception raised when a lookup fails.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", EasyJazzyViewPager.class);
    target.radioBtnOn = Utils.findRequiredViewAsType(source, R.id.radioBtnOn, "field 'radioBtnOn'", RadioButton.class);
    target.radioBtnOff = Utils.findRequiredViewAsType(source, R.id.radioBtnOff, "field 'radioBtnOff'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.linearLayoutTag = Utils.findRequiredViewAsType(source, R.id.linearLayoutTag, "field 'linearLayoutTag'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity target = this.target;
    // A second unbind finds target already null and throws, so call it only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are nulled the activity keeps no view references, and it must not use them
    // afterward.
    target.viewPager = null;
    target.radioBtnOn = null;
    target.radioBtnOff = null;
    target.radioGroup = null;
    target.linearLayoutTag = null;
  }
}
