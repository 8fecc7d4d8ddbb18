/*
 * Drives the delivery-address screens for the PHONE/PASSWORD user: the address list with its
 * default and delete actions, picking an address for an order, and the add and edit form with city
 * and street lookup. Every test logs in first and acts through the screens' own views. Each one
 * then checks both the screen (toast, list count, result) and the backend rows that
 * UserScreens.row finds by a key value. The seed data gives this user two addresses, with the
 * first one as the default.
 */
package com.albenix.diandian_android.user;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.TestSupport;
import com.albenix.diandian_android.component.model.Address;
import com.albenix.diandian_android.feature.location.SearchAddressActivity;
import com.albenix.diandian_android.feature.usermanger.AddAddressActivity;
import com.albenix.diandian_android.feature.usermanger.CityActivity;
import com.albenix.diandian_android.feature.usermanger.UserAddressActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.albenix.diandian_android.user.UserScreens.PASSWORD;
import static com.albenix.diandian_android.user.UserScreens.PHONE;
import static com.albenix.diandian_android.user.UserScreens.dialogButton;
import static com.albenix.diandian_android.user.UserScreens.menu;
import static com.albenix.diandian_android.user.UserScreens.returnResult;
import static com.albenix.diandian_android.user.UserScreens.row;
import static com.albenix.diandian_android.user.UserScreens.tap;
import static com.albenix.diandian_android.user.UserScreens.text;
import static com.albenix.diandian_android.user.UserScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * U8 the delivery addresses (list, default, delete, pick for an order) and U9 adding and editing
 * an address with its city, street search and checks.
 */
public class AddressTest extends TestSupport {

    /**
     * The list is looked up again on each call, so checks made after a change read whatever list
     * the screen holds at that moment.
     */
    private static ListView list(UserAddressActivity screen) {
        return (ListView) screen.findViewById(R.id.listView);
    }

    @Test
    public void listSetDefaultAndDelete() {
        login(PHONE, PASSWORD);
        UserAddressActivity screen = UserScreens.openFromUserTab(R.id.main_user_address, UserAddressActivity.class);
        ListView list = list(screen);
        // The seed state lists two addresses, and only the first one's box is ticked as default.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.select_box)).isChecked());
        assertFalse(((CheckBox) list.getChildAt(1).findViewById(R.id.select_box)).isChecked());

        // Ticking the second box asks for confirmation first. Only the dialog's positive button
        // moves the default on the backend, which leaves exactly one default.
        TestSupport.tap(list.getChildAt(1).findViewById(R.id.select_box));
        dialogButton(R.id.dialog_positive);
        assertEquals("已设为默认地址", latestToast());
        assertTrue(row("addresses", "addressId", 2).get("isDefault").getAsBoolean());
        assertFalse(row("addresses", "addressId", 1).get("isDefault").getAsBoolean());

        // After the change, the new default, address 2, sits at the top, so the second child is
        // now address 1, which is then deleted.
        Address first = (Address) list(screen).getAdapter().getItem(0);
        assertEquals(2, first.getAddressId());
        TestSupport.tap(list(screen).getChildAt(1).findViewById(R.id.address_delete));
        dialogButton(R.id.dialog_positive);
        assertEquals("删除成功", latestToast());
        // The confirmed delete removes the backend row and leaves one entry in the list.
        assertNull(row("addresses", "addressId", 1));
        assertEquals(1, list(screen).getAdapter().getCount());
    }

    @Test
    public void pickAnAddressForAnOrder() {
        login(PHONE, PASSWORD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserAddressActivity.class);
        // The fromOrder extra turns a row tap into a pick. The screen finishes with result code
        // 1003 and the chosen Address as the serializable "address" extra; here the second row is
        // address 2.
        intent.putExtra("fromOrder", true);
        UserAddressActivity screen = start(UserAddressActivity.class, intent);
        TestSupport.tap(list(screen).getChildAt(1));
        assertTrue(screen.isFinishing());
        assertEquals(1003, shadowOf(screen).getResultCode());
        Address picked = (Address) shadowOf(screen).getResultIntent().getSerializableExtra("address");
        assertEquals(2, picked.getAddressId());
    }

    @Test
    public void addAnAddressWithCityAndStreet() {
        login(PHONE, PASSWORD);
        UserAddressActivity screen = start(UserAddressActivity.class);
        menu(screen, R.id.action_newadd);
        AddAddressActivity add = follow(AddAddressActivity.class);

        tap(add, R.id.add_city);
        CityActivity cities = follow(CityActivity.class);
        GridView grid = (GridView) cities.findViewById(R.id.gridView);
        // The city screen offers four cities. Picking position 1 shows its name on the form and
        // later saves cityId 2.
        assertEquals(4, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        returnResult(add, cities);
        assertEquals("定位到：北京市", text(add, R.id.address_city));

        tap(add, R.id.street_view);
        SearchAddressActivity search = follow(SearchAddressActivity.class);
        // Settling after typing lets the place suggestions arrive before the first one is chosen.
        type(search, R.id.autoCompleteTextView, "天安门");
        settle();
        ListView places = (ListView) search.findViewById(R.id.listView);
        places.performItemClick(places.getChildAt(0), 0, 0);
        returnResult(add, search);
        assertEquals("天安门广场", text(add, R.id.street_view));

        // With city, street, floor, name and phone filled in, the commit succeeds and stores a row
        // for user 1. That row carries the chosen city id and street.
        type(add, R.id.floor_view, "3号楼201");
        type(add, R.id.username_view, "张三");
        type(add, R.id.user_phone_view, "13912345678");
        tap(add, R.id.commit_button);
        assertEquals("添加成功", latestToast());
        JsonObject saved = row("addresses", "receiveName", "张三");
        assertEquals(2, saved.get("cityId").getAsInt());
        assertEquals("天安门广场", saved.get("address").getAsString());
        assertEquals(1, saved.get("userId").getAsInt());

        // The list screen stays open after the add returns, and a fresh list screen loads three
        // addresses.
        returnResult(screen, add);
        assertFalse(screen.isFinishing());
        screen = start(UserAddressActivity.class);
        assertEquals(3, list(screen).getAdapter().getCount());
    }

    @Test
    public void editAnAddress() {
        login(PHONE, PASSWORD);
        UserAddressActivity screen = start(UserAddressActivity.class);
        // The edit button opens the same form already filled in for address 1. Committing a new
        // name closes the form and updates that row.
        TestSupport.tap(list(screen).getChildAt(0).findViewById(R.id.address_edit));
        AddAddressActivity edit = follow(AddAddressActivity.class);
        type(edit, R.id.username_view, "李四");
        tap(edit, R.id.commit_button);
        assertTrue(edit.isFinishing());
        assertEquals("李四", row("addresses", "addressId", 1).get("receiveName").getAsString());
    }

    @Test
    public void addressFormChecks() {
        login(PHONE, PASSWORD);
        AddAddressActivity add = start(AddAddressActivity.class);
        // The street search is refused until a city is chosen.
        tap(add, R.id.street_view);
        assertEquals("请先选择城市", latestToast());
        type(add, R.id.username_view, "张三");
        type(add, R.id.user_phone_view, "13912345678");
        // Name and phone alone fail the completeness check, and nothing reaches the backend.
        tap(add, R.id.commit_button);
        assertEquals("请完善地址信息", latestToast());
        assertNull(row("addresses", "receiveName", "张三"));
    }
}
