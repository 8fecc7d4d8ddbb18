/*
 * Walks the multi-screen flows for resetting a forgotten password, changing the password and
 * changing the bound phone, plus the checks each screen makes. Each screen is left by tapping its
 * next button, and follow picks up the following screen, so each step runs only when the previous
 * one was accepted. Refusals are read from latestToast. Captcha and SMS codes come from
 * BackendServer, and results are checked in the users row of user 1.
 */
package com.albenix.diandian_android.user;

import com.albenix.diandian_android.LoginActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.TestSupport;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.feature.usermanger.ChangePasswordActivity;
import com.albenix.diandian_android.feature.usermanger.ChangePhoneActivity;
import com.albenix.diandian_android.feature.usermanger.ChangePhoneOneActivity;
import com.albenix.diandian_android.feature.usermanger.ChangePhoneThreeActivity;
import com.albenix.diandian_android.feature.usermanger.ChangePhoneTwoActivity;
import com.albenix.diandian_android.feature.usermanger.FindPasswordActivity;
import com.albenix.diandian_android.feature.usermanger.FindPasswordThreeActivity;
import com.albenix.diandian_android.feature.usermanger.FindPasswordTwoActivity;
import com.albenix.diandian_android.feature.usermanger.SetActivity;

import org.junit.Test;

import backend.BackendServer;

import static com.albenix.diandian_android.user.UserScreens.PASSWORD;
import static com.albenix.diandian_android.user.UserScreens.PHONE;
import static com.albenix.diandian_android.user.UserScreens.row;
import static com.albenix.diandian_android.user.UserScreens.tap;
import static com.albenix.diandian_android.user.UserScreens.text;
import static com.albenix.diandian_android.user.UserScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * U4 find the password in three steps, U5 change the password, U6 change the bound phone in four
 * steps, and the checks of these forms.
 */
public class PasswordPhoneTest extends TestSupport {

    @Test
    public void findPasswordInThreeSteps() {
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.findPassword);
        // The helper passes the phone and SMS screens, so its success toast is still the latest
        // when the third screen is returned.
        FindPasswordThreeActivity three = passPhoneAndSmsSteps(follow(FindPasswordActivity.class));
        assertEquals("验证码校验成功", latestToast());
        type(three, R.id.user_password1, "newpw1");
        type(three, R.id.user_password2, "newpw1");
        tap(three, R.id.next_btn);
        assertEquals("密码重置成功，请登录", latestToast());
        follow(LoginActivity.class);
        // The reset stores the new password for user 1 as typed.
        assertEquals("newpw1", row("users", "userId", 1).get("password").getAsString());
    }

    @Test
    public void findPasswordChecks() {
        FindPasswordActivity one = start(FindPasswordActivity.class);
        tap(one, R.id.next_btn);
        assertEquals("输入的手机号不能为空", latestToast());
        type(one, R.id.user_phone, "13900000077");
        // The real captcha lets the request reach the backend, which refuses the unknown number.
        type(one, R.id.imageCodeEditText, BackendServer.lastCaptchaCode());
        tap(one, R.id.next_btn);
        assertEquals("用户不存在", latestToast());

        // The captcha typed for the unknown number is still in the field, so only the phone
        // changes here.
        type(one, R.id.user_phone, PHONE);
        tap(one, R.id.next_btn);
        FindPasswordTwoActivity two = follow(FindPasswordTwoActivity.class);
        tap(two, R.id.next_btn);
        assertEquals("请输入验证码", latestToast());
        // Picks an SMS code different from the real one: "000001" if the real one is "000000",
        // otherwise "000000".
        type(two, R.id.msm_code, "000000".equals(BackendServer.lastSmsCode(PHONE)) ? "000001" : "000000");
        tap(two, R.id.next_btn);
        assertEquals("验证码校验失败", latestToast());

        type(two, R.id.msm_code, BackendServer.lastSmsCode(PHONE));
        tap(two, R.id.next_btn);
        FindPasswordThreeActivity three = follow(FindPasswordThreeActivity.class);
        tap(three, R.id.next_btn);
        assertEquals("密码不能为空", latestToast());
        type(three, R.id.user_password1, "newpw1");
        type(three, R.id.user_password2, "newpw2");
        tap(three, R.id.next_btn);
        assertEquals("两次输入密码不一致", latestToast());
        // None of the refused steps may change the stored password.
        assertEquals(PASSWORD, row("users", "userId", 1).get("password").getAsString());
    }

    @Test
    public void changePasswordFromSettings() {
        login(PHONE, PASSWORD);
        SetActivity set = UserScreens.openFromUserTab(R.id.main_user_set_btn, SetActivity.class);
        tap(set, R.id.set_update_password);
        ChangePasswordActivity change = follow(ChangePasswordActivity.class);
        type(change, R.id.passwordOld1, PASSWORD);
        type(change, R.id.passwordNew1, "654321");
        type(change, R.id.passwordNew2, "654321");
        tap(change, R.id.login_button);

        assertEquals("密码修改成功，请重新登录", latestToast());
        assertTrue(change.isFinishing());
        // A changed password logs the user out and sends them to LoginActivity.
        assertFalse(UserManager.getInstance().isLogin());
        follow(LoginActivity.class);
        assertEquals("654321", row("users", "userId", 1).get("password").getAsString());
    }

    @Test
    public void changePasswordChecksAndARefusal() {
        login(PHONE, PASSWORD);
        ChangePasswordActivity change = start(ChangePasswordActivity.class);
        // The checks come in this order: empty fields, new passwords that differ, new equal to
        // old, and a new password of 5 characters, under the 6 minimum. Only after these does a
        // wrong old password reach the backend.
        tap(change, R.id.login_button);
        assertEquals("密码不能为空", latestToast());
        type(change, R.id.passwordOld1, PASSWORD);
        type(change, R.id.passwordNew1, "654321");
        type(change, R.id.passwordNew2, "654320");
        tap(change, R.id.login_button);
        assertEquals("两次密码输入不一致", latestToast());
        type(change, R.id.passwordNew1, PASSWORD);
        type(change, R.id.passwordNew2, PASSWORD);
        tap(change, R.id.login_button);
        assertEquals("新密码和旧密码不能相同！", latestToast());
        type(change, R.id.passwordNew1, "65432");
        type(change, R.id.passwordNew2, "65432");
        tap(change, R.id.login_button);
        assertEquals("密码长度不能小于6位", latestToast());

        type(change, R.id.passwordOld1, "wrong1");
        type(change, R.id.passwordNew1, "654321");
        type(change, R.id.passwordNew2, "654321");
        tap(change, R.id.login_button);
        assertEquals("原密码错误", latestToast());
        // The refused change keeps the user logged in and the password unchanged.
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals(PASSWORD, row("users", "userId", 1).get("password").getAsString());
    }

    @Test
    public void changeTheBoundPhoneInFourSteps() {
        login(PHONE, PASSWORD);
        ChangePhoneActivity start = UserScreens.openFromUserTab(R.id.main_user_telephone, ChangePhoneActivity.class);
        assertEquals(PHONE, text(start, R.id.user_phone));
        // The captcha makes the backend send an SMS code to the current phone, used on the next
        // screen.
        type(start, R.id.imageCodeEditText, BackendServer.lastCaptchaCode());
        tap(start, R.id.change_phone_btn);

        ChangePhoneOneActivity one = follow(ChangePhoneOneActivity.class);
        assertTrue(text(one, R.id.change_tip).contains(PHONE));
        type(one, R.id.msm_code, BackendServer.lastSmsCode(PHONE));
        tap(one, R.id.next_btn);
        assertEquals("验证码校验成功", latestToast());

        ChangePhoneTwoActivity two = follow(ChangePhoneTwoActivity.class);
        String newPhone = "13900000011";
        // Entering the new number makes the backend send a code to it, which the third screen
        // checks.
        type(two, R.id.new_user_phone, newPhone);
        tap(two, R.id.next_btn);

        ChangePhoneThreeActivity three = follow(ChangePhoneThreeActivity.class);
        type(three, R.id.new_user_phone_code, BackendServer.lastSmsCode(newPhone));
        tap(three, R.id.next_btn);
        // Changing the phone logs the user out, and the mobile column of user 1 then holds the new
        // number.
        assertFalse(UserManager.getInstance().isLogin());
        follow(LoginActivity.class);
        assertEquals(newPhone, row("users", "userId", 1).get("mobile").getAsString());
    }

    @Test
    public void changePhoneChecks() {
        login(PHONE, PASSWORD);
        ChangePhoneActivity start = start(ChangePhoneActivity.class);
        tap(start, R.id.change_phone_btn);
        assertEquals("请输入图片验证码", latestToast());

        // A wrong captcha still opens the next screen, but with a failure toast.
        type(start, R.id.imageCodeEditText, "x");
        tap(start, R.id.change_phone_btn);
        follow(ChangePhoneOneActivity.class);
        assertEquals("验证码获取失败", latestToast());
        // Each later screen is started directly, so its empty or wrong input is checked on its own
        // without passing the earlier steps.
        ChangePhoneOneActivity one = start(ChangePhoneOneActivity.class);
        tap(one, R.id.next_btn);
        assertEquals("请输入验证码", latestToast());

        ChangePhoneTwoActivity two = start(ChangePhoneTwoActivity.class);
        tap(two, R.id.next_btn);
        assertEquals("电话输入为空", latestToast());

        ChangePhoneThreeActivity three = start(ChangePhoneThreeActivity.class);
        type(three, R.id.new_user_phone_code, "123456");
        tap(three, R.id.next_btn);
        assertEquals("验证码校验失败", latestToast());
        // None of the refused steps may change the stored phone.
        assertEquals(PHONE, row("users", "userId", 1).get("mobile").getAsString());
    }

    @Test
    public void passwordsWithSlashHashOrSpaceAreKeptAsTyped() {
        login(PHONE, PASSWORD);
        ChangePasswordActivity change = start(ChangePasswordActivity.class);
        type(change, R.id.passwordOld1, PASSWORD);
        // Slash, hash, question mark and space must reach the backend and be stored exactly as
        // typed, through both the change path and the reset path.
        type(change, R.id.passwordNew1, "pw/12#34");
        type(change, R.id.passwordNew2, "pw/12#34");
        tap(change, R.id.login_button);
        assertEquals("密码修改成功，请重新登录", latestToast());
        assertEquals("pw/12#34", row("users", "userId", 1).get("password").getAsString());

        // The change above logged the user out, so the reset flow is started directly to set a
        // second password.
        FindPasswordThreeActivity three = passPhoneAndSmsSteps(start(FindPasswordActivity.class));
        type(three, R.id.user_password1, "pw?56 78");
        type(three, R.id.user_password2, "pw?56 78");
        tap(three, R.id.next_btn);
        assertEquals("密码重置成功，请登录", latestToast());
        assertEquals("pw?56 78", row("users", "userId", 1).get("password").getAsString());
    }

    /** Passes the phone and SMS steps of finding a password with the backend's codes. */
    private static FindPasswordThreeActivity passPhoneAndSmsSteps(FindPasswordActivity one) {
        // Types PHONE and the current captcha, then the SMS code the backend sent to PHONE; each
        // follow needs the preceding next tap to have been accepted.
        type(one, R.id.user_phone, PHONE);
        type(one, R.id.imageCodeEditText, BackendServer.lastCaptchaCode());
        tap(one, R.id.next_btn);
        FindPasswordTwoActivity two = follow(FindPasswordTwoActivity.class);
        type(two, R.id.msm_code, BackendServer.lastSmsCode(PHONE));
        tap(two, R.id.next_btn);
        return follow(FindPasswordThreeActivity.class);
    }
}
