/*
 * Binds a list view, a side bar and a refresh layout from a fans list view's layout into its
 * fields, and releases them on unbind. The one-argument constructor searches the view itself as
 * the root. unbind clears the target reference before the fields, so it works only once.
 */
package com.albenix.diandian_android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.gangwantechlibrary.component.chatview.SideBar;

public class FansListView_ViewBinding implements Unbinder {
  private FansListView target;

  /**
   * Target and root are the same object because the view searches its own children for the ids.
   */
  @UiThread
  public FansListView_ViewBinding(FansListView target) {
    this(target, target);
  }

  @UiThread
  public FansListView_ViewBinding(FansListView target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansListView target = this.target;
    // A repeated unbind throws here rather than nulling fields on a released view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.sideBar = null;
    target.refreshLayout = null;
  }
}
