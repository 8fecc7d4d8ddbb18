/*
 * A screen listing shops, banners and specials for the module passed in the "module" intent extra.
 * onCreate() sets the layout, binds views, sets the title from the module, then starts the
 * request, so the module is read before requestData() needs its code. The request carries the
 * module code, longitude, latitude and encoded city. The processor closes the progress dialog, and
 * on status 0 dealData() decodes the three lists with Gson and hands them to entranceView. The
 * search menu item opens SearchActivity.
 */
package com.albenix.diandian_android.feature.shop;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.manager.LocationManager;
import com.albenix.diandian_android.component.manager.resource.HttpResource;
import com.albenix.diandian_android.component.model.Banner;
import com.albenix.diandian_android.component.model.Module;
import com.albenix.diandian_android.component.model.Shop;
import com.albenix.diandian_android.component.model.Special;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;
import com.albenix.diandian_android.feature.shop.view.EntranceView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EntranceOneActivity extends BaseActionBarActivity {


    /**
     * These are the keys of the three arrays inside the response's data object.
     */
    public static final String shop_dict = "shops";
    public static final String banner_dict = "banner";
    public static final String special_dict = "special";
    @BindView(R.id.entranceView)
    EntranceView entranceView;

    private List<Shop> shopArrayList = new ArrayList<>();
    private List<Banner> bannerArrayList = new ArrayList<>();
    private List<Special> specialArrayList = new ArrayList<>();

    /**
     * This default is replaced in initView(). Without the extra, getSerializableExtra returns null
     * and setTitle's call on it throws.
     */
    Module module = new Module();

    private IProcessor processor = new IProcessor() {
        @Override
        public void process(String response) {
            try {
                // The dialog is closed first, so it goes away even when the status is nonzero or
                // parsing fails.
                EntranceOneActivity.this.progressDialogDismiss();
                JSONObject object = new JSONObject(response);
                int code = object.getInt("statusCode");
                // A nonzero status leaves the lists unchanged and shows no message.
                if (code == 0) {
                    JSONObject data = object.getJSONObject("data");
                    dealData(data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, "网络异常，请重试", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void dealData(JSONObject data) throws JSONException {
        Log.d("entrance", "data-------------" + data.toString());
        Gson gson = new Gson();
        // getString returns the array's JSON text, which Gson decodes again into typed lists. A
        // missing key throws JSONException, which reaches the processor's catch and its retry
        // message.
        shopArrayList = gson.fromJson(data.getString(shop_dict), new TypeToken<ArrayList<Shop>>() {
        }.getType());
        bannerArrayList = gson.fromJson(data.getString(banner_dict), new TypeToken<ArrayList<Banner>>() {
        }.getType());
        specialArrayList = gson.fromJson(data.getString(special_dict), new TypeToken<ArrayList<Special>>() {
        }.getType());
        // The empty notice appears only when all three lists are empty. initData() is still called
        // so the view shows the empty result.
        if (shopArrayList.size() == 0 && bannerArrayList.size() == 0 && specialArrayList.size() == 0) {
            Toast.makeText(context, "暂无商家信息", Toast.LENGTH_SHORT).show();
        }
        entranceView.initData(shopArrayList, bannerArrayList, specialArrayList);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entranceone_common);
        // Translucent status bars exist from API 19 (KitKat), so older devices skip the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ButterKnife.bind(this);
        initView();
        requestData();
    }


    private void initView() {

        module = (Module) getIntent().getSerializableExtra("module");
        setTitle(module.getModuleName());
    }


    private void requestData() {
        createProcessDialog("数据加载中...");

        String moduleCode = module.getModuleCode();
        String lng = String.valueOf(LocationManager.getInstance().getLongitude());
        String lat = String.valueOf(LocationManager.getInstance().getLatitude());
        // The one-argument encode uses the platform default charset, and spaces become "+". If
        // getCity() returns null, the text "null" is sent.
        String city = URLEncoder.encode(String.valueOf(LocationManager.getInstance().getCity()));
        String url = HttpResource.getEntranceURL(moduleCode, lng, lat, city);

        HttpUtil.getWeb(url, processor);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //加载一个menu文件
        getMenuInflater().inflate(R.menu.menu_search, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actionSearch) {
            Intent intent = new Intent(context, SearchActivity.class);
            context.startActivity(intent);
            // Returning true marks the item as handled, so the base class does not process it too.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
