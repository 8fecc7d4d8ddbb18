/*
 * Robolectric tests of MainActivity's user tab. They check the logged-in header, balance and
 * group-apply badge, and that each entry in GATED starts its matching screen only when a user is
 * logged in. When logged out, each of those entries only shows a login toast, while help, settings
 * and login still open. Started screens are read from the application's shadow through next(),
 * after the tab's own start-up intents are drained. A last test destroys the screen while backend
 * answers are held back, then lets them arrive.
 */
package com.albenix.diandian_android.user;

import android.content.Intent;
import android.view.View;

import com.albenix.diandian_android.LoginActivity;
import com.albenix.diandian_android.MainActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.TestSupport;
import com.albenix.diandian_android.feature.usermanger.CartActivity;
import com.albenix.diandian_android.feature.usermanger.ChangePhoneActivity;
import com.albenix.diandian_android.feature.usermanger.DistributionActivity;
import com.albenix.diandian_android.feature.usermanger.EditUserActivity;
import com.albenix.diandian_android.feature.usermanger.HelpActivity;
import com.albenix.diandian_android.feature.usermanger.MyCouponActivity;
import com.albenix.diandian_android.feature.usermanger.OrderListActivity;
import com.albenix.diandian_android.feature.usermanger.RecommendActivity;
import com.albenix.diandian_android.feature.usermanger.SetActivity;
import com.albenix.diandian_android.feature.usermanger.SettledActivity;
import com.albenix.diandian_android.feature.usermanger.UserAddressActivity;
import com.albenix.diandian_android.feature.usermanger.WithdrawalsActivity;
import com.albenix.diandian_android.views.ApplyForGroupListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.albenix.diandian_android.user.UserScreens.PASSWORD;
import static com.albenix.diandian_android.user.UserScreens.PHONE;
import static com.albenix.diandian_android.user.UserScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * U21: the user tab's header, balance and group-apply badge, and each entry behind its login gate.
 */
public class UserTabTest extends TestSupport {

    /**
     * GATED[i] is paired with SCREENS[i] by index, 12 of each, so an entry must be added to both
     * arrays at the same position; main_user_message leads to SetActivity.
     */
    private static final int[] GATED = {R.id.main_user_address, R.id.main_user_telephone, R.id.user_image,
            R.id.main_user_youhui, R.id.groupApplyForTextView, R.id.fenxiao, R.id.main_user_tuijian,
            R.id.settledTextView, R.id.withdrawals, R.id.textCart, R.id.textOrder, R.id.main_user_message};
    private static final Class<?>[] SCREENS = {UserAddressActivity.class, ChangePhoneActivity.class,
            EditUserActivity.class, MyCouponActivity.class, ApplyForGroupListActivity.class, DistributionActivity.class,
            RecommendActivity.class, SettledActivity.class, WithdrawalsActivity.class, CartActivity.class,
            OrderListActivity.class, SetActivity.class};

    /**
     * Takes the next started intent off the application's queue, or gives null when none is left.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void loggedInHeaderBalanceBadgeAndEntries() {
        login(PHONE, PASSWORD);
        MainActivity main = UserScreens.userTab();
        assertEquals("小明", text(main, R.id.user_name));
        assertEquals(PHONE, text(main, R.id.user_mobile));
        assertEquals(View.GONE, main.findViewById(R.id.user_login).getVisibility());
        // The balance of 86.5 is shown with a "余额 ￥" prefix.
        assertEquals("余额 ￥86.5", text(main, R.id.withdrawals));
        assertEquals(View.VISIBLE, main.findViewById(R.id.groupApplyForView).getVisibility());

        // Drains whatever the main screen started while setting up, so the later next() calls see
        // only the intent from each tap.
        while (next() != null) {
            // what the main screen started on its own
        }
        for (int i = 0; i < GATED.length; i++) {
            tap(main.findViewById(GATED[i]));
            // Matches by class name, because next() yields the started intent rather than an
            // activity.
            assertEquals(SCREENS[i].getName(), next().getComponent().getClassName());
        }
    }

    @Test
    public void loggedOutEntriesAskToLogInFirst() {
        MainActivity main = UserScreens.userTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.user_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.user_name).getVisibility());
        while (next() != null) {
            // what the main screen started on its own
        }
        for (int id : GATED) {
            tap(main.findViewById(id));
            assertEquals("请先登录", latestToast());
            // Besides the toast, a gated tap must start nothing, so the queue stays empty.
            assertNull(next());
        }
        // Help, settings and the login button are not gated.
        tap(main.findViewById(R.id.main_user_help));
        assertEquals(HelpActivity.class.getName(), next().getComponent().getClassName());
        tap(main.findViewById(R.id.main_user_set_btn));
        assertEquals(SetActivity.class.getName(), next().getComponent().getClassName());
        tap(main.findViewById(R.id.user_login));
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void anAnswerAfterTheTabIsGoneIsDropped() throws Exception {
        login(PHONE, PASSWORD);
        // setup() takes the activity through create, start and resume.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        tap(main.get().findViewById(R.id.radioButtonUser));
        // the backend holds the answers of a resume (under its state lock) until the screen is destroyed
        synchronized (Class.forName("backend.Db")) {
            // A pause followed by a resume makes the tab ask the backend again; those answers are
            // what stay held until after destroy.
            main.pause().resume();
            main.pause().stop().destroy();
        }
        // Several settle rounds give the held answers, and any work they post, time to run on the
        // destroyed screen; the test passes if none of them throws.
        for (int i = 0; i < 4; i++) {
            settle();
        }
    }
}
