/*
 * Sends location, shop and cart requests to the server. Results go back to the UI either as
 * Handler messages or through processors supplied by the caller. Most request methods first
 * overwrite the shared context and updateHandler fields, and the callbacks read those fields only
 * when a response arrives, so each reply goes to whichever handler the latest call stored. The
 * city-list path checks LocationManager for a city first; if there is none, it restarts location
 * and tries once more three seconds later.
 */
package com.albenix.diandian_android.component.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.manager.resource.HttpResource;
import com.albenix.diandian_android.component.model.Banner;
import com.albenix.diandian_android.component.model.OrderParam;
import com.albenix.diandian_android.component.model.ReqSettleCart;
import com.albenix.diandian_android.component.util.GsonUtil;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.gangwantechlibrary.util.JsonEntity;
import com.albenix.gangwantechlibrary.util.JsonProcessor;
import com.albenix.gangwantechlibrary.util.T;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsServiceManager {
    private static GoodsServiceManager instance;
    /**
     * These are the what codes used by processor and messageManger; cart calls instead send 0 on
     * success and -1 on failure through busProcessor.
     */
    public static final int CODE_SUCCESS = 1;
    public static final int CODE_FAIL = 0;
    public Handler updateHandler;
    private Context context;

    private GoodsServiceManager() {}

    /**
     * Expects a body with statusCode and data. Only statusCode 0 is forwarded, as the raw data
     * string in a CODE_SUCCESS message; any other code is dropped without a message or toast. A
     * parse error shows a toast through the stored context.
     */
    private IProcessor processor = new IProcessor() {
        @Override
        public void process(String resp) {
            try {
                JSONObject jsonObject = new JSONObject(resp);
                int statusCode = jsonObject.getInt("statusCode");
                if (statusCode != 0) return;

                String data = jsonObject.getString("data");

                Message message = new Message();
                message.obj = data;
                message.what = CODE_SUCCESS;
                updateHandler.sendMessage(message);
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context,"未获取到数据",Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * Decodes the lbanner array into Banner objects, using a TypeToken so Gson keeps the generic
     * element type, and posts the list as a CODE_SUCCESS message.
     */
    private void messageManger(JSONObject data) throws JSONException {
        Gson gson = new Gson();
        ArrayList<Banner> bannerList = gson.fromJson(data.getString("lbanner"), new TypeToken<ArrayList<Banner>>(){}.getType());
        Message message = new Message();
        message.obj = bannerList;
        message.what = CODE_SUCCESS;
        updateHandler.sendMessage(message);

    }


    /**
     * Creates the shared instance on first call; unlike the GroupManager and HomeManager versions,
     * this getInstance is not synchronized.
     */
    public static GoodsServiceManager getInstance() {
        if (instance == null) {
            instance = new GoodsServiceManager();
        }
        return instance;
    }

    /**
     * The context and handler are stored first because both the delayed retry and processor read
     * them later. With a known city the request goes out at once. Without one, a toast is shown,
     * location is stopped and started again, and getdata runs 3000 ms later whether or not a city
     * has arrived by then.
     */
    public void requestServiceCityList(Context context,Handler updateHandler) {
        this.context = context;
        this.updateHandler = updateHandler;


        if(LocationManager.getInstance().getCity()==null){
            Toast.makeText(context,"定位失败，正在重新定位",Toast.LENGTH_SHORT).show();
            //如果没有获取成功，再次定位
            LocationManager.getInstance().stop();
            LocationManager.getInstance().start();
            handler.sendEmptyMessageDelayed(1, 3000);
        }else{
            getdata(context);
        }

    }
    /**
     * Built with the singleton, so it is bound to the looper of the thread that first called
     * getInstance; it ignores the message code and just calls getdata with the stored context.
     */
    private   Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            getdata(context);
        }
    };
    /**
     * Builds server_ip/module/longitude/latitude/city with the city URL-encoded; a city that is
     * still null becomes the text null through String.valueOf. No request is made while no context
     * has been stored.
     */
    private void getdata(Context context) {
        if(context==null){
            return;
        }
        String latitude = String.valueOf(LocationManager.getInstance().getLatitude());
        String longitude = String.valueOf(LocationManager.getInstance().getLongitude());
        String city = LocationManager.getInstance().getCity();
        city =   URLEncoder.encode(String.valueOf(city));

        String url = String.format("%1s/module/%2$s/%3$s/%4$s",
                context.getResources().getString(R.string.server_ip),
                longitude,
                latitude,
                city);
        HttpUtil.getWeb(url, processor);
    }

    /*****************以下是购物车viewmodel的服务***********************/
    private JsonProcessor busProcessor = new JsonProcessor() {
        @Override
        public void process(JsonEntity entity) {
            if (!entity.isSuccess()) {
                T.show(entity.getMessage());
                updateHandler.sendEmptyMessage(-1);
                return;
            }
                updateHandler.sendEmptyMessage(0);
                T.show(entity.getMessage());

        }
    };


    /**
     * 添加商品到购物车
     *
     * @param context
     * @param updateHandler
     * @param goodsId
     * @param spec
     */
    public void addToBusHttp(Context context, Handler updateHandler, String goodsId, String spec) {
        this.context = context;
        this.updateHandler = updateHandler;
        // The member id comes from the user saved in preferences, read fresh through UserManager.
        String memberId = String.valueOf(UserManager.getInstance().getUser().getUserId());
        com.albenix.gangwantechlibrary.util.HttpUtil.getWeb(HttpResource.getAddBusURL(memberId,goodsId,spec), context, busProcessor);

    }


    /**
     * 编辑商品数量
     * @param context
     * @param updateHandler
     * @param cartId
     * @param goodsId
     * @param goodsCount
     */
    public void editBusHttp(Context context, Handler updateHandler,String cartId,String goodsId, String goodsCount) {
        this.context = context;
        this.updateHandler = updateHandler;

        com.albenix.gangwantechlibrary.util.HttpUtil.getWeb(HttpResource.getEditBusURL(cartId,goodsId,goodsCount), context, busProcessor);

    }

    /**
     * 删除一整店铺的商品
     * @param context
     * @param updateHandler
     * @param cartId
     */
    public void deleteBusHttp(Context context, Handler updateHandler,String cartId) {
        this.context = context;
        this.updateHandler = updateHandler;
        com.albenix.gangwantechlibrary.util.HttpUtil.getWeb(HttpResource.getDeleteBusURL(cartId), context, busProcessor);

    }

    /**
     * 删除一个商品
     * @param context
     * @param updateHandler
     * @param cartId
     * @param goodsId
     * @param spec
     */
    public void deleteBusGoodsHttp(Context context, Handler updateHandler,String cartId,String goodsId,String spec) {
        this.context = context;
        this.updateHandler = updateHandler;
        com.albenix.gangwantechlibrary.util.HttpUtil.getWeb(HttpResource.getDeleteBusGoodsURL(cartId, goodsId,spec), context, busProcessor);

    }

    // 购物车结算请求
    public void reqSettleHttp(Context context,String cartId,List ids,IProcessor settleProcess) {
        this.context = context;
        ReqSettleCart car = new ReqSettleCart();
        car.setCartId(cartId);
        car.setUserId(UserManager.getUserId());
        car.setGoodsIds(ids);
        String cartJson = GsonUtil.toJson(car, ReqSettleCart.class);
        HttpUtil.postBus(HttpResource.getSettleBusURL(),cartJson,settleProcess);
    }

    // 订单结算支付方式
    public void reqPayKindHttp(Context context,String shopId,IProcessor iprocess) {
        this.context = context;
        HttpUtil.getWeb(HttpResource.getPayKindURL(shopId),iprocess);

    }

    // 提交订单
    public void commitOrderHttp(Context context,OrderParam param,IProcessor orderParamProcess) {
        this.context = context;
        String orderParamJson = GsonUtil.toJson(param, OrderParam.class);
        HttpUtil.postBus(HttpResource.commitOrderURL(),orderParamJson,orderParamProcess);

    }

    /*****************以上是购物车viewmodel的服务***********************/

}
