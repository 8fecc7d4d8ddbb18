/*
 * Connects EntranceOneActivity's entranceView field to the view with that id, and clears it on
 * unbind. The lookup throws if the id is absent or holds a view of another type.
 */
package com.albenix.diandian_android.feature.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.feature.shop.view.EntranceView;

public class EntranceOneActivity_ViewBinding implements Unbinder {
  private EntranceOneActivity target;

  @UiThread
  public EntranceOneActivity_ViewBinding(EntranceOneActivity target) {
    // The window's decor view is the search root, so this must run after setContentView(), as
    // onCreate() does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EntranceOneActivity_ViewBinding(EntranceOneActivity target, View source) {
    this.target = target;

    target.entranceView = Utils.findRequiredViewAsType(source, R.id.entranceView, "field 'entranceView'", EntranceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntranceOneActivity target = this.target;
    // Nulling the target first makes a repeated unbind() throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.entranceView = null;
  }
}
