/*
 * Binds the applicant row's avatar, name, manager-selection layout and status text into
 * ApplyForGroupListItemView, and routes clicks on the reject and agree buttons to its
 * onViewClicked. The button views are kept in this object, not the target, so unbind can detach
 * their listeners. unbind nulls the four fields, removes both listeners and may run only once.
 */
package com.albenix.diandian_android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CircleImageView;

public class ApplyForGroupListItemView_ViewBinding implements Unbinder {
  private ApplyForGroupListItemView target;

  /**
   * Held only so unbind can remove the click listener set on each button.
   */
  private View rejectButtonView;
  private View agreeButtonView;

  @UiThread
  public ApplyForGroupListItemView_ViewBinding(ApplyForGroupListItemView target) {
    this(target, target);
  }

  @UiThread
  public ApplyForGroupListItemView_ViewBinding(final ApplyForGroupListItemView target, View source) {
    this.target = target;

    View view;
    target.userAvatarImage = Utils.findRequiredViewAsType(source, R.id.userAvatarImage, "field 'userAvatarImage'", CircleImageView.class);
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.userNameTextView, "field 'userNameTextView'", TextView.class);
    target.groupManagerSelectionLayout = Utils.findRequiredViewAsType(source, R.id.groupManagerSelectionLayout, "field 'groupManagerSelectionLayout'", LinearLayout.class);
    target.applyForStatusTextView = Utils.findRequiredViewAsType(source, R.id.applyForStatusTextView, "field 'applyForStatusTextView'", TextView.class);
    // Both buttons share onViewClicked, which receives the clicked view and must tell the two
    // apart by it.
    view = Utils.findRequiredView(source, R.id.rejectButton, "method 'onViewClicked'");
    rejectButtonView = view;
    // The debouncing listener ignores a further click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreeButton, "method 'onViewClicked'");
    agreeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyForGroupListItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatarImage = null;
    target.userNameTextView = null;
    target.groupManagerSelectionLayout = null;
    target.applyForStatusTextView = null;

    // Removing the listeners stops the buttons from calling back into the unbound row.
    rejectButtonView.setOnClickListener(null);
    rejectButtonView = null;
    agreeButtonView.setOnClickListener(null);
    agreeButtonView = null;
  }
}
