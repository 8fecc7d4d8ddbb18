/*
 * Shows the current city in the toolbar and, for a logged-in user, that user's saved addresses,
 * and routes to the screens that change them. onCreate binds views and sets up listeners and
 * login-dependent buttons in initView. requestData then fetches the addresses over HTTP, processor
 * parses the JSON into addressesList, and updateView switches between the empty layout and the
 * list. Tapping the title opens CityListActivity for a result, and a REQUEST_CODE/RESPONSE_CODE
 * pair updates city and title. Tapping a saved address stores its city and coordinates in
 * LocationManager and finishes with RESULT_OK and the full address text.
 */
package com.albenix.diandian_android.feature.location;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.LoginActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CommonTop;
import com.albenix.diandian_android.component.NoScrollListView;
import com.albenix.diandian_android.component.manager.LocationManager;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.manager.resource.HttpResource;
import com.albenix.diandian_android.component.model.Address;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;
import com.albenix.diandian_android.feature.usermanger.AddAddressActivity;
import com.albenix.diandian_android.feature.usermanger.UserAddressActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationActivity extends BaseActionBarActivity implements View.OnClickListener, CommonTop.IProcessorActivity {

    /**
     * REQUEST_CODE tags the city-picker request; CityListActivity answers with RESPONSE_CODE.
     */
    public static final int REQUEST_CODE = 1001, RESPONSE_CODE = 1002;
    @BindView(R.id.loc_showl_list)
    TextView locShowlList;
    @BindView(R.id.listView)
    NoScrollListView listview;
    @BindView(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @BindView(R.id.manger_button)
    Button mangerButton;
    @BindView(R.id.new_button)
    Button newButton;
    @BindView(R.id.login_button)
    Button loginButton;
    @BindView(R.id.add_lay)
    LinearLayout addLay;


    private MyAdapter myAdapter;
    /**
     * Replaced wholesale by each parsed response, and null if the "data" field parses to null.
     */
    private ArrayList<Address> addressesList = new ArrayList<>();
    /**
     * Starts from LocationManager and later changes only through a pick in CityListActivity; it is
     * not written back to the manager, only shown as the title and passed to
     * SearchAddressActivity.
     */
    private String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ButterKnife.bind(this);
        initView();
        // For a logged-out user this sends nothing, so the list keeps its layout defaults.
        requestData();
    }

    private void initView() {
        city = LocationManager.getInstance().getCity();
        locShowlList.setOnClickListener(this);
        mangerButton.setOnClickListener(this);
        newButton.setOnClickListener(this);
        setTitle(city);
        // The dropdown icon and the title click both lead to the city picker through
        // titleToActivity.
        mToolBarHelper.getIvTitle().setImageResource(R.mipmap.icon_narrowdown);
        mToolBarHelper.getTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleToActivity();
            }
        });

        // Login state is read only here, during onCreate: logged-out users get just the login
        // button, logged-in users the manage/new buttons.
        if (!UserManager.getInstance().isLogin()) {
            addLay.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            loginButton.setOnClickListener(this);
        } else {
            addLay.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
        }

        // actionSearch comes from menu_search, inflated in onCreateOptionsMenu; the search screen
        // receives the city currently shown.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.actionSearch) {
                    Intent intent = new Intent(LocationActivity.this, SearchAddressActivity.class);
                    intent.putExtra("city", city);
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Only statusCode 0 is acted on; other codes leave the view unchanged with no message, and
     * malformed JSON shows a network-error toast.
     */
    private IProcessor processor = new IProcessor() {
        @Override
        public void process(String result) {
            //解析json数据
            try {
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.getInt("statusCode");
                switch (code) {
                    case 0:
                        Gson gson = new Gson();
                        // The TypeToken carries the generic element type so Gson builds a list of
                        // Address rather than of maps.
                        addressesList = gson.fromJson(jsonObject.getString("data"), new TypeToken<List<Address>>() {
                        }.getType());
                        // A null list still goes to updateView, which treats null like empty and
                        // shows linearLayout1.
                        if (addressesList == null) {
                            Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
                        }
                        updateView();
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, "网络异常，请重试", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void requestData() {
        if (UserManager.getInstance().isLogin()) {
            // The address URL is keyed by the user's id as a string; the response body goes to
            // processor.
            HttpUtil.getWeb(HttpResource.getAddressURL(String.valueOf(UserManager.getInstance().getUser().getUserId())), processor);
        }
    }

    private void updateView() {
        // The adapter is built before the check but attached only for a non-empty list, so
        // getCount never runs on a null list.
        myAdapter = new LocationActivity.MyAdapter(addressesList);
        if (addressesList == null || addressesList.size() == 0) {
            linearLayout1.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        } else {
            linearLayout1.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            listview.setAdapter(myAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loc_showl_list:
                // Fully qualified because the HttpUtil imported in this file is a different class.
                if (!com.albenix.gangwantechlibrary.util.HttpUtil.isNetworkConnected(this)) {
                    new AlertDialog.Builder(this).setTitle("提示").setMessage("当前无网络连接，是否设置？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = null;
                                    // 先判断当前系统版本
                                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {  // 3.0以上
                                        intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                                    } else {
                                        intent = new Intent();
                                        intent.setClassName("com.android.settings", "com.android.settings.WirelessSettings");
                                    }
                                    startActivity(intent);
                                }
                            }).setNegativeButton("取消", null)
                            .show();
                } else {
                    //选择地址
                    LocationManager.getInstance().start();
                    Intent intent = new Intent(this, AddressListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.manger_button:
                Intent mangerAddressListActivity = new Intent(this, UserAddressActivity.class);
                startActivity(mangerAddressListActivity);
                break;
            case R.id.new_button:
                Intent newActivity = new Intent(this, AddAddressActivity.class);
                startActivity(newActivity);
                break;
            case R.id.login_button:
                Intent loginActivity = new Intent(this, LoginActivity.class);
                startActivity(loginActivity);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Required by CommonTop.IProcessorActivity; no action here.
     */
    @Override
    public void editActivity() {
    }

    @Override
    public void titleToActivity() {
        Intent intent = new Intent(this, CityListActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, so backing out of the picker leaves the city unchanged;
        // CityListActivity always attaches an intent with RESPONSE_CODE, so data is present here.
        if (requestCode == REQUEST_CODE && resultCode == RESPONSE_CODE) {
            city = data.getStringExtra("city");
            setTitle(city);
        }
    }

    public
    class MyAdapter extends BaseAdapter {
        /**
         * The initial empty list is replaced by the constructor argument.
         */
        protected ArrayList<Address> addressList = new ArrayList<Address>();

        protected MyAdapter(ArrayList<Address> addressList) {
            this.addressList = addressList;
        }

        @Override
        public int getCount() {
            return addressList.size();
        }

        @Override
        public Object getItem(int position) {
            return addressList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click handler works from position instead.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                // Inflating without a parent means the row root's layout params are not applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.location_address_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.addressName.setText(addressList.get(position).getReceiveName());
            holder.addressInfo.setText(addressList.get(position).getCityName() + addressList.get(position).getAddress() + addressList.get(position).getAdditionalAddr());
            holder.addressPhone.setText(addressList.get(position).getReceivePhoneNo());
            holder.selectBox.setChecked(addressList.get(position).isDefault());
            // The checkbox only displays the default flag and is made unclickable so taps reach
            // the row's listener.
            holder.selectBox.setClickable(false);

            // A new listener is set on every getView call with the final position captured, so a
            // recycled row always acts on its current item; a view reused from position 0 for
            // position 7 sends address 7.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // The same city + address + additional-address text shown in the row is
                    // returned.
                    intent.putExtra("address", addressList.get(position).getCityName() + addressList.get(position).getAddress() + addressList.get(position).getAdditionalAddr());
                    LocationManager.getInstance().setCity(addressList.get(position).getCityName());
                    LocationManager.getInstance().setLatitude(addressList.get(position).getLatitude());
                    LocationManager.getInstance().setLongitude(addressList.get(position).getLongitude());
                    LocationManager.getInstance().setIsChangeAdd(true);
                    // The result only reaches a caller that used startActivityForResult.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });

            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.select_box)
            CheckBox selectBox;
            @BindView(R.id.address_name)
            TextView addressName;
            @BindView(R.id.address_phone)
            TextView addressPhone;
            @BindView(R.id.address_info)
            TextView addressInfo;

            /**
             * ButterKnife fills the four fields here through
             * LocationActivity$MyAdapter$ViewHolder_ViewBinding.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
