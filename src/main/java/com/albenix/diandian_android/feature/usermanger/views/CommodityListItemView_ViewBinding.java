/*
 * Assigns the group row's views from its own layout into fields of CommodityListItemView and
 * releases them in unbind. The constructor finds each id below source and casts it to the declared
 * type. unbind nulls the same six fields and drops the reference to the row, so a binding can be
 * unbound only once.
 */
package com.albenix.diandian_android.feature.usermanger.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds the group row's image, name and member count views.
 */
public class CommodityListItemView_ViewBinding implements Unbinder {
    private CommodityListItemView target;

    @UiThread
    public CommodityListItemView_ViewBinding(CommodityListItemView target) {
        // The row is its own root, so its children must be inflated before this constructor runs.
        this(target, target);
    }

    @UiThread
    public CommodityListItemView_ViewBinding(CommodityListItemView target, View source) {
        this.target = target;

        // Any missing id or wrong view type stops the binding with an IllegalStateException that
        // names the field.
        target.imageViewCommodity = Utils.findRequiredViewAsType(source, R.id.imageViewCommodity, "field 'imageViewCommodity'", RoundedImageView.class);
        target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
        target.image0 = Utils.findRequiredViewAsType(source, R.id.image0, "field 'image0'", ImageView.class);
        target.imageView7 = Utils.findRequiredViewAsType(source, R.id.imageView7, "field 'imageView7'", ImageView.class);
        target.tvGroupCount = Utils.findRequiredViewAsType(source, R.id.tvGroupCount, "field 'tvGroupCount'", TextView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommodityListItemView target = this.target;
        // Clearing target first makes any later unbind call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewCommodity = null;
        target.textView3 = null;
        target.image0 = null;
        target.imageView7 = null;
        target.tvGroupCount = null;
        target.linearLayout = null;
    }
}
