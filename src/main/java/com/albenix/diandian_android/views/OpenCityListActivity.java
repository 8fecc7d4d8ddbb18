/*
 * Shows the list of open cities fetched through GroupManager and hands the one the user taps back
 * to the caller. onCreate binds the views, starts the fetch and installs the selection listener.
 * The fetch callback prepares each entry, fills the list and then marks the city passed in under
 * the "city" extra. A tap puts the chosen CityEntity back under the same "city" key with RESULT_OK
 * and closes the screen.
 */
package com.albenix.diandian_android.views;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.entity.response.CityEntity;
import com.albenix.diandian_android.component.httpcallback.OnJsonCallBack;
import com.albenix.diandian_android.component.manager.GroupManager;
import com.albenix.diandian_android.views.listener.OnSelectCityListener;
import com.albenix.diandian_android.views.view.OpenCityList;
import com.albenix.gangwantechlibrary.component.activity.toolbar.ToolBarActivity;

import java.util.List;

public class OpenCityListActivity extends ToolBarActivity {


    @BindView(R.id.viewOpenCityList)
    OpenCityList viewOpenCityList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_city_list);
        ButterKnife.bind(this);

        getOpenCityList();
        setTitle(R.string.select_city);
        viewOpenCityList.setOnSelectCityListener(new OnSelectCityListener() {
            @Override
            public void onSelectCity(CityEntity cityEntity) {
                Intent intent = new Intent();
                intent.putExtra("city", cityEntity);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void getOpenCityList() {
        GroupManager.getInstance(this).getOpenCityList(new OnJsonCallBack<List<CityEntity>>() {
            @Override
            public void onResponse(List<CityEntity> data) {
                // Each entry's sort is called with its own city name before the list is filled.
                // The incoming city is marked only after setDatas, so the list already holds the
                // data; without a "city" extra nothing is preselected.
                for (int i = 0; i < data.size() ; i++) {
                    data.get(i).sort(data.get(i).getCityName());
                }
                viewOpenCityList.setDatas(data);
                CityEntity cityEntity=(CityEntity) getIntent().getSerializableExtra("city");
                if (cityEntity!=null)
                    viewOpenCityList.setDefaultCity(cityEntity);
            }

        });
    }


}
