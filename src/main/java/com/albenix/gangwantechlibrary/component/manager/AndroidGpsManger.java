/*
 * Singleton that tracks the device position through the Android LocationManager and caches the
 * time, latitude and longitude of the latest fix. init must run first. It picks the best enabled
 * provider for fine accuracy and low power and seeds the cache from that provider's last known
 * location. When the provider is GPS, it registers MyLocationListener and starts a polling thread.
 * That thread posts message 0 to the handler every three seconds while isStart holds, and the
 * handler re-registers GPS updates. Listener callbacks all feed updateLocation, and provider
 * enable/disable events switch isStart, which starts or ends polling.
 */
package com.albenix.gangwantechlibrary.component.manager;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.albenix.gangwantechlibrary.util.T;

import java.math.BigDecimal;

public class AndroidGpsManger {
    private static final String TAG = "AndroidGpsManger";
    /**
     * Created eagerly when the class loads, and shared through getInstance.
     */
    private static AndroidGpsManger androidGpsManger = new AndroidGpsManger();
    private Context context;
    private double locationLatitude;
    private double locationLongitude;
    private long locationTime;
    private Location location;
    private LocationManager locationManager;
    private MyLocationListener locationListener;
    /**
     * Loop flag read by each polling thread; onProviderDisabled clears it to end the loop, and
     * onProviderEnabled sets it and starts a new thread.
     */
    private boolean isStart = true;
    private boolean isStop = true;
    private String provider;
    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * constructs the singleton; Looper.myLooper() there makes location callbacks arrive on that
     * same looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // When the provider is absent or not GPS, the tick is ignored, so polling only
                // ever refreshes GPS registrations.
                if (provider == null || !(provider.contains(LocationManager.GPS_PROVIDER))) { // 如果是GPS

                    return;
                }
                provider = LocationManager.GPS_PROVIDER;
                locationManager.requestLocationUpdates(provider, 0, 0, locationListener, Looper.myLooper());
            }
        }
    };

    public static AndroidGpsManger getInstance() {
        return androidGpsManger;
    }


    public void init(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        locationListener = new MyLocationListener();

        // Sets provider, which the next lines read; a null provider skips the last-known lookup
        // and registration.
        getCriteria();

        // 获取Location
        location = provider == null ? null : locationManager.getLastKnownLocation(provider);
        // 更新经纬度
        updateLocation(location);
        // 监视地理位置变化
        if (provider != null && provider.contains(LocationManager.GPS_PROVIDER)) { // 如果是GPS

            provider = LocationManager.GPS_PROVIDER;
            locationManager.requestLocationUpdates(provider, 0, 0, locationListener, Looper.myLooper());
            upLocation(true);
        } else {
            T.show("GPS信号异常！");
        }
    }

    /**
     * With b true, starts a background thread that runs until isStart is false; each such call
     * starts one more thread. With b false nothing happens.
     */
    public void upLocation(boolean b) {
        if (b) {
            upLocation(false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (isStart) {
                        try {
                            // The sleep comes before the send, so the first tick fires three
                            // seconds after start. An interrupt is printed and the loop goes on
                            // while isStart is true.
                            Thread.sleep(3000);
                            handler.sendEmptyMessage(0);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }

    }


    private void getCriteria() {
        // 定位条件设置
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE); // 高精度
        criteria.setAltitudeRequired(false); // 无海拔要求
        criteria.setBearingRequired(false); // 无方位要求
        criteria.setCostAllowed(true); // 允许产生资费
        criteria.setPowerRequirement(Criteria.POWER_LOW); // 低功耗
        // 获取最佳服务对象
        provider = locationManager.getBestProvider(criteria, true);

    }

    private void updateLocation(Location location) {
        // A null location leaves the cached values as they were and only shows a warning, so the
        // getters keep returning the previous fix.
        if (location != null) {
            this.location = location;
            // 更新当前经纬度
            locationTime = location.getTime();
            locationLatitude = location.getLatitude();
            locationLongitude = location.getLongitude();
        } else {
            T.show("GPS信号异常!");
        }
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public long getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }

    public double getLocationLatitude() {
        // Goes through the exact binary value of the double and rounds it half-up to 12 decimal
        // places, so at most 12 fractional digits remain.
        return new BigDecimal(locationLatitude)
                .setScale(12, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public void setLocationLatitude(double locationLatitude) {
        this.locationLatitude = locationLatitude;
    }

    public double getLocationLongitude() {
        return new BigDecimal(locationLongitude).setScale(12, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public void setLocationLongitude(double locationLongitude) {
        this.locationLongitude = locationLongitude;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public boolean isStop() {
        return isStop;
    }

    public void setStop(boolean stop) {
        isStop = stop;
    }

    /*
     *
     * 位置变化监听
     *
     */
    private class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            updateLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Each status change refreshes the cache from that provider's last known fix before
            // logging the new status.
            updateLocation(locationManager.getLastKnownLocation(provider));
            switch (status) {
                case LocationProvider.OUT_OF_SERVICE:
                    Log.i(TAG, "当前GPS状态为服务区外状态");
                    break;
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    Log.i(TAG, "当前GPS状态为暂停服务状态");
                    break;
                case LocationProvider.AVAILABLE:
                    Log.i(TAG, "当前GPS状态为可见状态");
                    break;
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            T.show("GPS已开启");
            isStart = true;
            // Re-enabling starts a fresh polling thread, since the previous loop ended when the
            // provider was disabled.
            upLocation(true);
            location = locationManager.getLastKnownLocation(provider);
            updateLocation(location);
        }

        @Override
        public void onProviderDisabled(String provider) {
            // Clearing isStart makes the polling loop exit after its current sleep.
            isStart = false;

            T.show("GPS已关闭");
            updateLocation(null);
        }
    }
}
