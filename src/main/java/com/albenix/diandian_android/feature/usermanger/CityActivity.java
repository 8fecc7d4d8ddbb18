/*
 * Shows service cities in a grid for picking a delivery-address city. onCreate sets the layout and
 * asks CityServiceManager for the list, passing the Handler. The list comes back as a message,
 * which updateView turns into grid cells. Tapping a cell returns that ServiceCity to the caller
 * and closes the screen. The grid stays empty until the message arrives.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.manager.CityServiceManager;
import com.albenix.diandian_android.component.model.ServiceCity;
import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 收货地址选择城市：列出开通服务的城市，选中后以结果码 1010 带回 "serviceCity"。
 */
public class CityActivity extends BaseActionBarActivity {

    GridView gridView;

    /**
     * Created during activity construction, so it handles messages on that thread and updateView
     * may touch views. Only what == 1 is handled. msg.obj must then be an ArrayList of
     * ServiceCity, or the cast or the loop fails.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                updateView((ArrayList<ServiceCity>) msg.obj);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_listview);
        // The translucent status flag only exists from KITKAT (API 19), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        gridView = (GridView) findViewById(R.id.gridView);
        setTitle("选择城市");
        // The Handler above reacts only to what == 1 messages, and that is the path by which the
        // city list reaches updateView.
        CityServiceManager.getInstance().requestServiceCityList(this, handler);
    }

    private void updateView(final ArrayList<ServiceCity> serviceCityList) {
        // Each city becomes a one-entry map under "ItemText", which SimpleAdapter copies into
        // R.id.itemText of its cell. The maps are added in list order, so grid position i is
        // serviceCityList.get(i), and an empty list gives an empty grid.
        List<HashMap<String, String>> cityItems = new ArrayList<HashMap<String, String>>();
        for (ServiceCity serviceCity : serviceCityList) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("ItemText", serviceCity.getCityName());
            cityItems.add(map);
        }
        gridView.setAdapter(new SimpleAdapter(this, cityItems, R.layout.city_listview_item,
                new String[]{"ItemText"}, new int[]{R.id.itemText}));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // For example, with cities [A, B, C], tapping the second cell gives position 1 and
                // returns B. ServiceCity must be Serializable or Parcelable for this putExtra to
                // compile.
                intent.putExtra("serviceCity", serviceCityList.get(position));
                setResult(1010, intent);
                finish();
            }
        });
    }
}
