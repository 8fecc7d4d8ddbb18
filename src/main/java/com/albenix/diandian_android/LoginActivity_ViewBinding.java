/*
 * Looks up LoginActivity's views by id and assigns them to its fields, then nulls those fields
 * again on unbind. Create one binding per activity and call unbind once; a second call throws
 * IllegalStateException.
 */
package com.albenix.diandian_android;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.gangwantechlibrary.component.easyjazzyviewpager.EasyJazzyViewPager;

/**
 * Binds LoginActivity's pager, page radio buttons, back button and progress bar.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // The window's decor view is the search root, so the activity's content view must already
        // be set before this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted field name goes into that error message.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", EasyJazzyViewPager.class);
        target.radioButtonMy = Utils.findRequiredViewAsType(source, R.id.radioButtonMy, "field 'radioButtonMy'", RadioButton.class);
        target.radioButtonComment = Utils.findRequiredViewAsType(source, R.id.radioButtonComment, "field 'radioButtonComment'", RadioButton.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.loginBack = Utils.findRequiredViewAsType(source, R.id.login_back, "field 'loginBack'", ImageButton.class);
        target.loginProgress = Utils.findRequiredViewAsType(source, R.id.login_progress, "field 'loginProgress'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first so a repeated unbind fails the check above; each view field
        // is then nulled so the activity stops referencing the view tree.
        this.target = null;

        target.viewPager = null;
        target.radioButtonMy = null;
        target.radioButtonComment = null;
        target.radioGroup = null;
        target.loginBack = null;
        target.loginProgress = null;
    }
}
