/*
 * Wires the settings screen's views into SetActivity's fields and clears them again. A constructor
 * looks up each id under a root view and stores the typed view on the activity. unbind later nulls
 * every field it set, so it must run once, after construction. The activity's fields are valid
 * only between the two.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CommonTop;

/**
 * Binds the settings rows, the version label and the logout button.
 */
public class SetActivity_ViewBinding implements Unbinder {
    private SetActivity target;

    @UiThread
    public SetActivity_ViewBinding(SetActivity target) {
        // With no root given, the activity's decor view is searched, so the layout must already be
        // set on the window or each lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetActivity_ViewBinding(SetActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field when the id is missing under
        // source or the view has another type.
        target.commonTop = Utils.findRequiredViewAsType(source, R.id.commonTop, "field 'commonTop'", CommonTop.class);
        target.appVersion = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'appVersion'", TextView.class);
        target.setAbout = Utils.findRequiredViewAsType(source, R.id.set_about, "field 'setAbout'", RelativeLayout.class);
        target.setService = Utils.findRequiredViewAsType(source, R.id.set_service, "field 'setService'", RelativeLayout.class);
        target.setFeedback = Utils.findRequiredViewAsType(source, R.id.set_feedback, "field 'setFeedback'", RelativeLayout.class);
        target.setUpdatePassword = Utils.findRequiredViewAsType(source, R.id.set_update_password, "field 'setUpdatePassword'", RelativeLayout.class);
        target.loginOutButton = Utils.findRequiredViewAsType(source, R.id.login_out_button, "field 'loginOutButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetActivity target = this.target;
        // A second unbind throws here, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonTop = null;
        target.appVersion = null;
        target.setAbout = null;
        target.setService = null;
        target.setFeedback = null;
        target.setUpdatePassword = null;
        target.loginOutButton = null;
    }
}
