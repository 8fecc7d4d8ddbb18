/*
 * Lets the user create a new delivery address or edit an existing one, then submits it to the
 * server. An "address" extra in the starting intent switches the screen to edit mode and fills the
 * fields from it. Three child screens feed it through onActivityResult: CityActivity supplies the
 * city, SearchAddressActivity (opened by tapping the street) and AddressListActivity (opened by
 * the location icon) supply the street text and coordinates. saveAddress checks the input, builds
 * a ReqAddress and posts it to the add or edit URL. The shared addProcessor handles the reply, and
 * the isCommit flag blocks a second submission until a reply or a validation failure clears it.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CommonTop;
import com.albenix.diandian_android.component.manager.LocationManager;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.manager.resource.HttpResource;
import com.albenix.diandian_android.component.model.Address;
import com.albenix.diandian_android.component.model.ReqAddress;
import com.albenix.diandian_android.component.model.ServiceCity;
import com.albenix.diandian_android.component.util.GsonUtil;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.component.util.StringFilter;
import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;
import com.albenix.diandian_android.feature.location.AddressListActivity;
import com.albenix.diandian_android.feature.location.SearchAddressActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAddressActivity extends BaseActionBarActivity implements View.OnClickListener {

    @BindView(R.id.street_view)
    TextView streetView;
    @BindView(R.id.floor_view)
    EditText floorView;
    @BindView(R.id.username_view)
    EditText usernameView;
    @BindView(R.id.user_phone_view)
    EditText userPhoneView;
    @BindView(R.id.commit_button)
    Button commitButton;
    @BindView(R.id.add_city)
    RelativeLayout addCity;
    @BindView(R.id.address_city)
    TextView addressCity;
    @BindView(R.id.address_location)
    ImageView addressLocation;
    @BindView(R.id.commonTop)
    CommonTop commonTop;

    /**
     * Start at 0 and are set only from an edited address or a street result. saveAddress reads a
     * latitude of 0 as "no location chosen".
     */
    private double latitude;
    private double longitude;

    /**
     * A cityId of -1 means no city is chosen yet, and the street click refuses to open the search
     * while it stays -1. city is the name passed to the search screen.
     */
    long cityId = -1;
    String city = "";

    ProgressDialog progressDialog;


    /**
     * Serializes the request with Gson and posts it. The add and edit variants share addProcessor,
     * so the reply is handled the same way in both.
     */
    public void commitAddressHttp(ReqAddress reqAddress) {
        String requestJson = GsonUtil.toJson(reqAddress, ReqAddress.class);
        HttpUtil.post(HttpResource.getAddAddressURL(), requestJson, addProcessor);
    }

    public void commitEditAddressHttp(ReqAddress reqAddress) {
        String requestJson = GsonUtil.toJson(reqAddress, ReqAddress.class);
        HttpUtil.post(HttpResource.getEditAddAddressURL(), requestJson, addProcessor);
    }

    /**
     * Set only in edit mode. For a new address addressId stays 0 and is still copied into the
     * request.
     */
    long addressId;
    boolean isEdit;

    ReqAddress reqAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_add_address);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        commonTop.init(this, "新建收货地址", null, false, null);
        addressCity.setText("请选择城市");
        // Default city name for the street search. It is replaced below when editing, or later
        // when a city result arrives, but cityId stays -1 until then.
        city = LocationManager.getInstance().getCity();

        Intent intent = getIntent();
        // Any non-null Address here turns on edit mode and changes the title.
        Address address = (Address) intent.getSerializableExtra("address");
        if (address != null) {
            commonTop.init(this, "编辑收货地址", null, false, null);
            isEdit = true;
            addressId = address.getAddressId();
            streetView.setText(address.getAddress());
            userPhoneView.setText(address.getReceivePhoneNo());
            usernameView.setText(address.getReceiveName());
            floorView.setText(address.getAdditionalAddr());
            addressCity.setText("定位到：" + address.getCityName());
            // Setting the id here makes the street search usable straight away when editing.
            cityId = address.getCityId();

            latitude = address.getLatitude();
            longitude = address.getLongitude();
            city = address.getCityName();
        }

        streetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityId == -1) {
                    Toast.makeText(AddAddressActivity.this, "请先选择城市", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(AddAddressActivity.this, SearchAddressActivity.class);
                // The result comes back under request code 1012 and is accepted only with result
                // code 1013.
                intent.putExtra("city", city);
                intent.putExtra("isFromAddr", true);
                startActivityForResult(intent, 1012);
            }
        });

        commitButton.setOnClickListener(this);
        addressLocation.setOnClickListener(this);
        addCity.setOnClickListener(this);

        // The username and floor fields both run their text through StringFilter after each
        // change.
        usernameView.addTextChangedListener(textWatcher);
        floorView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String oldStr = floorView.getText().toString();
                String newString = StringFilter.stringFilter(oldStr);
                // setText fires this callback again. The equality check stops that loop once the
                // text is unchanged by filtering, and setSelection puts the cursor back at the
                // end.
                if (!oldStr.equals(newString)) {
                    floorView.setText(newString);
                    floorView.setSelection(newString.length());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit_button: {
                saveAddress();
                break;
            }
            case R.id.address_location: {
                // Starts LocationManager before opening the address list. That list's answer is
                // handled under request code 1000.
                LocationManager.getInstance().start();
                selectStreet();
                break;
            }
            // Last case, so the missing break has no effect.
            case R.id.add_city: {
                Intent intent = new Intent(this, CityActivity.class);
                startActivityForResult(intent, 1011);
            }
        }
    }

    /**
     * True from the start of saveAddress until validation fails or updateCommitStatus runs from
     * the reply handler.
     */
    boolean isCommit = false;

    /**
     * Clears the in-flight flag and closes the progress dialog if one was shown. It is called on
     * every outcome of addProcessor so the user can submit again.
     */
    protected void updateCommitStatus() {
        isCommit = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void selectStreet() {
        Intent intent = new Intent(this, AddressListActivity.class);
        intent.putExtra("isEdit", true);
        startActivityForResult(intent, 1000);
    }

    private void saveAddress() {
        if (isCommit) {
            Toast.makeText(this, "提交中，请稍后", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before validation, so the failure branch below must reset it or every later tap
        // would be refused.
        isCommit = true;
        String street = streetView.getText().toString();
        String floor = floorView.getText().toString();
        String userPhone = userPhoneView.getText().toString();
        String username = usernameView.getText().toString();

        reqAddress = new ReqAddress();
        // Only the location (a non-zero latitude), phone and name are required. Street and floor
        // are not checked. For example, an empty phone field shows a toast, resets isCommit and
        // sends nothing.
        if (latitude == 0 || userPhone.equals("") || username.equals("")) {
            isCommit = false;
            Toast.makeText(this, "请完善地址信息", Toast.LENGTH_SHORT).show();
            return;
        }
        reqAddress.setAddressId(addressId);
        reqAddress.setReceivePhoneNo(userPhone);
        reqAddress.setReceiveName(username);
        // The user id comes from UserManager's current user.
        reqAddress.setUserId(UserManager.getInstance().getUser().getUserId());

        reqAddress.setAddressName(LocationManager.getInstance().getAddress());
        reqAddress.setAddress(street);
        reqAddress.setLatitude(latitude);
        reqAddress.setLongitude(longitude);
        reqAddress.setCityId(cityId);
        reqAddress.setAddressName("");

        reqAddress.setAdditionalAddr(floor);
        // Edit mode picks the edit URL. Both calls hand the reply to addProcessor.
        if (isEdit) {
            commitEditAddressHttp(reqAddress);
        } else {
            commitAddressHttp(reqAddress);
        }
        // Shown after the post is issued and dismissed in updateCommitStatus.
        progressDialog = ProgressDialog.show(this, null, "请稍后……");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code is accepted only with its matching result code. Any other pair,
        // including a cancelled child screen, leaves the fields unchanged.
        if (requestCode == 1000 && resultCode == 1001) {
            // Missing extras fall back to 0, which saveAddress then rejects as no location.
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);
            String add = data.getStringExtra("address");
            if (add != null) {
                streetView.setText(add);
            }
        } else if (requestCode == 1011 && resultCode == 1010) {
            // The city result updates the label, the name used for search, and cityId, which
            // unlocks the street search.
            ServiceCity serviceCity = (ServiceCity) data.getSerializableExtra("serviceCity");
            addressCity.setText("定位到：" + serviceCity.getCityName());
            city = serviceCity.getCityName();
            cityId = serviceCity.getCityId();

        } else if (requestCode == 1012 && resultCode == 1013) {
            // Unlike the 1000 branch, the street text is set even when the "address" extra is
            // absent.
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);
            streetView.setText(data.getStringExtra("address"));
        }
    }

    /**
     * Parses the reply as JSON. A non-zero statusCode is a failure, and a malformed body is caught
     * as a JSONException. On statusCode 0 the "data" field is parsed into an Address and returned
     * to the caller.
     */
    private IProcessor addProcessor = new IProcessor() {

        @Override
        public void process(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                int statusCode = jsonObject.getInt("statusCode");
                if (statusCode != 0) {
                    updateCommitStatus();
                    Toast.makeText(context, "添加失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Address address = GsonUtil.fromJson(jsonObject.getString("data"), Address.class);
                Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show();

                updateCommitStatus();

                Intent intent = new Intent();
                intent.putExtra("data", address);
                // The caller receives result code 1, with the saved Address under the "data"
                // extra.
                setResult(1, intent);
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
                updateCommitStatus();
                Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Username counterpart of the inline floor watcher. It uses the same filter, re-entry check
     * and cursor reset.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String oldStr = usernameView.getText().toString();
            String newString = StringFilter.stringFilter(oldStr);
            if (!oldStr.equals(newString)) {
                usernameView.setText(newString);
                usernameView.setSelection(newString.length());
            }
        }
    };
}
