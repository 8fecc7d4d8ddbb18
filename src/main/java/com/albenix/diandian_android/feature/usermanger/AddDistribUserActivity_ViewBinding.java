/*
 * Binds the commonTop, nameTip and userCode views of AddDistribUserActivity by id and type, and
 * nulls them on unbind. Missing or mistyped views fail at bind time, with a message naming the
 * field.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CommonTop;

public class AddDistribUserActivity_ViewBinding implements Unbinder {
    private AddDistribUserActivity target;

    @UiThread
    public AddDistribUserActivity_ViewBinding(AddDistribUserActivity target) {
        // Looks the views up under the decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddDistribUserActivity_ViewBinding(AddDistribUserActivity target, View source) {
        this.target = target;

        target.commonTop = Utils.findRequiredViewAsType(source, R.id.commonTop, "field 'commonTop'", CommonTop.class);
        target.nameTip = Utils.findRequiredViewAsType(source, R.id.name_tip, "field 'nameTip'", TextView.class);
        target.userCode = Utils.findRequiredViewAsType(source, R.id.user_code, "field 'userCode'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddDistribUserActivity target = this.target;
        // Guards against a second unbind, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonTop = null;
        target.nameTip = null;
        target.userCode = null;
    }
}
