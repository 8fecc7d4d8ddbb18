/*
 * Binds GroupEditorActivity's four form views and its city row to their layout ids, and routes
 * clicks on the city row to the activity's onClick through a debouncing listener. The one-argument
 * constructor searches the activity's decor view. unbind clears every bound field and the
 * listener, and may run only once.
 */
package com.albenix.diandian_android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CircleImageView;

public class GroupEditorActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private GroupEditorActivity target;

    /**
     * Kept only so unbind can detach the click listener it set.
     */
    private View layoutSelectCityView;

    @UiThread
    public GroupEditorActivity_ViewBinding(GroupEditorActivity target) {
        // Searching the decor view covers the whole window content that setContentView installed.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupEditorActivity_ViewBinding(final GroupEditorActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the requested type.
        target.etGroupName = Utils.findRequiredViewAsType(source, R.id.etGroupName, "field 'etGroupName'", EditText.class);
        target.cvGroupPhoto = Utils.findRequiredViewAsType(source, R.id.cvGroupPhoto, "field 'cvGroupPhoto'", CircleImageView.class);
        target.etGroupSummary = Utils.findRequiredViewAsType(source, R.id.etGroupSummary, "field 'etGroupSummary'", EditText.class);
        target.etCityName = Utils.findRequiredViewAsType(source, R.id.etCityName, "field 'etCityName'", TextView.class);
        // The city row is looked up once as a plain View so the same reference gets both the field
        // and the click listener.
        view = Utils.findRequiredView(source, R.id.layoutSelectCity, "field 'layoutSelectCity' and method 'onClick'");
        target.layoutSelectCity = Utils.castView(view, R.id.layoutSelectCity, "field 'layoutSelectCity'", LinearLayout.class);
        layoutSelectCityView = view;
        // The debouncing listener drops a second click that arrives in quick succession, so the
        // city picker is not launched twice.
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
        GroupEditorActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etGroupName = null;
        target.cvGroupPhoto = null;
        target.etGroupSummary = null;
        target.etCityName = null;
        target.layoutSelectCity = null;

        // Detaching the listener stops clicks from reaching the activity after unbind.
        layoutSelectCityView.setOnClickListener(null);
        layoutSelectCityView = null;
    }
}
