package com.albenix.diandian_android.base;

import android.content.Context;
import android.location.Location;
import android.widget.TextView;

import com.albenix.diandian_android.MainActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.TestSupport;
import com.albenix.diandian_android.component.manager.LocationManager;
import com.albenix.diandian_android.feature.usermanger.FeedbackActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

public class ScratchTest extends TestSupport {
    @Test
    public void smoke() {
        android.location.LocationManager lm = (android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        System.out.println("providers " + lm.getProviders(true));
        Location l = new Location(android.location.LocationManager.GPS_PROVIDER);
        l.setLatitude(39.9060);
        l.setLongitude(116.3980);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
        MainActivity main = start(MainActivity.class);
        settle();
        System.out.println("ADDR " + ((TextView) main.findViewById(R.id.tvAddress)).getText() + " city " + LocationManager.getInstance().getCity() + " lat " + LocationManager.getInstance().getLatitude());
        FeedbackActivity fb = start(FeedbackActivity.class);
        System.out.println("TITLE " + ((TextView) fb.findViewById(R.id.activity_title)).getText() + " / " + ((TextView) fb.findViewById(R.id.top_title)).getText());
    }
}
