package com.albenix.diandian_android.user;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.albenix.diandian_android.MainActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.TestSupport;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * How the account tests reach and work the app's screens: the user tab of MainActivity, toolbar
 * menus, the app's dialogs, and the backend state read back.
 */
final class UserScreens {
    static final String PHONE = "13800000001";
    static final String PASSWORD = "123456";

    private UserScreens() {
    }

    /** MainActivity with its user tab ("我的") chosen. */
    static MainActivity userTab() {
        MainActivity main = TestSupport.start(MainActivity.class);
        TestSupport.tap(main.findViewById(R.id.radioButtonUser));
        return main;
    }

    /** Taps an entry of the user tab and starts the screen it asks for. */
    static <T extends Activity> T openFromUserTab(int entryId, Class<T> cls) {
        MainActivity main = userTab();
        TestSupport.tap(main.findViewById(entryId));
        return TestSupport.follow(cls);
    }

    /** Picks a toolbar menu item as a tap on it would. */
    static void menu(Activity activity, int itemId) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.id_tool_bar);
        TestSupport.settle();
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        TestSupport.settle();
    }

    /** Taps a button (by id) of the dialog shown last. */
    static void dialogButton(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        TestSupport.tap(dialog.findViewById(buttonId));
    }

    /** A row of the backend state list whose key has that value. */
    static JsonObject row(String list, String key, Object value) {
        for (JsonElement e : BackendServer.state().getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    /** Hands the result the callee finished with back to the caller that started it for a result. */
    static void returnResult(Activity caller, Activity callee) {
        assertTrue(callee.isFinishing());
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result", request);
        shadowOf(caller).receiveResult(request.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        TestSupport.settle();
    }

    static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        TestSupport.type((android.widget.TextView) activity.findViewById(id), text);
    }

    static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        TestSupport.tap(view);
    }
}
