package com.albenix.diandian_android.component.manager;

import android.location.Location;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.albenix.diandian_android.component.util.AppContextUtil;
import com.albenix.gangwantechlibrary.component.manager.AndroidGpsManger;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * 定位服务：当前城市、地址和经纬度，以及用户选择的地址。
 * start 从设备定位（AndroidGpsManger）取当前位置，再反向地理编码得到所在城市和地址。
 */
public class LocationManager {
    private static final String TAG = "LocationManager";
    private static LocationManager instance;

    private String city;
    private String address;
    private String selectAddress;
    private double latitude;
    private double longitude;
    /**
     * 地址是否有变化，首页据此重新加载
     */
    private boolean isChangeAdd;
    /**
     * 等待显示定位结果的控件
     */
    private TextView localView;

    private LocationManager() {
    }

    public static synchronized LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }

    /**
     * 开始定位：立即更新经纬度，城市和地址在反向地理编码返回后更新
     */
    public void start() {
        AndroidGpsManger gps = AndroidGpsManger.getInstance();
        gps.setStart(true);
        if (gps.getLocation() == null) {
            try {
                gps.init(AppContextUtil.getContext());
            } catch (RuntimeException e) {
                // 没有可用的定位服务
                Log.e(TAG, "定位失败", e);
            }
        }
        Location location = gps.getLocation();
        if (location == null) {
            return;
        }
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(geoCoderResultListener);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(latitude, longitude)));
    }

    /**
     * 停止定位
     */
    public void stop() {
        AndroidGpsManger.getInstance().setStart(false);
    }

    private OnGetGeoCoderResultListener geoCoderResultListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Log.e(TAG, "未找到当前位置的地址");
                return;
            }
            city = result.getAddressDetail().city;
            if (result.getPoiList() != null && !result.getPoiList().isEmpty()) {
                PoiInfo poi = result.getPoiList().get(0);
                address = city + poi.name;
            } else {
                address = city;
            }
            if (localView != null) {
                showLocal(localView);
                localView = null;
            }
        }
    };

    /**
     * 在 textView 中显示当前地址（用户选择的地址优先）；还没有定位结果时先开始定位，结果返回后再显示
     */
    public void getLocal(TextView textView) {
        if (TextUtils.isEmpty(selectAddress) && TextUtils.isEmpty(address)) {
            textView.setText("定位中...");
            localView = textView;
            start();
        } else {
            showLocal(textView);
        }
    }

    private void showLocal(TextView textView) {
        textView.setText(TextUtils.isEmpty(selectAddress) ? address : selectAddress);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * 定位得到的当前地址
     */
    public String getAddress() {
        return address;
    }

    public String getSelectAddress() {
        return selectAddress;
    }

    public void setSelectAddress(String selectAddress) {
        this.selectAddress = selectAddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isChangeAdd() {
        return isChangeAdd;
    }

    public void setIsChangeAdd(boolean isChangeAdd) {
        this.isChangeAdd = isChangeAdd;
    }
}
