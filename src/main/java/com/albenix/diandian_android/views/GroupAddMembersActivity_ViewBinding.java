/*
 * Connects GroupAddMembersActivity's viewFriendList field to the FriendsList with that id and
 * clears it again on unbind. The one-argument constructor searches the activity's whole window,
 * starting from its decor view.
 */
package com.albenix.diandian_android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.views.view.FriendsList;

public class GroupAddMembersActivity_ViewBinding implements Unbinder {
    private GroupAddMembersActivity target;

    @UiThread
    public GroupAddMembersActivity_ViewBinding(GroupAddMembersActivity target) {
        // Uses the activity's decor view as the root to search for the bound view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupAddMembersActivity_ViewBinding(GroupAddMembersActivity target, View source) {
        this.target = target;

        // ButterKnife's lookup throws if the view is missing or is not a FriendsList.
        target.viewFriendList = Utils.findRequiredViewAsType(source, R.id.viewFriendList, "field 'viewFriendList'", FriendsList.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GroupAddMembersActivity target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewFriendList = null;
    }
}
