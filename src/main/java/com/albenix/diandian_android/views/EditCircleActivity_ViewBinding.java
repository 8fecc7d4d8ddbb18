/*
 * Binds the text box and the photo grid of `EditCircleActivity`, taking them from the activity's
 * decor view or a given root. Each lookup fails at once if the view is missing or has the wrong
 * type. `unbind` nulls both fields and throws if it is called again.
 */
package com.albenix.diandian_android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class EditCircleActivity_ViewBinding implements Unbinder {
    private EditCircleActivity target;

    @UiThread
    public EditCircleActivity_ViewBinding(EditCircleActivity target) {
        // With no root view given, the whole window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditCircleActivity_ViewBinding(EditCircleActivity target, View source) {
        this.target = target;

        target.editCircle = Utils.findRequiredViewAsType(source, R.id.edit_circle, "field 'editCircle'", EditText.class);
        target.rcvCirclePhoto = Utils.findRequiredViewAsType(source, R.id.rcvCirclePhoto, "field 'rcvCirclePhoto'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditCircleActivity target = this.target;
        // The saved target is nulled before the fields are cleared, so any later `unbind` call
        // fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editCircle = null;
        target.rcvCirclePhoto = null;
    }
}
