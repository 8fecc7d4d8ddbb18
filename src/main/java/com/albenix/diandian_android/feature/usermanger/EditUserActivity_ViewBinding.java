/*
 * Fills EditUserActivity's avatar, value labels and name/sex rows from the layout. It wires nine
 * profile rows (hobby, phone, school, weight, age, remarks, city, profession, height) to the
 * activity's onViewClicked(View), passing the tapped row. Each wired row is also kept in a private
 * field, so unbind can detach its listener after the activity's fields are nulled. The name and
 * sex rows only get fields here; any clicks on them are set up elsewhere. A binder serves one
 * activity instance and can be unbound at most once.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CircleImageView;

/**
 * Binds the profile rows and wires the text rows to onViewClicked(View).
 */
public class EditUserActivity_ViewBinding implements Unbinder {
    /**
     * Target activity; null after unbind, which is what makes a repeat unbind throw.
     */
    private EditUserActivity target;

    /**
     * These rows are kept only so unbind can reach them; the activity holds no field for them.
     */
    private View userHobbyRelativeLayoutView;
    private View userPhoneRelativeLayoutView;
    private View userSchoolRelativeLayoutView;
    private View userWeightRelativeLayoutView;
    private View userAgeRelativeLayoutView;
    private View userRemarksRelativeLayoutView;
    private View userCityRelativeLayoutView;
    private View userProfessionRelativeLayoutView;
    private View userHeightRelativeLayoutView;

    @UiThread
    public EditUserActivity_ViewBinding(EditUserActivity target) {
        // The decor view is the search root, so setContentView must come first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditUserActivity_ViewBinding(final EditUserActivity target, View source) {
        this.target = target;

        // Reused for each row in the same order of steps: look up, remember, attach listener.
        View view;
        // viewAvatar must be a CircleImageView; a mismatch fails with the quoted field name in the
        // message.
        target.viewAvatar = Utils.findRequiredViewAsType(source, R.id.viewAvatar, "field 'viewAvatar'", CircleImageView.class);
        target.userSex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'userSex'", TextView.class);
        target.userAgeTextView = Utils.findRequiredViewAsType(source, R.id.userAgeTextView, "field 'userAgeTextView'", TextView.class);
        target.userHeightTextView = Utils.findRequiredViewAsType(source, R.id.userHeightTextView, "field 'userHeightTextView'", TextView.class);
        target.userWeightTextView = Utils.findRequiredViewAsType(source, R.id.userWeightTextView, "field 'userWeightTextView'", TextView.class);
        target.useHobbyTextView = Utils.findRequiredViewAsType(source, R.id.useHobbyTextView, "field 'useHobbyTextView'", TextView.class);
        target.userPhone = Utils.findRequiredViewAsType(source, R.id.userPhone, "field 'userPhone'", TextView.class);
        target.userSchoolTextView = Utils.findRequiredViewAsType(source, R.id.userSchoolTextView, "field 'userSchoolTextView'", TextView.class);
        target.userProfessionTextView = Utils.findRequiredViewAsType(source, R.id.userProfessionTextView, "field 'userProfessionTextView'", TextView.class);
        target.userCity = Utils.findRequiredViewAsType(source, R.id.user_city, "field 'userCity'", TextView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.userRemarksTextView = Utils.findRequiredViewAsType(source, R.id.userRemarksTextView, "field 'userRemarksTextView'", TextView.class);
        // The name and sex rows are stored as RelativeLayout but get no listener from this class.
        target.userNameLay = Utils.findRequiredViewAsType(source, R.id.user_name_lay, "field 'userNameLay'", RelativeLayout.class);
        target.userSexLay = Utils.findRequiredViewAsType(source, R.id.user_sex_lay, "field 'userSexLay'", RelativeLayout.class);
        // Rows are found without a type cast because only setOnClickListener is needed. The
        // description names the method, so a missing id reports which handler lost its view.
        view = Utils.findRequiredView(source, R.id.userHobbyRelativeLayout, "method 'onViewClicked'");
        userHobbyRelativeLayoutView = view;
        // All nine listeners call the same method with the clicked view, so the activity must tell
        // rows apart by the view's id. Debouncing drops a second tap that arrives before the first
        // is handled, so a double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The phone row id differs from the userPhone label id bound above; the label shows the
        // value and this row takes the tap.
        view = Utils.findRequiredView(source, R.id.userPhoneRelativeLayout, "method 'onViewClicked'");
        userPhoneRelativeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.userSchoolRelativeLayout, "method 'onViewClicked'");
        userSchoolRelativeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.userWeightRelativeLayout, "method 'onViewClicked'");
        userWeightRelativeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The age row gets its own listener instance, so the order in which rows are wired has no
        // effect on behaviour.
        view = Utils.findRequiredView(source, R.id.userAgeRelativeLayout, "method 'onViewClicked'");
        userAgeRelativeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.userRemarksRelativeLayout, "method 'onViewClicked'");
        userRemarksRelativeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.userCityRelativeLayout, "method 'onViewClicked'");
        userCityRelativeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.userProfessionRelativeLayout, "method 'onViewClicked'");
        userProfessionRelativeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The last wired row; a new row needs the same three steps here plus a matching field and
        // detach pair in unbind.
        view = Utils.findRequiredView(source, R.id.userHeightRelativeLayout, "method 'onViewClicked'");
        userHeightRelativeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditUserActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled before listeners are detached. Either order works, because the row
        // views are held by this binder, not by the activity.
        target.viewAvatar = null;
        target.userSex = null;
        target.userAgeTextView = null;
        target.userHeightTextView = null;
        target.userWeightTextView = null;
        target.useHobbyTextView = null;
        target.userPhone = null;
        target.userSchoolTextView = null;
        target.userProfessionTextView = null;
        target.userCity = null;
        target.userName = null;
        target.userRemarksTextView = null;
        target.userNameLay = null;
        target.userSexLay = null;

        // Detaching drops each anonymous listener, which holds the activity through the captured
        // target, so the rows can no longer call into a finished activity.
        userHobbyRelativeLayoutView.setOnClickListener(null);
        userHobbyRelativeLayoutView = null;

        userPhoneRelativeLayoutView.setOnClickListener(null);
        userPhoneRelativeLayoutView = null;

        userSchoolRelativeLayoutView.setOnClickListener(null);
        userSchoolRelativeLayoutView = null;

        userWeightRelativeLayoutView.setOnClickListener(null);
        userWeightRelativeLayoutView = null;

        userAgeRelativeLayoutView.setOnClickListener(null);
        userAgeRelativeLayoutView = null;

        userRemarksRelativeLayoutView.setOnClickListener(null);
        userRemarksRelativeLayoutView = null;

        userCityRelativeLayoutView.setOnClickListener(null);
        userCityRelativeLayoutView = null;

        userProfessionRelativeLayoutView.setOnClickListener(null);
        userProfessionRelativeLayoutView = null;

        userHeightRelativeLayoutView.setOnClickListener(null);
        // All nine rows are cleared. A row added above without a matching pair here would keep its
        // listener attached.
        userHeightRelativeLayoutView = null;
    }
}
