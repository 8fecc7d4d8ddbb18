package com.albenix.diandian_android.base;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.albenix.diandian_android.MainActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.TestSupport;
import com.albenix.diandian_android.component.PullListView;
import com.albenix.diandian_android.component.entity.response.PersonalEntity;
import com.albenix.diandian_android.component.httpcallback.OnJsonCallBack;
import com.albenix.diandian_android.component.manager.AccountManager;
import com.albenix.diandian_android.component.manager.LocationManager;
import com.albenix.diandian_android.feature.usermanger.HelpActivity;
import com.albenix.diandian_android.feature.usermanger.SetActivity;
import com.albenix.gangwantechlibrary.component.recyclerview.RecyclerViewAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rules of the app's shared base layer that the jobs rest on: replies and failures reaching the
 * callers, the reply envelope, the device position behind the home tab's address line, and the
 * back arrows of the shared title bars.
 */
public class BaseLayerTest extends TestSupport {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void homeAddressLineComesFromTheDevicePosition() {
        android.location.LocationManager device =
                (android.location.LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2310);
        here.setLongitude(121.4740);
        here.setTime(System.currentTimeMillis());
        shadowOf(device).simulateLocation(here);

        MainActivity main = start(MainActivity.class);

        assertEquals("上海市人民广场", ((TextView) main.findViewById(R.id.tvAddress)).getText().toString());
        assertEquals("上海市", LocationManager.getInstance().getCity());
        assertEquals(31.2310, LocationManager.getInstance().getLatitude(), 1e-9);
        assertEquals(121.4740, LocationManager.getInstance().getLongitude(), 1e-9);
    }

    @Test
    public void aFailedRequestEndsInTheCallersErrorPath() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final PullListView list = new PullListView(activity);
        final Rows rows = new Rows(activity);
        list.setAdapter(rows);
        list.isMulPage = false;
        list.setSubProcessor(data -> rows.getList().add(data));

        // the raw reply reaches the list, which hands on its data
        list.setUrl(app().getString(R.string.server_ip) + "address/city");
        list.onRefresh();
        waitFor("the city list", () -> !rows.getList().isEmpty());
        assertTrue(rows.getList().get(0).contains("cityName"));

        // an HTTP failure arrives as text the list cannot parse: its own error message is shown
        list.setUrl(app().getString(R.string.server_ip) + "upload/none.jpg");
        list.onRefresh();
        waitFor("the list's error", () -> "获取列表失败".equals(latestToast()));
        assertFalse(list.isRefresh);
    }

    @Test
    public void replyEnvelopeGivesTypedDataOrTheServersMessage() {
        login("13800000001", "123456");
        final PersonalEntity[] person = new PersonalEntity[1];
        AccountManager.getInstance(app()).getUserInfo("2", new OnJsonCallBack<PersonalEntity>() {
            @Override
            public void onResponse(PersonalEntity data) {
                person[0] = data;
            }
        });
        waitFor("the profile", () -> person[0] != null);
        assertEquals("小红", person[0].getNickName());

        final Object[] answered = new Object[1];
        AccountManager.getInstance(app()).attention("1", new OnJsonCallBack() {
            @Override
            public void onResponse(Object data) {
                answered[0] = data;
            }
        });
        waitFor("the refusal", () -> "不能关注自己".equals(latestToast()));
        assertNull(answered[0]);
    }

    @Test
    public void backArrowsCloseTheScreen() {
        HelpActivity help = start(HelpActivity.class);
        assertEquals(help.getString(R.string.help_center),
                ((TextView) help.findViewById(R.id.activity_title)).getText().toString());
        shadowOf(help).clickMenuItem(android.R.id.home);
        assertTrue(help.isFinishing());

        SetActivity set = start(SetActivity.class);
        assertEquals("用户设置", ((TextView) set.findViewById(R.id.top_title)).getText().toString());
        tap(set.findViewById(R.id.top_back));
        assertTrue(set.isFinishing());
    }

    private static class Rows extends RecyclerViewAdapter<String> {
        Rows(Context context) {
            super(context);
        }

        @Override
        protected RecyclerView.ViewHolder createItemView() {
            return new RecyclerView.ViewHolder(new TextView(context)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder.itemView instanceof TextView && position < list.size()) {
                ((TextView) holder.itemView).setText(list.get(position));
            }
        }
    }

    @Test
    public void aListPagedToItsEndLoadsTheNextUrl() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final PullListView list = new PullListView(activity);
        final Rows rows = new Rows(activity);
        list.setAdapter(rows);
        list.setSubProcessor(data -> rows.getList().add(data));
        String drawals = app().getString(R.string.server_ip) + "drawal/list/1/";

        // user 1's withdrawals, 10 a page: two pages and the empty third that ends the paging
        list.setUrl(drawals + "10");
        for (int page = 1; page <= 3; page++) {
            list.getData();
            waitFor("page " + page, () -> !list.isRefresh);
        }
        assertEquals(3, list.totalPages);

        list.setUrl(drawals + "5");
        list.getData();
        waitFor("the first page of the new url", () -> rows.getList().size() == 1);
        assertTrue(rows.getList().get(0).contains("drawalId"));
    }
}
