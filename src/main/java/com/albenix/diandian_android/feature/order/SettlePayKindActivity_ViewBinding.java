/*
 * Fills the activity's three date radio buttons, their radio group, the view pager and the
 * pay-type list from the activity's view tree, and nulls them again on unbind. The constructor
 * must run before unbind, and unbind may run only once.
 */
package com.albenix.diandian_android.feature.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.NoScrollListView;
import com.albenix.gangwantechlibrary.component.easyjazzyviewpager.EasyJazzyViewPager;

public class SettlePayKindActivity_ViewBinding implements Unbinder {
  private SettlePayKindActivity target;

  /**
   * Without an explicit source view, the window's decor view is searched, so the activity's
   * content view must already be set.
   */
  @UiThread
  public SettlePayKindActivity_ViewBinding(SettlePayKindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettlePayKindActivity_ViewBinding(SettlePayKindActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing view or a wrong view type fails at once, and the
    // message names the field.
    target.today = Utils.findRequiredViewAsType(source, R.id.today, "field 'today'", RadioButton.class);
    target.tomorrow = Utils.findRequiredViewAsType(source, R.id.tomorrow, "field 'tomorrow'", RadioButton.class);
    target.aftertomorrow = Utils.findRequiredViewAsType(source, R.id.aftertomorrow, "field 'aftertomorrow'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", EasyJazzyViewPager.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listview'", NoScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettlePayKindActivity target = this.target;
    // A second unbind finds target null and throws, so the fields are cleared at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.today = null;
    target.tomorrow = null;
    target.aftertomorrow = null;
    target.radioGroup = null;
    target.viewPager = null;
    target.listview = null;
  }
}
