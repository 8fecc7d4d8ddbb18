/*
 * Binds OpenCityList's list view and side bar by id and clears both fields on unbind. The
 * one-argument constructor uses the OpenCityList view as the search root, so the ids must be found
 * among its descendants. Unbind works once, and a second call throws IllegalStateException.
 */
package com.albenix.diandian_android.views.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.gangwantechlibrary.component.chatview.SideBar;

public class OpenCityList_ViewBinding implements Unbinder {
  private OpenCityList target;

  @UiThread
  public OpenCityList_ViewBinding(OpenCityList target) {
    // Passes the target twice because it is both the object that receives the fields and the view
    // that is searched.
    this(target, target);
  }

  @UiThread
  public OpenCityList_ViewBinding(OpenCityList target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenCityList target = this.target;
    // The target is cleared before the fields, so calling unbind again fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.sideBar = null;
  }
}
