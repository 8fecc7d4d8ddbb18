/*
 * Shows another user's profile followed by that user's posts in a pull-to-refresh list. onCreate
 * reads the "targetId" extra and requests the profile. Only when that reply arrives does getData
 * build the header, point the list at a paged URL and attach the adapter. Each page's JSON goes
 * through the sub-processor: on success it is parsed into DynamicEntity items and appended to the
 * adapter, and on failure its message is shown. The adapter field is assigned in getData and read
 * by that processor, so no page can be handled before getData has run.
 */
package com.albenix.diandian_android.views;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.entity.response.DynamicEntity;
import com.albenix.diandian_android.component.entity.response.PersonalEntity;
import com.albenix.diandian_android.component.httpcallback.OnJsonCallBack;
import com.albenix.diandian_android.component.manager.AccountManager;
import com.albenix.diandian_android.component.util.GsonUtil;
import com.albenix.gangwantechlibrary.component.recyclerview.PullListView;
import com.albenix.gangwantechlibrary.util.JsonEntity;
import com.albenix.gangwantechlibrary.util.JsonProcessor;
import com.albenix.gangwantechlibrary.util.T;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.List;

public class PersonParticularsActivity extends AppCompatActivity implements RongIM.UserInfoProvider{


    @BindView(R.id.viewPullList)
    PullListView viewPullList;


    private View headerView;
    private View buttonDelete;
    private PersonParticularsAdapter adapter;

    private String targetId;

    /**
     * Pairs with onPause so the analytics agent records the time this screen is in the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_particulars);
        ButterKnife.bind(this);
        // On API 19 and later the status bar is made translucent, so the layout can draw beneath
        // it.
        if (Build.VERSION.SDK_INT >= 19)
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // May be null if the intent lacks the extra; it is passed unchanged to both the profile
        // request and the list URL.
        targetId = getIntent().getStringExtra("targetId");
        getUserInfo();
    }

    private void getUserInfo()
    {
        AccountManager.getInstance(this).getUserInfo(targetId, new OnJsonCallBack<PersonalEntity>(){

            @Override
            public void onResponse(PersonalEntity entity) {
                getData(entity);
            }
        });
    }

    private void getData(PersonalEntity entity) {


        PersonParticularsHeaderView headerView = new PersonParticularsHeaderView(this);
        headerView.setActivity(this);
        headerView.fillData(entity);

        // The "{page}" placeholder stays in the string as literal text, for the list view to
        // replace. With targetId "42" this gives <server_ip>/dynamic/list/42/10/{page}.
        String url = String.format("%s/dynamic/list/%s/%s/{page}", getString(R.string.server_ip),targetId,"10");
        viewPullList.setUrl(url);
        viewPullList.setBackgroundColor(Color.WHITE);
        adapter= new PersonParticularsAdapter(this,headerView);
        viewPullList.setAdapter(adapter);
        // Clearing before the first refresh means the adapter starts with no posts, and only the
        // header is shown until page data arrives.
        adapter.clear();
        viewPullList.addItemDecoration( new HorizontalDividerItemDecoration.Builder(this)
                .color(R.color.backgroundColor)
                .size(1)
                .build());

        viewPullList.setSubProcessor(new JsonProcessor() {
            @Override
            public void process(JsonEntity jsonEntity) {
                // A failed reply shows its message and adds nothing, so the list keeps whatever it
                // already holds.
                if (!jsonEntity.isSuccess())
                {
                    T.show(jsonEntity.getMessage());
                    return;
                }
                // The data node is turned back into JSON text and parsed as a list. The anonymous
                // TypeToken subclass keeps the List<DynamicEntity> element type that erasure would
                // otherwise lose.
                List<DynamicEntity> dynamicEntities = GsonUtil.getGson().fromJson(jsonEntity.getData().toString(), new TypeToken<List<DynamicEntity>>() {}.getType());
                adapter.addAll(dynamicEntities);
            }
        });
        viewPullList.isMulPage = true;
        // Starts the first request against the URL set above, after every handler is in place.
        viewPullList.onRefresh();
    }

    /**
     * Returns null for every id, so this provider supplies no user details.
     */
    @Override
    public UserInfo getUserInfo(String s) {
        return null;
    }

}
