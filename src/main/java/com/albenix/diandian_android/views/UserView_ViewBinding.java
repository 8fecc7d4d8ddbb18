/*
 * Binds and releases UserView's view fields for ButterKnife. The constructor looks up each id in
 * the inflated layout and stores the found view on the fragment. unbind sets the same fields back
 * to null. UserView gets this object from ButterKnife.bind in onCreateView and calls unbind in
 * onDestroyView, so the bound fields are non-null only between those two calls.
 */
package com.albenix.diandian_android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class UserView_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null marks the bindings as cleared.
   */
  private UserView target;

  @UiThread
  public UserView_ViewBinding(UserView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type. The quoted field name appears in that error message.
    target.mainUserSetBtn = Utils.findRequiredViewAsType(source, R.id.main_user_set_btn, "field 'mainUserSetBtn'", ImageView.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userLogin = Utils.findRequiredViewAsType(source, R.id.user_login, "field 'userLogin'", Button.class);
    target.mainUserAddress = Utils.findRequiredViewAsType(source, R.id.main_user_address, "field 'mainUserAddress'", RelativeLayout.class);
    target.mainUserYouhui = Utils.findRequiredViewAsType(source, R.id.main_user_youhui, "field 'mainUserYouhui'", RelativeLayout.class);
    target.mainUserMessage = Utils.findRequiredViewAsType(source, R.id.main_user_message, "field 'mainUserMessage'", RelativeLayout.class);
    target.mainUserTelephone = Utils.findRequiredViewAsType(source, R.id.main_user_telephone, "field 'mainUserTelephone'", RelativeLayout.class);
    target.mainUserShare = Utils.findRequiredViewAsType(source, R.id.main_user_share, "field 'mainUserShare'", RelativeLayout.class);
    target.mainUserHelp = Utils.findRequiredViewAsType(source, R.id.main_user_help, "field 'mainUserHelp'", RelativeLayout.class);
    target.userMobile = Utils.findRequiredViewAsType(source, R.id.user_mobile, "field 'userMobile'", TextView.class);
    target.withdrawals = Utils.findRequiredViewAsType(source, R.id.withdrawals, "field 'withdrawals'", TextView.class);
    target.fenxiao = Utils.findRequiredViewAsType(source, R.id.fenxiao, "field 'fenxiao'", TextView.class);
    target.mainUserTuijian = Utils.findRequiredViewAsType(source, R.id.main_user_tuijian, "field 'mainUserTuijian'", RelativeLayout.class);
    target.textOrder = Utils.findRequiredViewAsType(source, R.id.textOrder, "field 'textOrder'", TextView.class);
    target.textCart = Utils.findRequiredViewAsType(source, R.id.textCart, "field 'textCart'", TextView.class);
    target.settledTextView = Utils.findRequiredViewAsType(source, R.id.settledTextView, "field 'settledTextView'", TextView.class);
    target.groupApplyForTextView = Utils.findRequiredViewAsType(source, R.id.groupApplyForTextView, "field 'groupApplyForTextView'", TextView.class);
    // groupApplyForView is declared as a plain View, so only its presence is checked and no cast
    // is needed.
    target.groupApplyForView = Utils.findRequiredView(source, R.id.groupApplyForView, "field 'groupApplyForView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserView target = this.target;
    // Guards against a second unbind, which would otherwise silently repeat the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so the guard above is already in effect
    // for any later call.
    this.target = null;

    target.mainUserSetBtn = null;
    target.userImage = null;
    target.userName = null;
    target.userLogin = null;
    target.mainUserAddress = null;
    target.mainUserYouhui = null;
    target.mainUserMessage = null;
    target.mainUserTelephone = null;
    target.mainUserShare = null;
    target.mainUserHelp = null;
    target.userMobile = null;
    target.withdrawals = null;
    target.fenxiao = null;
    target.mainUserTuijian = null;
    target.textOrder = null;
    target.textCart = null;
    target.settledTextView = null;
    target.groupApplyForTextView = null;
    target.groupApplyForView = null;
  }
}
