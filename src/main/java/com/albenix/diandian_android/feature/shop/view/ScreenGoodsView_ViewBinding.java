/*
 * Attaches the screening view's three radio buttons, radio group and grid to its fields, and
 * detaches them on unbind. Lookups start at the source view. The one-argument form uses the target
 * itself as the source, which fits init, where the layout is inflated straight into the view.
 */
package com.albenix.diandian_android.feature.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.feature.home.NoScrollGridView;

public class ScreenGoodsView_ViewBinding implements Unbinder {
  private ScreenGoodsView target;

  @UiThread
  public ScreenGoodsView_ViewBinding(ScreenGoodsView target) {
    this(target, target);
  }

  @UiThread
  public ScreenGoodsView_ViewBinding(ScreenGoodsView target, View source) {
    this.target = target;

    target.radioButtonMy = Utils.findRequiredViewAsType(source, R.id.radioButtonMy, "field 'radioButtonMy'", RadioButton.class);
    target.radioButtonComment = Utils.findRequiredViewAsType(source, R.id.radioButtonComment, "field 'radioButtonComment'", RadioButton.class);
    target.radioButtonprice = Utils.findRequiredViewAsType(source, R.id.radioButtonprice, "field 'radioButtonprice'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreenGoodsView target = this.target;
    // A second unbind throws because target is cleared the first time; nulling the fields
    // afterwards drops the view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioButtonMy = null;
    target.radioButtonComment = null;
    target.radioButtonprice = null;
    target.radioGroup = null;
    target.gridView = null;
  }
}
