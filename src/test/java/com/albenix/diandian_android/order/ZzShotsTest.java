package com.albenix.diandian_android.order;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.albenix.diandian_android.MainActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.TestSupport;
import com.albenix.diandian_android.feature.order.OrderDetailsActivity;
import com.albenix.diandian_android.feature.order.OrderSettleActivity;
import com.albenix.diandian_android.feature.order.PayActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ZzShotsTest extends TestSupport {
    static void shot(View root, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/order/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void shots() throws Exception {
        login("13800000001", "123456");
        MainActivity main = start(MainActivity.class);
        View bus = OrderSteps.tab(main, R.id.radioButtonShoppingBus).getView();
        waitFor("carts", () -> ((android.widget.ListView) bus.findViewById(R.id.listView)).getAdapter().getCount() == 2);
        shot(main.getWindow().getDecorView(), "bus");
        android.widget.ListView orders = (android.widget.ListView) OrderSteps.tab(main, R.id.radioButtonCircle).getView().findViewById(R.id.listView);
        waitFor("orders", () -> orders.getAdapter().getCount() == 6);
        settle();
        shot(main.getWindow().getDecorView(), "orders");
        tap(OrderSteps.row(orders, 2));
        OrderDetailsActivity d = follow(OrderDetailsActivity.class);
        settle();
        shot(d.getWindow().getDecorView(), "details");
        tap(d.findViewById(R.id.radioButtonComment));
        settle();
        shot(d.getWindow().getDecorView(), "details2");
        tap(OrderSteps.row(orders, 0).findViewById(R.id.order_pay_bt));
        PayActivity p = follow(PayActivity.class);
        shot(p.getWindow().getDecorView(), "pay");
    }
}
