/*
 * Binds the layout's views into the fields of AddAddressActivity by resource id, and clears them
 * again on unbind. Every view is looked up as required and cast to the field's type, so an id
 * missing from the layout or a view of the wrong type fails at bind time. The error names the
 * field instead of leaving a null to surface later.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CommonTop;

public class AddAddressActivity_ViewBinding implements Unbinder {
    private AddAddressActivity target;

    @UiThread
    public AddAddressActivity_ViewBinding(AddAddressActivity target) {
        // With only the activity given, views are looked up under the window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddAddressActivity_ViewBinding(AddAddressActivity target, View source) {
        this.target = target;

        // Each lookup passes a field description, which is used in the error message if the view
        // is absent or of another type.
        target.commonTop = Utils.findRequiredViewAsType(source, R.id.commonTop, "field 'commonTop'", CommonTop.class);
        target.streetView = Utils.findRequiredViewAsType(source, R.id.street_view, "field 'streetView'", TextView.class);
        target.floorView = Utils.findRequiredViewAsType(source, R.id.floor_view, "field 'floorView'", EditText.class);
        target.usernameView = Utils.findRequiredViewAsType(source, R.id.username_view, "field 'usernameView'", EditText.class);
        target.userPhoneView = Utils.findRequiredViewAsType(source, R.id.user_phone_view, "field 'userPhoneView'", EditText.class);
        target.commitButton = Utils.findRequiredViewAsType(source, R.id.commit_button, "field 'commitButton'", Button.class);
        target.addCity = Utils.findRequiredViewAsType(source, R.id.add_city, "field 'addCity'", RelativeLayout.class);
        target.addressCity = Utils.findRequiredViewAsType(source, R.id.address_city, "field 'addressCity'", TextView.class);
        target.addressLocation = Utils.findRequiredViewAsType(source, R.id.address_location, "field 'addressLocation'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddAddressActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity no longer holds its views after unbind.
        target.commonTop = null;
        target.streetView = null;
        target.floorView = null;
        target.usernameView = null;
        target.userPhoneView = null;
        target.commitButton = null;
        target.addCity = null;
        target.addressCity = null;
        target.addressLocation = null;
    }
}
