/*
 * Hands MyCouponActivity its coupon list and empty-state label from the layout and clears both on
 * unbind, with no click wiring.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

/**
 * Binds the coupon list and the empty-list label.
 */
public class MyCouponActivity_ViewBinding implements Unbinder {
    private MyCouponActivity target;

    @UiThread
    public MyCouponActivity_ViewBinding(MyCouponActivity target) {
        // Searches from the decor view, so it must follow setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCouponActivity_ViewBinding(MyCouponActivity target, View source) {
        this.target = target;

        // The list must be a MyCouponListView from this package, so the layout has to declare that
        // class rather than a plain ListView.
        target.couponListView = Utils.findRequiredViewAsType(source, R.id.couponListView, "field 'couponListView'", MyCouponListView.class);
        target.nullDataTextView = Utils.findRequiredViewAsType(source, R.id.nullDataTextView, "field 'nullDataTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCouponActivity target = this.target;
        // A repeat unbind throws here, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.couponListView = null;
        target.nullDataTextView = null;
    }
}
