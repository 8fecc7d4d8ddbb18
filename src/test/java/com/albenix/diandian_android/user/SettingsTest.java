/*
 * Robolectric tests of four account screens reached from the user tab: the settle-in application
 * form, feedback sent from settings, the help centre list, and settings with its version, service
 * entry and log out. Each test drives the screens through UserScreens and checks toasts, whether a
 * screen is finishing, and the backend rows read back with row(). The settle-in test also walks
 * the form's checks one by one, showing that an invalid form never reaches the backend.
 */
package com.albenix.diandian_android.user;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.TestSupport;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.feature.usermanger.FeedbackActivity;
import com.albenix.diandian_android.feature.usermanger.HelpActivity;
import com.albenix.diandian_android.feature.usermanger.SetActivity;
import com.albenix.diandian_android.feature.usermanger.SettledActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import static com.albenix.diandian_android.user.UserScreens.PASSWORD;
import static com.albenix.diandian_android.user.UserScreens.PHONE;
import static com.albenix.diandian_android.user.UserScreens.dialogButton;
import static com.albenix.diandian_android.user.UserScreens.menu;
import static com.albenix.diandian_android.user.UserScreens.row;
import static com.albenix.diandian_android.user.UserScreens.tap;
import static com.albenix.diandian_android.user.UserScreens.text;
import static com.albenix.diandian_android.user.UserScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * U17 apply to settle in, U18 feedback, U19 help centre, U20 settings and log out, with the checks
 * of the settle-in and feedback forms.
 */
public class SettingsTest extends TestSupport {

    @Test
    public void applyToSettleIn() {
        login(PHONE, PASSWORD);
        SettledActivity form = UserScreens.openFromUserTab(R.id.settledTextView, SettledActivity.class);
        type(form, R.id.settledNameEditText, "王老板");
        type(form, R.id.settledCityEditText, "武汉市");
        type(form, R.id.settledIndustryEditText, "餐饮");
        type(form, R.id.settledPhoneEditText, "13912340000");
        type(form, R.id.settledReasonEditText, "想在平台上开店");
        tap(form, R.id.commitSettledButton);
        // A successful submit closes the form.
        assertTrue(form.isFinishing());
        // The application is found by its phone; the backend keeps the reason text under "cause".
        JsonObject apply = row("settleApplies", "phone", "13912340000");
        assertEquals("餐饮", apply.get("industry").getAsString());
        assertEquals("想在平台上开店", apply.get("cause").getAsString());
    }

    @Test
    public void settleInChecksInOrder() {
        login(PHONE, PASSWORD);
        SettledActivity form = start(SettledActivity.class);
        // Each field filled in turn moves the complaint on to the next one.
        int[] fields = {R.id.settledNameEditText, R.id.settledCityEditText, R.id.settledIndustryEditText,
                R.id.settledPhoneEditText, R.id.settledReasonEditText};
        // There are six complaints for five fields. The loop taps, reads the complaint, then fills
        // field i. At i = 3 it types the 7-digit "1391234"; at i = 5 all fields are filled and no
        // field is left to type into, so the last tap can only complain about the too-short phone.
        String[] complaints = {"请输入姓名", "请输入所在城市", "请输入您的行业", "请输入手机号", "请输入入驻原因", "请输入有效手机号"};
        for (int i = 0; i < complaints.length; i++) {
            tap(form, R.id.commitSettledButton);
            assertEquals(complaints[i], latestToast());
            if (i < fields.length) {
                type(form, fields[i], fields[i] == R.id.settledPhoneEditText ? "1391234" : "x");
            }
        }
        assertFalse(form.isFinishing());
        // No row carries the short phone, so no step of the loop submitted the form.
        assertNull(row("settleApplies", "phone", "1391234"));
    }

    @Test
    public void sendFeedbackFromSettings() {
        login(PHONE, PASSWORD);
        SetActivity set = UserScreens.openFromUserTab(R.id.main_user_set_btn, SetActivity.class);
        tap(set, R.id.set_feedback);
        FeedbackActivity feedback = follow(FeedbackActivity.class);
        menu(feedback, R.id.action_commit);
        // The "( ^_^ )" text differs from the backend suggest's "请输入反馈意见", so this empty check
        // happens in the app itself.
        assertEquals("请输入反馈意见( ^_^ )", latestToast());

        type(feedback, R.id.feedback_edit, "配送很快");
        menu(feedback, R.id.action_commit);
        assertEquals("感谢您的反馈", latestToast());
        assertTrue(feedback.isFinishing());
        // The backend records the sender's userId, here 1 for the logged-in account.
        assertEquals(1, row("suggests", "suggestContext", "配送很快").get("userId").getAsInt());
    }

    @Test
    public void helpCentre() {
        // The help centre opens without logging in.
        HelpActivity help = UserScreens.openFromUserTab(R.id.main_user_help, HelpActivity.class);
        ExpandableListView list = (ExpandableListView) help.findViewById(R.id.expandableListView);
        assertEquals(9, list.getExpandableListAdapter().getGroupCount());
        list.expandGroup(0);
        // A null convertView makes the adapter build a fresh view; group 0's first child is a
        // TextView holding consultation_content.
        View child = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals(help.getString(R.string.consultation_content), ((TextView) child).getText().toString());
    }

    @Test
    public void settingsVersionServiceAndLogOut() {
        login(PHONE, PASSWORD);
        SetActivity set = UserScreens.openFromUserTab(R.id.main_user_set_btn, SetActivity.class);
        assertEquals("v1.86", text(set, R.id.app_version));
        tap(set, R.id.set_service);
        // The service entry needs a QQ app, and the test environment has none installed, so it
        // answers with this toast.
        assertEquals("请先安装QQ客户端", latestToast());

        tap(set, R.id.login_out_button);
        // The negative button of the confirm dialog leaves the user logged in; only the positive
        // one logs out.
        dialogButton(R.id.dialog_negative);
        assertTrue(UserManager.getInstance().isLogin());
        tap(set, R.id.login_out_button);
        dialogButton(R.id.dialog_positive);
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(set.isFinishing());
        // Logging out resets the user id to 0.
        assertEquals(0, UserManager.getUserId());

        SetActivity loggedOut = start(SetActivity.class);
        // A settings screen opened while logged out hides the log-out button.
        assertEquals(View.GONE, loggedOut.findViewById(R.id.login_out_button).getVisibility());
    }
}
