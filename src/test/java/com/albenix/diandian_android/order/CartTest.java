package com.albenix.diandian_android.order;

import android.widget.ListView;

import com.albenix.diandian_android.TestSupport;
import com.albenix.diandian_android.feature.usermanger.CartActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CartTest extends TestSupport {

    @Test
    public void cartShowsGoodsByShop() {
        login("13800000001", "123456");
        CartActivity cart = start(CartActivity.class);
        ListView list = (ListView) cart.findViewById(com.albenix.diandian_android.R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
    }
}
