/*
 * Binds the viewPullList field of PersonParticularsActivity to its view and clears it again. The
 * one-argument constructor searches under the activity's decor view. The two-argument constructor
 * throws if R.id.viewPullList is missing or is not a PullListView. unbind nulls both the field and
 * the stored target, so a second unbind throws IllegalStateException.
 */
package com.albenix.diandian_android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.gangwantechlibrary.component.recyclerview.PullListView;

public class PersonParticularsActivity_ViewBinding implements Unbinder {
  private PersonParticularsActivity target;

  @UiThread
  public PersonParticularsActivity_ViewBinding(PersonParticularsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonParticularsActivity_ViewBinding(PersonParticularsActivity target, View source) {
    this.target = target;

    target.viewPullList = Utils.findRequiredViewAsType(source, R.id.viewPullList, "field 'viewPullList'", PullListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonParticularsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPullList = null;
  }
}
