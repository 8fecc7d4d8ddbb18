package com.albenix.diandian_android.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.albenix.diandian_android.MainActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.TestSupport;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the order and location tests share: the user's ways through the screens, and reading the
 * backend replacement's state back.
 */
public final class OrderSteps {
    private OrderSteps() {
    }

    /** Taps a tab of MainActivity and returns the fragment TabGroup shows for it. */
    public static Fragment tab(MainActivity main, int radioId) {
        ((RadioButton) main.findViewById(radioId)).setChecked(true);
        TestSupport.settle();
        return main.getSupportFragmentManager().findFragmentByTag(String.valueOf(radioId));
    }

    /** The row view of a list at a position, as the list shows it. */
    public static View row(AbsListView list, int position) {
        View child = list.getChildAt(position - list.getFirstVisiblePosition());
        return child != null ? child : list.getAdapter().getView(position, null, list);
    }

    /** Every view of a type under a root (pages of a pager, rows of a list). */
    public static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(root, type, out);
        return out;
    }

    private static <T extends View> void collect(View root, Class<T> type, List<T> out) {
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), type, out);
            }
        }
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Waits until the app asked for another activity. */
    public static void waitForStart() {
        TestSupport.waitFor("a screen to start",
                () -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    /** Taps an item of a list whose screen listens for item clicks. */
    public static void tapItem(AbsListView list, int position) {
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
        TestSupport.settle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the positive button of the dialog shown last (the app's CustomDialog or an AlertDialog). */
    public static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            dialog.findViewById(R.id.dialog_positive).performClick();
        }
        TestSupport.settle();
    }

    /** Taps an item of the toolbar's menu, as the user does on the screen's title bar. */
    public static void menu(Activity activity, int itemId) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.id_tool_bar);
        TestSupport.settle();
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        TestSupport.settle();
    }

    /** Hands the result that a finished screen set back to the screen that started it. */
    public static void giveBack(Activity finished, Activity caller) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        TestSupport.settle();
    }

    /** Like TestSupport.follow, keeping the controller to pause and resume the screen as the system does. */
    public static <T extends Activity> ActivityController<T> followControlled(Class<T> cls) {
        Intent next = nextStarted();
        if (next == null || !next.getComponent().getClassName().equals(cls.getName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " to be started, got " + next);
        }
        ActivityController<T> controller = Robolectric.buildActivity(cls, next).setup();
        TestSupport.settle();
        return controller;
    }

    /** The next activity the app asked for, without starting it. */
    public static Intent nextStarted() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A GET on the backend replacement, for preparing its state the way the app would change it. */
    public static void backendGet(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + BackendServer.PORT + "/" + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            while (in.read() != -1) {
            }
        }
    }

    public static JsonObject find(String table, String key, long id) {
        for (JsonElement e : BackendServer.state().getAsJsonArray(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(key).getAsLong() == id) {
                return o;
            }
        }
        return null;
    }

    public static JsonObject cartLine(String cartId, long goodsId) {
        for (JsonElement e : BackendServer.state().getAsJsonArray("carts")) {
            JsonObject cart = e.getAsJsonObject();
            if (!cart.get("cartId").getAsString().equals(cartId)) {
                continue;
            }
            for (JsonElement l : cart.getAsJsonArray("lines")) {
                if (l.getAsJsonObject().get("goodsId").getAsLong() == goodsId) {
                    return l.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
