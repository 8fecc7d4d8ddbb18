/*
 * Walks the delivery-location screens from MainActivity's address line. The tests cover picking a
 * saved address, nearby places around a simulated GPS fix, a text search within a city, choosing a
 * served city, and the logged-out and location-off cases. openLocation keeps the MainActivity
 * controller in main, pausing it as the location screen opens, so a test can resume it afterwards
 * and read the chosen address on the home tab. Each choice is read back through the
 * LocationManager singleton and through the intents or results the screens produce.
 */
package com.albenix.diandian_android.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.albenix.diandian_android.LoginActivity;
import com.albenix.diandian_android.MainActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.TestSupport;
import com.albenix.diandian_android.component.manager.LocationManager;
import com.albenix.diandian_android.feature.location.AddressListActivity;
import com.albenix.diandian_android.feature.location.CityListActivity;
import com.albenix.diandian_android.feature.location.LocationActivity;
import com.albenix.diandian_android.feature.location.SearchAddressActivity;
import com.baidu.mapapi.search.core.PoiInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.albenix.diandian_android.order.OrderSteps.giveBack;
import static com.albenix.diandian_android.order.OrderSteps.menu;
import static com.albenix.diandian_android.order.OrderSteps.nextStarted;
import static com.albenix.diandian_android.order.OrderSteps.root;
import static com.albenix.diandian_android.order.OrderSteps.row;
import static com.albenix.diandian_android.order.OrderSteps.tapItem;
import static com.albenix.diandian_android.order.OrderSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * L1–L4: the delivery location, from the home tab's address line.
 */
public class LocationTest extends TestSupport {
    /**
     * Set by openLocation. The tests that start their screens directly leave it null.
     */
    private ActivityController<MainActivity> main;

    /** The device's position, as its location service reports it. */
    private static void deviceAt(double latitude, double longitude) {
        // The platform's LocationManager is written out in full because the app's own
        // LocationManager class is imported under that name.
        android.location.LocationManager system = (android.location.LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(android.location.LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // GPS is enabled before the fix is simulated, so the location is reported by an enabled
        // provider.
        shadowOf(system).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(system).simulateLocation(location);
    }

    /** MainActivity's home tab, then its address line. */
    private LocationActivity openLocation() {
        // setup runs create, start and resume, and settle then lets the home tab finish loading
        // before its address line is tapped.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        tap(main.get().findViewById(R.id.tvAddress));
        // Pausing main matches the system moving it to the background as LocationActivity comes
        // up. The later resume then replays its return to the front.
        main.pause();
        return follow(LocationActivity.class);
    }

    private static TextView title(Activity activity) {
        return (TextView) activity.findViewById(R.id.activity_title);
    }

    @Test
    public void pickASavedAddress() {
        login("13800000001", "123456");
        LocationActivity location = openLocation();
        ListView addresses = (ListView) location.findViewById(R.id.listView);
        // The logged-in account's saved addresses arrive asynchronously, and exactly two rows are
        // expected.
        waitFor("the saved addresses", () -> addresses.getAdapter() != null && addresses.getAdapter().getCount() == 2);
        assertEquals("武汉市江岸区中山大道8号公司前台", text(row(addresses, 1), R.id.address_info));

        tap(row(addresses, 1));
        // Picking a saved address copies its coordinates and city into the LocationManager
        // singleton and finishes the screen. A 1e-9 tolerance means the stored values must match
        // exactly.
        assertEquals(30.589, LocationManager.getInstance().getLatitude(), 1e-9);
        assertEquals(114.297, LocationManager.getInstance().getLongitude(), 1e-9);
        assertEquals("武汉市", LocationManager.getInstance().getCity());
        assertTrue(location.isFinishing());

        // The result is handed back to main before it resumes, so the home tab has the new address
        // when it returns to the front.
        giveBack(location, main.get());
        main.resume();
        settle();
        assertEquals("武汉市江岸区中山大道8号公司前台", text(root(main.get()), R.id.tvAddress));
        // isChangeAdd stays false after a saved address is picked, whereas the search pick in
        // searchAnAddressInTheCity sets it true.
        assertFalse(LocationManager.getInstance().isChangeAdd());
    }

    @Test
    public void nearbyAddressOfTheDevicePosition() {
        deviceAt(31.2304, 121.4737);
        LocationActivity location = openLocation();
        // loc_showl_list opens the list of places near the device's position.
        tap(location.findViewById(R.id.loc_showl_list));
        AddressListActivity nearby = follow(AddressListActivity.class);
        ListView places = (ListView) nearby.findViewById(R.id.listView);
        waitFor("the nearby places", () -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
        // The loading view is hidden once the places have loaded.
        assertEquals(View.GONE, nearby.findViewById(R.id.loadingView).getVisibility());
        PoiInfo first = (PoiInfo) places.getAdapter().getItem(0);
        assertEquals("上海市", first.city);
        assertEquals("人民广场", first.name);

        tapItem(places, 0);
        // A nearby pick stores the place's city and name joined with nothing between them, plus
        // its latitude. It then starts MainActivity instead of returning a result.
        assertEquals("上海市人民广场", LocationManager.getInstance().getSelectAddress());
        assertEquals(first.location.latitude, LocationManager.getInstance().getLatitude(), 1e-9);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // the one MainActivity comes back to the front and shows the place
        main.resume();
        settle();
        assertEquals("上海市人民广场", text(root(main.get()), R.id.tvAddress));
    }

    @Test
    public void noPlaceNearTheDevice() {
        // A fix at latitude 0, longitude 0 has no nearby places, so the screen answers with a
        // toast instead of rows.
        deviceAt(0, 0);
        LocationActivity location = openLocation();
        tap(location.findViewById(R.id.loc_showl_list));
        AddressListActivity nearby = follow(AddressListActivity.class);
        waitFor("the answer", () -> "未找到结果".equals(latestToast()));
        // The loading view is also hidden on the no-result path, not only when rows arrive.
        assertEquals(View.GONE, nearby.findViewById(R.id.loadingView).getVisibility());
    }

    @Test
    public void searchAnAddressInTheCity() {
        // The location screen's title shows the city held in LocationManager, which is set here
        // before the screen opens.
        LocationManager.getInstance().setCity("上海市");
        LocationActivity location = openLocation();
        assertEquals("上海市", title(location).getText().toString());
        menu(location, R.id.actionSearch);
        SearchAddressActivity search = follow(SearchAddressActivity.class);
        ListView places = (ListView) search.findViewById(R.id.listView);

        type((TextView) search.findViewById(R.id.autoCompleteTextView), "南");
        settle();
        // With a single character typed the adapter is still null, so no results are shown. The
        // two-character query below does bring results.
        assertNull(places.getAdapter());
        type((TextView) search.findViewById(R.id.autoCompleteTextView), "南京");
        waitFor("the places", () -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
        PoiInfo first = (PoiInfo) places.getAdapter().getItem(0);
        assertEquals("南京东路步行街", first.name);

        tapItem(places, 0);
        // A search pick is stored in the same form as a nearby pick, city followed directly by the
        // place name.
        assertEquals("上海市南京东路步行街", LocationManager.getInstance().getSelectAddress());
        // Unlike a saved address, a search pick sets isChangeAdd.
        assertTrue(LocationManager.getInstance().isChangeAdd());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void chooseAServedCity() {
        LocationActivity location = openLocation();
        tap(location.findViewById(R.id.title_layout));
        CityListActivity cities = follow(CityListActivity.class);
        GridView grid = (GridView) cities.findViewById(R.id.gridView);
        // Four served cities are expected. The loop finds the cell whose text is 北京市 instead of
        // assuming its position.
        waitFor("the served cities", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        // If no cell matches, this stays -1, and tapItem would be given a position outside the
        // grid.
        int beijing = -1;
        for (int i = 0; i < 4; i++) {
            if ("北京市".equals(((TextView) row(grid, i)).getText().toString())) {
                beijing = i;
            }
        }
        tapItem(grid, beijing);
        assertTrue(cities.isFinishing());
        // The chosen city, once handed back, becomes the location screen's title. The next search
        // is started with it in the city extra.
        giveBack(cities, location);
        assertEquals("北京市", title(location).getText().toString());

        menu(location, R.id.actionSearch);
        assertEquals("北京市", nextStarted().getStringExtra("city"));
    }

    @Test
    public void loggedOutLocationOffersLogin() {
        LocationActivity location = openLocation();
        // With nobody logged in, add_lay is hidden and the login button leads to LoginActivity.
        assertEquals(View.GONE, location.findViewById(R.id.add_lay).getVisibility());
        tap(location.findViewById(R.id.login_button));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void addressFormGetsThePlaceBack() {
        deviceAt(31.2304, 121.4737);
        // LocationManager is started and settled first, so it has the simulated fix before
        // AddressListActivity is opened directly, the way the address form opens it.
        LocationManager.getInstance().start();
        settle();
        // With isEdit set, a pick returns a result instead of starting MainActivity. The result
        // uses code 1001 and puts the place's address under address.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class).putExtra("isEdit", true);
        AddressListActivity nearby = start(AddressListActivity.class, intent);
        ListView places = (ListView) nearby.findViewById(R.id.listView);
        waitFor("the nearby places", () -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
        PoiInfo first = (PoiInfo) places.getAdapter().getItem(0);
        tapItem(places, 0);
        assertEquals(1001, shadowOf(nearby).getResultCode());
        assertEquals(first.address, shadowOf(nearby).getResultIntent().getStringExtra("address"));

        // Opened with the city and isFromAddr, the search screen returns its pick with code 1013.
        // The result holds the place's name under address and its latitude.
        intent = new Intent(RuntimeEnvironment.getApplication(), SearchAddressActivity.class)
                .putExtra("city", "上海市").putExtra("isFromAddr", true);
        SearchAddressActivity search = start(SearchAddressActivity.class, intent);
        ListView found = (ListView) search.findViewById(R.id.listView);
        type((TextView) search.findViewById(R.id.autoCompleteTextView), "浦东");
        waitFor("the places", () -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
        PoiInfo place = (PoiInfo) found.getAdapter().getItem(0);
        tapItem(found, 0);
        assertEquals(1013, shadowOf(search).getResultCode());
        assertEquals(place.name, shadowOf(search).getResultIntent().getStringExtra("address"));
        assertEquals(place.location.latitude, shadowOf(search).getResultIntent().getDoubleExtra("latitude", 0), 1e-9);
    }

    @Test
    public void theAppOpensWithLocationOff() {
        android.location.LocationManager system = (android.location.LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Every provider the system knows is disabled, so MainActivity starts with no location
        // source.
        for (String provider : system.getAllProviders()) {
            shadowOf(system).setProviderEnabled(provider, false);
        }
        MainActivity activity = start(MainActivity.class);
        assertEquals("GPS信号异常！", latestToast());
        // The app shows the toast and keeps running instead of finishing.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void onlyTheDefaultAddressIsChecked() {
        login("13800000001", "123456");
        ListView addresses = (ListView) openLocation().findViewById(R.id.listView);
        waitFor("the saved addresses", () -> addresses.getAdapter() != null && addresses.getAdapter().getCount() == 2);
        // Row 0 is the default address, and its box is checked.
        assertTrue(((CheckBox) row(addresses, 0).findViewById(R.id.select_box)).isChecked());
        // the default address's row, scrolled away and reused for the other address
        View reused = addresses.getAdapter().getView(1, row(addresses, 0), addresses);
        // Row 0's view is passed to getView as the convertView for position 1. The box must then
        // come back unchecked for the non-default address, not carried over from the reused view.
        assertFalse(((CheckBox) reused.findViewById(R.id.select_box)).isChecked());
    }
}
