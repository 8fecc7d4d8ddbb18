package com.albenix.diandian_android.feature.usermanger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CommonTop;
import com.albenix.diandian_android.component.RoundImageView;

/**
 * Binds the looked-up distribution user and the add button.
 */
public class DistribUserActivity_ViewBinding implements Unbinder {
    private DistribUserActivity target;

    @UiThread
    public DistribUserActivity_ViewBinding(DistribUserActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DistribUserActivity_ViewBinding(DistribUserActivity target, View source) {
        this.target = target;

        target.commonTop = Utils.findRequiredViewAsType(source, R.id.commonTop, "field 'commonTop'", CommonTop.class);
        target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", RoundImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.userCode = Utils.findRequiredViewAsType(source, R.id.user_code, "field 'userCode'", TextView.class);
        target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DistribUserActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonTop = null;
        target.userImg = null;
        target.userName = null;
        target.userCode = null;
        target.loginButton = null;
    }
}
