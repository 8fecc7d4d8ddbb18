/*
 * Binds the activity's pullListView field by looking up R.id.pullListView under a root view, and
 * clears it on unbind. The one-argument constructor uses the window's decor view as that root, so
 * the content view must already be set.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.PullListView;

public class DrawalHistoryActivity_ViewBinding implements Unbinder {
  private DrawalHistoryActivity target;

  @UiThread
  public DrawalHistoryActivity_ViewBinding(DrawalHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrawalHistoryActivity_ViewBinding(DrawalHistoryActivity target, View source) {
    this.target = target;

    target.pullListView = Utils.findRequiredViewAsType(source, R.id.pullListView, "field 'pullListView'", PullListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawalHistoryActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullListView = null;
  }
}
