/*
 * Binds OpenCityListActivity's viewOpenCityList field to the view with id viewOpenCityList and
 * clears it again on unbind. It searches the activity's decor view unless another root view is
 * given. Target is nulled on the first unbind, so a second unbind throws IllegalStateException.
 */
package com.albenix.diandian_android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.views.view.OpenCityList;

public class OpenCityListActivity_ViewBinding implements Unbinder {
  private OpenCityListActivity target;

  @UiThread
  public OpenCityListActivity_ViewBinding(OpenCityListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenCityListActivity_ViewBinding(OpenCityListActivity target, View source) {
    this.target = target;

    target.viewOpenCityList = Utils.findRequiredViewAsType(source, R.id.viewOpenCityList, "field 'viewOpenCityList'", OpenCityList.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenCityListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewOpenCityList = null;
  }
}
