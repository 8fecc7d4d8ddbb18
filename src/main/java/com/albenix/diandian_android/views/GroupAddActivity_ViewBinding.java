/*
 * Connects GroupAddActivity's layoutGroupManager field to the view with that id and clears it
 * again on unbind. The one-argument constructor searches the activity's whole window, starting
 * from its decor view.
 */
package com.albenix.diandian_android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.views.view.GroupManagerList;

public class GroupAddActivity_ViewBinding implements Unbinder {
    private GroupAddActivity target;

    @UiThread
    public GroupAddActivity_ViewBinding(GroupAddActivity target) {
        // Uses the activity's decor view as the root to search for bound views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupAddActivity_ViewBinding(GroupAddActivity target, View source) {
        this.target = target;

        // ButterKnife's lookup throws if the view is missing or is not a GroupManagerList.
        target.layoutGroupManager = Utils.findRequiredViewAsType(source, R.id.layoutGroupManager, "field 'layoutGroupManager'", GroupManagerList.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GroupAddActivity target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutGroupManager = null;
    }
}
