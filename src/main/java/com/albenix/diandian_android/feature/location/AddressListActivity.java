/*
 * Shows points of interest near the position held by LocationManager and lets the user pick one.
 * initView starts the loading animation, reads the isEdit extra and fires a reverse geocode
 * through searchPoi. The shared listener fills poiList, stamps every entry with the result's city,
 * binds it to the list and dismisses the loading view. A tap then does one of two things. If
 * isEdit is true, it returns the point's coordinates and address to the caller with result code
 * 1001. Otherwise it writes city, label and coordinates into LocationManager and opens
 * MainActivity.
 */
package com.albenix.diandian_android.feature.location;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.albenix.diandian_android.MainActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.LoadingView;
import com.albenix.diandian_android.component.manager.LocationManager;
import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;
import com.albenix.diandian_android.feature.location.adapter.AddressAdapter;
import com.albenix.diandian_android.feature.usermanger.AddAddressActivity;

import java.util.List;

public class AddressListActivity extends BaseActionBarActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    @BindView(R.id.listView)
    ListView listview;
    /**
     * Read once from the "isEdit" extra, defaulting to false when absent; it decides which branch
     * onItemClick takes.
     */
    private boolean isEdit;
    /**
     * Null until a reverse geocode succeeds, then replaced by each successful result's list.
     */
    private List<PoiInfo> poiList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loc_address_listview);
        // The translucent status flag only exists from KitKat on, so older releases skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Binding must come after setContentView, or the annotated views are not found and
        // initView would dereference null fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        loadingView.setTitle("加载中");
        // The animation keeps running until the result listener dismisses it, on both the success
        // and the not-found paths.
        loadingView.startAnim();

        //判断当前页面来源
        setTitle("您当前地址列表");
        isEdit = getIntent().getBooleanExtra("isEdit", false);

        //周边搜索poi
        searchPoi();
        listview.setOnItemClickListener(this);
    }

    /**
     * 通过反向地理编码获取当前位置周边的poi
     */
    private void searchPoi() {
        // A fresh GeoCoder is made per search, and the listener must be attached before
        // reverseGeoCode because results are delivered only to the registered listener.
        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(onGetGeoCoderResultListener);
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        // The search centre is whatever latitude and longitude LocationManager currently stores.
        double latitude = LocationManager.getInstance().getLatitude();
        double longitude = LocationManager.getInstance().getLongitude();
        LatLng latLng = new LatLng(latitude, longitude);
        option.location(latLng);
        geoCoder.reverseGeoCode(option);
    }

    OnGetGeoCoderResultListener onGetGeoCoderResultListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            // searchPoi only issues reverse requests, so this forward-geocode path just reports a
            // null or not-found result.
            if (geoCodeResult == null || geoCodeResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                Toast.makeText(AddressListActivity.this, "未找到结果", Toast.LENGTH_LONG).show();
                return;
            }
            if (geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                geoCodeResult.getAddress();
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // On a null or not-found result the loader is dismissed before returning, so the
            // spinner does not stay up; any other error code skips both branches and reaches the
            // final dismiss without a toast.
            if (reverseGeoCodeResult == null || reverseGeoCodeResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                Toast.makeText(AddressListActivity.this, "未找到结果", Toast.LENGTH_LONG).show();
                loadingView.dismiss();
                return;
            }
            if (reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                poiList = reverseGeoCodeResult.getPoiList();
                if (poiList != null) {
                    for (PoiInfo info :
                            poiList) {
                        // Each point gets the city from the reverse result, because onItemClick
                        // builds the selected label from city plus name; for example, city "A" and
                        // name "B" give "AB".
                        info.city = reverseGeoCodeResult.getAddressDetail().city;
                    }
                }
                if (poiList != null) {
                    AddressAdapter adapter = new AddressAdapter(AddressListActivity.this, poiList);
                    listview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(AddressListActivity.this, "未找到结果", Toast.LENGTH_LONG).show();
                }
            }
            // Reached for NO_ERROR and for every error code other than not-found.
            loadingView.dismiss();
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked row's item is cast to PoiInfo, so the adapter must hand back the PoiInfo
        // objects it was given.
        PoiInfo poinfo = (PoiInfo) parent.getItemAtPosition(position);
        if (isEdit) {
            //回到添加地址页面
            Intent intent = new Intent(this, AddAddressActivity.class);
            intent.putExtra("latitude", poinfo.location.latitude);
            intent.putExtra("longitude", poinfo.location.longitude);
            intent.putExtra("address", poinfo.address);
            // The caller receives code 1001 with the latitude, longitude and address extras; the
            // intent's target class plays no part in a result.
            setResult(1001, intent);
            finish();
        } else {
            //返回根界面
            Intent intent = new Intent(this, MainActivity.class);
            LocationManager.getInstance().setCity(poinfo.city);
            // The label joins city and name directly, with no separator.
            LocationManager.getInstance().setSelectAddress(poinfo.city + poinfo.name);
            LocationManager.getInstance().setLatitude(poinfo.location.latitude);
            LocationManager.getInstance().setLongitude(poinfo.location.longitude);
            // The change flag is set last, after city, label and coordinates are stored.
            LocationManager.getInstance().setIsChangeAdd(true);
            // This branch does not call finish, so this screen stays on the back stack below
            // MainActivity.
            startActivity(intent);
        }
    }
}
