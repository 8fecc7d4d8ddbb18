/*
 * Covers login, registration, being signed out by another device, and the checks of the login and
 * register forms, working through LoginActivity's two tabs. After a successful login or
 * registration the screen starts MainActivity asynchronously, so waitForMain polls the started
 * activities before following it. Codes the backend made are read back with
 * BackendServer.lastCaptchaCode and lastSmsCode. A wrong code is made by picking a value that
 * differs from the real one.
 */
package com.albenix.diandian_android.user;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ImageButton;

import com.albenix.diandian_android.LoginActivity;
import com.albenix.diandian_android.MainActivity;
import com.albenix.diandian_android.OtherClientLogin;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.TestSupport;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.model.User;
import com.albenix.diandian_android.views.callback.OnSignRongIMCallBack;
import com.albenix.gangwantechlibrary.util.ACache;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import static com.albenix.diandian_android.user.UserScreens.PASSWORD;
import static com.albenix.diandian_android.user.UserScreens.PHONE;
import static com.albenix.diandian_android.user.UserScreens.tap;
import static com.albenix.diandian_android.user.UserScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * U1 log in, U2 register with image captcha and SMS code, U3 kicked off by another device, and
 * the checks of the login and register forms.
 */
public class LoginTest extends TestSupport {

    /**
     * Polls until the next started activity is MainActivity and only then calls follow, so follow
     * is reached only after the backend's answer has started it.
     */
    private static void waitForMain() {
        waitFor("MainActivity to be started", () -> {
            android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
        });
        follow(MainActivity.class);
    }

    @Test
    public void logInFromTheUserTab() {
        LoginActivity login = UserScreens.openFromUserTab(R.id.user_login, LoginActivity.class);
        type(login, R.id.name, PHONE);
        type(login, R.id.password, PASSWORD);
        tap(login, R.id.login_button);
        waitForMain();

        assertTrue(ShadowToast.showedToast("登录成功"));
        assertTrue(UserManager.getInstance().isLogin());
        User user = UserManager.getInstance().getUser();
        assertEquals(1, user.getUserId());
        assertEquals(PASSWORD, user.getPassword());
        // The chat client must be signed in under the user id as a string.
        assertEquals("1", RongIMClient.getCurrentUserId());
        // Logging in also uploads the contacts and caches them under "contacts".
        assertNotNull("contacts uploaded and kept", ACache.get(login).getAsString("contacts"));
    }

    @Test
    public void registerWithCaptchaAndSmsCodeThenLoggedIn() {
        LoginActivity login = UserScreens.openFromUserTab(R.id.user_login, LoginActivity.class);
        // radioButtonComment switches the form to the register tab, which shows a captcha image.
        tap(login, R.id.radioButtonComment);
        assertNotNull("captcha image shown", ((ImageButton) login.findViewById(R.id.imageCode)).getDrawable());

        String phone = "13900000009";
        type(login, R.id.user_number, phone);
        type(login, R.id.imageCodeEditText, BackendServer.lastCaptchaCode());
        // With the right captcha, this tap makes the backend create an SMS code for the phone,
        // read back on the next line.
        tap(login, R.id.ver_code_btn);
        String sms = BackendServer.lastSmsCode(phone);
        assertNotNull("SMS code sent", sms);

        type(login, R.id.ver_code, sms);
        type(login, R.id.user_password, "abc123");
        tap(login, R.id.register_button);
        waitForMain();

        assertNotNull(UserScreens.row("users", "mobile", phone));
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals(phone, UserManager.getInstance().getUser().getUserName());
        assertEquals("abc123", UserManager.getInstance().getUser().getPassword());
    }

    @Test
    public void kickedOffByAnotherDeviceThenLogInAgain() {
        User user = login(PHONE, PASSWORD);
        // The chat sign-in must happen before the other-device sign-in. The callbacks do nothing
        // because only the later effects are checked, and each settle lets the pending work run
        // before the next step.
        UserManager.getInstance().signRongIM(user.getToken(), new OnSignRongIMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onTokenIncorrect() {
            }
        });
        settle();
        assertTrue(RongIM.getInstance().signInOnOtherClient());
        settle();

        // Being signed in elsewhere logs the user out and opens OtherClientLogin with a dialog;
        // its positive button closes that screen and leads to LoginActivity.
        assertFalse(UserManager.getInstance().isLogin());
        OtherClientLogin dialogScreen = follow(OtherClientLogin.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(dialogScreen.isFinishing());
        follow(LoginActivity.class);
    }

    @Test
    public void loginFormChecksAndARefusedLogin() {
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.login_button);
        assertEquals("用户名密码不能为空", latestToast());

        // "12345" is not a valid phone number, so it is refused on the form. The wrong password
        // after it reaches the backend, hence the wait for that toast.
        type(login, R.id.name, "12345");
        type(login, R.id.password, PASSWORD);
        tap(login, R.id.login_button);
        assertEquals("手机号格式不正确！", latestToast());

        type(login, R.id.name, PHONE);
        type(login, R.id.password, "wrong1");
        tap(login, R.id.login_button);
        waitFor("refusal", () -> "密码错误".equals(latestToast()));
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void registerFormChecksInOrder() {
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.radioButtonComment);

        tap(login, R.id.ver_code_btn);
        assertEquals("请输入正确手机号", latestToast());
        type(login, R.id.user_number, "13900000008");
        tap(login, R.id.ver_code_btn);
        assertEquals("请输入图片验证码", latestToast());
        // Picks a captcha different from the real one: "0001" if the real one is "0000", otherwise
        // "0000".
        type(login, R.id.imageCodeEditText, "0000".equals(BackendServer.lastCaptchaCode()) ? "0001" : "0000");
        tap(login, R.id.ver_code_btn);
        assertEquals("图片验证码错误或已过期", latestToast());

        // The register checks run in order: empty number, 10 digits, 11 digits not starting with
        // 1, password, SMS code field, and finally a wrong SMS code. Each step supplies only what
        // the previous refusal asked for.
        type(login, R.id.user_number, "");
        tap(login, R.id.register_button);
        assertEquals("请检查用户名", latestToast());
        type(login, R.id.user_number, "1390000000");
        tap(login, R.id.register_button);
        assertEquals("请输入正确手机号", latestToast());
        type(login, R.id.user_number, "23900000008");
        tap(login, R.id.register_button);
        assertEquals("手机号格式不正确！", latestToast());
        type(login, R.id.user_number, "13900000008");
        tap(login, R.id.register_button);
        assertEquals("请检查密码", latestToast());
        type(login, R.id.user_password, "abc123");
        tap(login, R.id.register_button);
        assertEquals("请检查验证码", latestToast());
        type(login, R.id.ver_code, "123456");
        tap(login, R.id.register_button);
        assertEquals("短信验证码错误或已过期", latestToast());
        // The refused registration must not create an account.
        assertEquals(null, UserScreens.row("users", "mobile", "13900000008"));
    }
}
