/*
 * Connects SettledActivity's annotated fields and click method to the views in its layout. The
 * constructor looks up each required view by id, casts it to EditText and stores it in the
 * activity's fields. It also attaches a debouncing click listener to the commit button that calls
 * the activity's onClick. unbind reverses all of this and may be called only once.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class SettledActivity_ViewBinding implements Unbinder {
  private SettledActivity target;

  /**
   * view2131296430 keeps the commit button so that unbind can remove the listener it installed.
   */
  private View view2131296430;

  @UiThread
  public SettledActivity_ViewBinding(SettledActivity target) {
    // With only the activity given, the window's decor view is used as the root for all lookups.
    // That root holds the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettledActivity_ViewBinding(final SettledActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call fails if the id is absent from the layout or the view is
    // not an EditText. The string argument names the field in that error.
    target.settledPhoneEditText = Utils.findRequiredViewAsType(source, R.id.settledPhoneEditText, "field 'settledPhoneEditText'", EditText.class);
    target.settledCityEditText = Utils.findRequiredViewAsType(source, R.id.settledCityEditText, "field 'settledCityEditText'", EditText.class);
    target.settledIndustryEditText = Utils.findRequiredViewAsType(source, R.id.settledIndustryEditText, "field 'settledIndustryEditText'", EditText.class);
    target.settledReasonEditText = Utils.findRequiredViewAsType(source, R.id.settledReasonEditText, "field 'settledReasonEditText'", EditText.class);
    target.settledNameEditText = Utils.findRequiredViewAsType(source, R.id.settledNameEditText, "field 'settledNameEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.commitSettledButton, "method 'onClick'");
    view2131296430 = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so one press sends
    // only one application request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettledActivity target = this.target;
    // Clearing the target first makes a second unbind call throw instead of silently nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settledPhoneEditText = null;
    target.settledCityEditText = null;
    target.settledIndustryEditText = null;
    target.settledReasonEditText = null;
    target.settledNameEditText = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    view2131296430.setOnClickListener(null);
    view2131296430 = null;
  }
}
