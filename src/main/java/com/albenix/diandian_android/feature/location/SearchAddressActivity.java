/*
 * Lets the user type a place keyword and search points of interest inside one city, showing the
 * matches in a list. The city and the isFromAddr flag come from the launching intent in initView.
 * Each edit of at least two characters goes through the text watcher to searchPoi, and the Baidu
 * result listener then swaps a new adapter into the list. Tapping a match either hands its
 * coordinates and name back to the caller or stores it in LocationManager as the current location
 * and opens MainActivity. The shared PoiSearch is created on first use and released in onDestroy.
 */
package com.albenix.diandian_android.feature.location;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.albenix.diandian_android.MainActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.manager.LocationManager;
import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;
import com.albenix.diandian_android.feature.location.adapter.AddressAdapter;
import com.albenix.diandian_android.feature.usermanger.AddAddressActivity;
import com.albenix.diandian_android.util.KeyboardUtils;

import java.util.List;

/**
 * 搜索地址
 */

public class SearchAddressActivity extends BaseActionBarActivity {
    /**
     * Filled in by the generated binding class from the layout's autoCompleteTextView id; its text
     * watcher drives every search.
     */
    @BindView(R.id.autoCompleteTextView)
    EditText textKey;
    @BindView(R.id.listView)
    ListView listview;
    private ArrayAdapter<String> arrayAdapter;
    /**
     * Taken from the intent extra "city"; it is used as the title, as the search scope, and as the
     * city stored for a chosen result.
     */
    private String city;
    /**
     * Null until the first keyword of two or more characters, so onDestroy must check it before
     * destroying.
     */
    private PoiSearch poiSearch;


    /**
     * Read from the extra "isFromAddr", defaulting to false; it picks which of the two tap
     * branches runs.
     */
    private boolean isFromAddr;


    @Override
    public void onBackPressed() {
        // The keyboard is hidden before the default back handling finishes the screen, so it does
        // not stay on top of the previous screen.
        KeyboardUtils.getInstance().hideKeyboard(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_address);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19 (KITKAT), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Binding must follow setContentView because it looks the views up in the window, and
        // initView uses both bound fields.
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        if (poiSearch != null)
            poiSearch.destroy();
        super.onDestroy();
    }


    private void initView() {
        // A missing extra leaves city null, and that null then reaches the title, the search
        // option and LocationManager.
        city = getIntent().getStringExtra("city");
        isFromAddr=getIntent().getBooleanExtra("isFromAddr",false);
        setTitle(city);
        textKey.addTextChangedListener(textWatcher);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                KeyboardUtils.getInstance().hideKeyboard(SearchAddressActivity.this);
                // The cast relies on the list's adapter returning PoiInfo items; the only adapter
                // set here is AddressAdapter, built from the search's PoiInfo list.
                PoiInfo poiInfo = (PoiInfo) adapterView.getItemAtPosition(position);
                // This branch returns latitude, longitude and name to the caller with result code
                // 1013 and closes. The intent's class is only carried along, because setResult
                // does not launch it.
                if (isFromAddr){
                    Intent intent = new Intent(SearchAddressActivity.this, AddAddressActivity.class);
                    intent.putExtra("latitude", poiInfo.location.latitude);
                    intent.putExtra("longitude", poiInfo.location.longitude);
                    intent.putExtra("address", poiInfo.name);
                    setResult(1013, intent);
                    finish();

                } else {
                    // The pick becomes the app's current location. The intent's city overwrites
                    // the result's own city, the selected address is city plus name joined with no
                    // separator, and the change flag is set. This screen is not finished.
                    Intent intent = new Intent(SearchAddressActivity.this, MainActivity.class);
                    poiInfo.city = city;
                    LocationManager.getInstance().setCity(poiInfo.city);
                    LocationManager.getInstance().setSelectAddress(poiInfo.city + poiInfo.name);
                    LocationManager.getInstance().setLatitude(poiInfo.location.latitude);
                    LocationManager.getInstance().setLongitude(poiInfo.location.longitude);
                    LocationManager.getInstance().setIsChangeAdd(true);
                    startActivity(intent);
                }
            }
        });
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // With fewer than two characters nothing happens, so shortening or clearing the field
            // keeps the last results on screen. Typing "abc" searches "ab" and then "abc".
            String keyword = textKey.getText().toString();
            if (keyword.length() >= 2) {
                searchPoi(keyword);
            }
        }
    };

    private void searchPoi(String key) {
        // The first qualifying keystroke builds the screen's one PoiSearch, and later ones reuse
        // it. Every result that arrives replaces the list's adapter.
        if (poiSearch == null) {
            poiSearch = PoiSearch.newInstance();
            poiSearch.setOnGetPoiSearchResultListener(onPoiListener);
        }
        // Each search is limited to the city from the intent and uses the current keyword.
        PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption();
        poiCitySearchOption.city(city);
        poiCitySearchOption.keyword(key);
        poiSearch.searchInCity(poiCitySearchOption);
    }

    OnGetPoiSearchResultListener onPoiListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // A null or not-found result leaves the previous list unchanged. Any other error code
            // besides NO_ERROR also falls through without touching the list.
            if (poiResult == null
                    || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                return;
            }
            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                List<PoiInfo> poiList = poiResult.getAllPoi();
                // Every successful result builds a fresh adapter instead of updating the old one,
                // so the list always shows only the latest matches.
                AddressAdapter addressAdapter = new AddressAdapter(SearchAddressActivity.this, poiList);
                listview.setAdapter(addressAdapter);
                addressAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }
    };

}
