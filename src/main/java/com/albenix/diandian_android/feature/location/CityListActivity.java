/*
 * Shows the service cities in a grid and returns the tapped city's name to its caller. initView
 * asks CityServiceManager for the list and passes a Handler. When that Handler receives
 * CODE_SUCCESS, updateView turns each ServiceCity into a one-key map under "ItemText" and binds
 * the maps with a SimpleAdapter. A tap finishes the screen with LocationActivity.RESPONSE_CODE and
 * the name in the "city" extra.
 */
package com.albenix.diandian_android.feature.location;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.manager.CityServiceManager;
import com.albenix.diandian_android.component.model.ServiceCity;
import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityListActivity extends BaseActionBarActivity {

    @BindView(R.id.gridView)
    GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_listview);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ButterKnife.bind(this);
        initView();
    }

    private void requestCityList() {
        CityServiceManager.getInstance().requestServiceCityList(this, handler);
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there; messages with
     * any other what value are ignored and the grid stays empty.
     */
    private Handler handler = new Handler() {
        ArrayList<ServiceCity> serviceCityList;

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CityServiceManager.CODE_SUCCESS) {
                // msg.obj is cast without a check, so the manager must send an ArrayList of
                // ServiceCity.
                serviceCityList = (ArrayList<ServiceCity>) msg.obj;
                updateView(serviceCityList);
            }
        }
    };

    private void initView() {
        setTitle("您当前地址列表");
        requestCityList();
    }

    private void updateView(ArrayList<ServiceCity> serviceCityList) {
        //构建适配器所需的数据
        List<HashMap<String, String>> cityItemList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map;
        for (int i = 0; i < serviceCityList.size(); i++) {
            map = new HashMap<String, String>();
            // Appending "" turns a null city name into the text "null" rather than a null value.
            map.put("ItemText", serviceCityList.get(i).getCityName() + "");  //城市名以ItemText为key存入hash表
            cityItemList.add(map);
        }
        SimpleAdapter saItem = new SimpleAdapter(this, cityItemList,      //需要绑定的数据
                R.layout.city_listview_item,      //每一个GridView项的界面
                new String[]{"ItemText"},      //数据中对应的key
                new int[]{R.id.itemText}       //每个子项绑定的控件Id
        );
        //添加并且显示
        gridView.setAdapter(saItem);
        //添加消息处理
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //返回所选城市
                Intent intent = new Intent();
                // The clicked item is the same map built above, so "ItemText" reads back exactly
                // the displayed name.
                String city = (String) ((HashMap) parent.getAdapter().getItem(position)).get("ItemText");
                intent.putExtra("city", city);
                // LocationActivity only accepts this code when paired with its REQUEST_CODE.
                setResult(LocationActivity.RESPONSE_CODE, intent);
                finish();
            }
        });
    }
}
