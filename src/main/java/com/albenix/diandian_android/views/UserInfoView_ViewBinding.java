/*
 * Connects a UserInfoView to its avatar, name and contact texts, add button and layout container,
 * and routes add-button clicks to addUser. The button is kept in view2131296380 so unbind can
 * detach its listener after nulling all five view fields. Unbinding twice throws
 * IllegalStateException.
 */
package com.albenix.diandian_android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.gangwantechlibrary.component.imageview.CircleImageView;

public class UserInfoView_ViewBinding implements Unbinder {
  private UserInfoView target;

  private View view2131296380;

  @UiThread
  public UserInfoView_ViewBinding(UserInfoView target) {
    // The row is its own source, so its layout must be inflated into it before this runs.
    this(target, target);
  }

  @UiThread
  public UserInfoView_ViewBinding(final UserInfoView target, View source) {
    this.target = target;

    View view;
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.circleImageView, "field 'circleImageView'", CircleImageView.class);
    target.textViewContactName = Utils.findRequiredViewAsType(source, R.id.textViewContactName, "field 'textViewContactName'", TextView.class);
    target.textViewContact = Utils.findRequiredViewAsType(source, R.id.textViewContact, "field 'textViewContact'", TextView.class);
    // The button is looked up once untyped and then cast, so the same View both fills buttonAdd
    // and holds the click listener; a missing view or a non-Button fails here.
    view = Utils.findRequiredView(source, R.id.button_add, "field 'buttonAdd' and method 'addUser'");
    target.buttonAdd = Utils.castView(view, R.id.button_add, "field 'buttonAdd'", Button.class);
    view2131296380 = view;
    // Debouncing ignores a second click delivered before the first finishes dispatching, which
    // cuts duplicate add requests from a rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addUser();
      }
    });
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleImageView = null;
    target.textViewContactName = null;
    target.textViewContact = null;
    target.buttonAdd = null;
    target.linearLayout = null;

    // Clearing the listener keeps the retained button from calling addUser on a target whose
    // fields are now null.
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
  }
}
