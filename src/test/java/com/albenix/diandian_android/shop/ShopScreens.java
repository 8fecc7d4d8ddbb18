package com.albenix.diandian_android.shop;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.albenix.diandian_android.MainActivity;
import com.albenix.diandian_android.TestSupport;
import com.albenix.diandian_android.component.manager.LocationManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the home / shop / goods tests: the home tab as the user sees it after start,
 * taps on list and grid items, and reading the backend's cart back.
 */
final class ShopScreens {
    static final String PHONE = "13800000001";
    static final String PASSWORD = "123456";
    static final long USER_ID = 1;

    private ShopScreens() {
    }

    /**
     * The device knows where it is (Beijing: one of the cities the map SDK stand-in knows), and the app has located
     * itself from it as the home tab does (city from the map SDK stand-in's reverse geocoding).
     */
    static void locate() {
        android.location.LocationManager lm = (android.location.LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9055);
        here.setLongitude(116.3976);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
        LocationManager.getInstance().start();
        TestSupport.waitFor("the city", () -> LocationManager.getInstance().getCity() != null);
    }

    /** The app as started by the user: MainActivity with its home tab loaded. */
    static MainActivity home() {
        locate();
        MainActivity main = TestSupport.start(MainActivity.class);
        TestSupport.waitFor("home data", () -> {
            AdapterView<?> grid = (AdapterView<?>) main.findViewById(com.albenix.diandian_android.R.id.gridViewType);
            return grid.getAdapter() != null && grid.getAdapter().getCount() > 0;
        });
        return main;
    }

    /** The row view an adapter draws for a position, as the list shows it. */
    static View row(AdapterView<? extends ListAdapter> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps an item of a list or grid and lets what it asked for arrive. */
    static void tapItem(AdapterView<? extends ListAdapter> list, int position) {
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
        TestSupport.settle();
    }

    static <T extends View> T view(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    /** The quantity of a goods (any specification) in the backend carts of a user, 0 if none. */
    static long cartQuantity(long userId, long goodsId) {
        long n = 0;
        for (JsonElement c : BackendServer.state().getAsJsonArray("carts")) {
            JsonObject cart = c.getAsJsonObject();
            if (cart.get("userId").getAsLong() != userId) continue;
            for (JsonElement l : cart.getAsJsonArray("lines")) {
                if (l.getAsJsonObject().get("goodsId").getAsLong() == goodsId) n += l.getAsJsonObject().get("quantity").getAsLong();
            }
        }
        return n;
    }

    /** All items in the user's backend carts, as the cart bar counts them. */
    static long cartTotal(long userId) {
        long n = 0;
        for (JsonElement c : BackendServer.state().getAsJsonArray("carts")) {
            JsonObject cart = c.getAsJsonObject();
            if (cart.get("userId").getAsLong() != userId) continue;
            for (JsonElement l : cart.getAsJsonArray("lines")) n += l.getAsJsonObject().get("quantity").getAsLong();
        }
        return n;
    }

    /** The specifications of a goods' lines in the user's cart. */
    static java.util.List<String> cartSpecs(long userId, long goodsId) {
        java.util.List<String> specs = new java.util.ArrayList<>();
        for (JsonElement c : BackendServer.state().getAsJsonArray("carts")) {
            JsonObject cart = c.getAsJsonObject();
            if (cart.get("userId").getAsLong() != userId) continue;
            for (JsonElement l : cart.getAsJsonArray("lines")) {
                if (l.getAsJsonObject().get("goodsId").getAsLong() == goodsId) specs.add(l.getAsJsonObject().get("spec").getAsString());
            }
        }
        return specs;
    }

    /** The live threads that match, e.g. the countdowns or timers a screen started. */
    static java.util.Set<Thread> liveThreads(java.util.function.Predicate<Thread> which) {
        java.util.Set<Thread> found = new java.util.HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.isAlive() && which.test(t)) found.add(t);
        }
        return found;
    }
}
