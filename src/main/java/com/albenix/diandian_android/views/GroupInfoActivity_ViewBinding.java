/*
 * Binds GroupInfoActivity's pull list and action button by id and forwards debounced clicks on the
 * button to the activity's onClick. unbind nulls both fields and removes the listener, throwing if
 * it is called a second time.
 */
package com.albenix.diandian_android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.gangwantechlibrary.component.recyclerview.PullListView;

public class GroupInfoActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a repeated unbind is detected.
     */
    private GroupInfoActivity target;

    /**
     * Kept only so unbind can remove the listener set on the button.
     */
    private View tvMakeGroupView;

    @UiThread
    public GroupInfoActivity_ViewBinding(GroupInfoActivity target) {
        // The decor view covers the content installed by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupInfoActivity_ViewBinding(final GroupInfoActivity target, View source) {
        this.target = target;

        View view;
        target.viewPullList = Utils.findRequiredViewAsType(source, R.id.viewPullList, "field 'viewPullList'", PullListView.class);
        // The button is found as a plain View first so one reference serves both the field cast
        // and the listener.
        view = Utils.findRequiredView(source, R.id.tvMakeGroup, "field 'tvMakeGroup' and method 'onClick'");
        target.tvMakeGroup = Utils.castView(view, R.id.tvMakeGroup, "field 'tvMakeGroup'", TextView.class);
        tvMakeGroupView = view;
        // Quick repeated taps are dropped, so a single tap cannot send two join requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupInfoActivity target = this.target;
        // Calling unbind twice is an error rather than a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPullList = null;
        target.tvMakeGroup = null;

        tvMakeGroupView.setOnClickListener(null);
        tvMakeGroupView = null;
    }
}
