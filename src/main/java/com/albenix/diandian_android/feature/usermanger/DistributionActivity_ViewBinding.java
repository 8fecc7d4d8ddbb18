/*
 * Binds the fourteen annotated view fields of DistributionActivity and clears them again. The
 * constructor looks each ID up under a source view and casts the view to the field's type. unbind
 * nulls every field so the activity stops referencing its views, and it may run only once per
 * binding.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.AutoExpendEasyJazzyViewPager;
import com.albenix.diandian_android.component.CommonTop;
import com.albenix.diandian_android.component.RoundImageView;

public class DistributionActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private DistributionActivity target;

  @UiThread
  public DistributionActivity_ViewBinding(DistributionActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DistributionActivity_ViewBinding(DistributionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is absent or the view has another type; the quoted
    // field name appears in that error.
    target.commonTop = Utils.findRequiredViewAsType(source, R.id.commonTop, "field 'commonTop'", CommonTop.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", ImageView.class);
    target.menuLay = Utils.findRequiredViewAsType(source, R.id.menu_lay, "field 'menuLay'", LinearLayout.class);
    target.startCamera = Utils.findRequiredViewAsType(source, R.id.start_camera, "field 'startCamera'", TextView.class);
    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", RoundImageView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    target.userNum = Utils.findRequiredViewAsType(source, R.id.user_num, "field 'userNum'", TextView.class);
    target.linearLayoutTag = Utils.findRequiredViewAsType(source, R.id.linearLayoutTag, "field 'linearLayoutTag'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", AutoExpendEasyJazzyViewPager.class);
    target.startUsercode = Utils.findRequiredViewAsType(source, R.id.start_usercode, "field 'startUsercode'", TextView.class);
    target.radioButtonMy = Utils.findRequiredViewAsType(source, R.id.radioButtonMy, "field 'radioButtonMy'", RadioButton.class);
    target.radioButtonComment = Utils.findRequiredViewAsType(source, R.id.radioButtonComment, "field 'radioButtonComment'", RadioButton.class);
    target.superUser = Utils.findRequiredViewAsType(source, R.id.super_user, "field 'superUser'", LinearLayout.class);
    target.startRecommend = Utils.findRequiredViewAsType(source, R.id.start_recommend, "field 'startRecommend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistributionActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields; the local copy still lets the fields below be reset.
    this.target = null;

    target.commonTop = null;
    target.userImage = null;
    target.menuLay = null;
    target.startCamera = null;
    target.userImg = null;
    target.userPhone = null;
    target.userNum = null;
    target.linearLayoutTag = null;
    target.viewPager = null;
    target.startUsercode = null;
    target.radioButtonMy = null;
    target.radioButtonComment = null;
    target.superUser = null;
    target.startRecommend = null;
  }
}
