/*
 * Wires a RedPacketView to its animated image and text label and routes clicks on the image to
 * onViewClicked. The clicked view is kept in view2131296331 so unbind can remove its listener
 * after clearing the view fields. After one unbind, the binding refuses a second.
 */
package com.albenix.diandian_android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class RedPacketView_ViewBinding implements Unbinder {
  private RedPacketView target;

  private View view2131296331;

  @UiThread
  public RedPacketView_ViewBinding(RedPacketView target) {
    // The view is its own source, so lookups search the children already inflated into it.
    this(target, target);
  }

  @UiThread
  public RedPacketView_ViewBinding(final RedPacketView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.animationImageView, "field 'animationImageView' and method 'onViewClicked'");
    target.animationImageView = Utils.castView(view, R.id.animationImageView, "field 'animationImageView'", ImageView.class);
    view2131296331 = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has
    // finished dispatching.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.textView13 = Utils.findRequiredViewAsType(source, R.id.textView13, "field 'textView13'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animationImageView = null;
    target.textView13 = null;

    // Removing the listener stops the retained image from calling onViewClicked on a target whose
    // fields are now null.
    view2131296331.setOnClickListener(null);
    view2131296331 = null;
  }
}
