/*
 * Binds the two views that `ContactsFriendsListActivity` uses, looking them up by id in the
 * activity's decor view or a given root. Each lookup fails at once if a view is missing or has the
 * wrong type. `unbind` clears both fields and can run only once.
 */
package com.albenix.diandian_android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class ContactsFriendsListActivity_ViewBinding implements Unbinder {
    private ContactsFriendsListActivity target;

    @UiThread
    public ContactsFriendsListActivity_ViewBinding(ContactsFriendsListActivity target) {
        // With no source view given, the whole window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactsFriendsListActivity_ViewBinding(ContactsFriendsListActivity target, View source) {
        this.target = target;

        target.layoutContact = Utils.findRequiredViewAsType(source, R.id.layoutContact, "field 'layoutContact'", LinearLayout.class);
        target.textIsNull = Utils.findRequiredViewAsType(source, R.id.textIsNull, "field 'textIsNull'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactsFriendsListActivity target = this.target;
        // A second call to `unbind` throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutContact = null;
        target.textIsNull = null;
    }
}
