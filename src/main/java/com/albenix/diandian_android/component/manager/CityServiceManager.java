package com.albenix.diandian_android.component.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.model.ServiceCity;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 开通服务的城市。requestServiceCityList 取得城市列表后向 handler 发送 what=1，obj 为 ArrayList&lt;ServiceCity&gt;。
 */
public class CityServiceManager {
    public static final int CODE_SUCCESS = 1;
    private static CityServiceManager instance;

    private CityServiceManager() {
    }

    public static CityServiceManager getInstance() {
        if (instance == null) {
            instance = new CityServiceManager();
        }
        return instance;
    }

    public void requestServiceCityList(final Context context, final Handler updateHandler) {
        String url = String.format("%saddress/city", context.getString(R.string.server_ip));
        HttpUtil.getWeb(url, new IProcessor() {
            @Override
            public void process(String resp) {
                try {
                    JSONObject jsonObject = new JSONObject(resp);
                    if (jsonObject.getInt("statusCode") != 0) {
                        Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ArrayList<ServiceCity> cityList = new Gson().fromJson(jsonObject.getString("data"),
                            new TypeToken<ArrayList<ServiceCity>>() {
                            }.getType());
                    if (cityList == null) {
                        Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Message message = new Message();
                    message.what = CODE_SUCCESS;
                    message.obj = cityList;
                    updateHandler.sendMessage(message);
                } catch (JSONException e) {
                    Toast.makeText(context, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
