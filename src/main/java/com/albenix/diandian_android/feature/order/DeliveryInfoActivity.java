/*
 * Shows the delivery company and number from the intent and lets OrderStatusView load the tracking
 * records for that shipment.
 */
package com.albenix.diandian_android.feature.order;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;

/**
 * 物流信息：物流公司、单号和物流跟踪记录（order/delivery/&lt;deliveryCompany&gt;/&lt;deliveryNumber&gt;）。
 */
public class DeliveryInfoActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delivery_info);
        // The translucent status bar is only available from KitKat (API 19).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setTitle("物流信息");
        // deliveryCompany is the code used in the URL; deliveryCompanyName is only the displayed
        // text.
        String deliveryNumber = getIntent().getStringExtra("deliveryNumber");
        String deliveryCompany = getIntent().getStringExtra("deliveryCompany");
        String deliveryCompanyName = getIntent().getStringExtra("deliveryCompanyName");

        ((TextView) findViewById(R.id.textViewCompany)).setText("物流公司：" + deliveryCompanyName);
        ((TextView) findViewById(R.id.textViewNumber)).setText("物流单号：" + deliveryNumber);

        // Example: company code abc and number 123 give the server address followed by
        // order/delivery/abc/123. A missing extra is formatted as null.
        String url = String.format("%sorder/delivery/%s/%s", getString(R.string.server_ip), deliveryCompany, deliveryNumber);
        ((OrderStatusView) findViewById(R.id.orderStatusView)).request(url);
    }
}
