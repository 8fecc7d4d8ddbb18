/*
 * List view of DeliveryInfo records loaded from a URL. requestData builds the order-status URL and
 * request fetches any URL. The shared processor parses the reply and hands the list to updateView,
 * which swaps the adapter's data and toggles the empty text. The same view serves order status and
 * delivery tracking because both replies share the statusCode, message and data shape.
 */
package com.albenix.diandian_android.feature.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.manager.resource.HttpResource;
import com.albenix.diandian_android.component.model.DeliveryInfo;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.feature.order.view.DeliveryInfoView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单状态：按时间倒序列出订单（或物流）的每一条记录，每行是一个 DeliveryInfoView。
 */
public class OrderStatusView extends RelativeLayout {
    private Context context;
    private ListView listview;
    private TextView statusEmpty;
    private MyAdapter myAdapter;

    /**
     * Both constructors run init, so views made in code and from a layout get the same inflated
     * list.
     */
    public OrderStatusView(Context context) {
        super(context);
        init(context);
    }

    public OrderStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.order_status_view, this);
        listview = (ListView) findViewById(R.id.listView);
        statusEmpty = (TextView) findViewById(R.id.status_empty);
        myAdapter = new MyAdapter();
        listview.setAdapter(myAdapter);
    }

    /**
     * 请求订单的状态记录
     */
    public void requestData(String orderId) {
        request(HttpResource.getOrderStatusURL(orderId));
    }

    /**
     * 请求一份 DeliveryInfo 列表并显示（订单状态、物流信息共用）
     */
    public void request(String url) {
        HttpUtil.getWeb(url, processor);
    }

    private IProcessor processor = new IProcessor() {
        @Override
        public void process(String result) {
            try {
                JSONObject json = new JSONObject(result);
                // A reply with a nonzero statusCode shows the server's message and clears the
                // list.
                if (json.getInt("statusCode") != 0) {
                    Toast.makeText(context, json.getString("message"), Toast.LENGTH_SHORT).show();
                    updateView(null);
                    return;
                }
                // data is read as a string and parsed by Gson into a DeliveryInfo list. A JSON
                // null data gives a null list, which updateView shows as empty.
                List<DeliveryInfo> infoList = new Gson().fromJson(json.getString("data"), new TypeToken<List<DeliveryInfo>>() {
                }.getType());
                updateView(infoList);
            } catch (JSONException e) {
                Toast.makeText(context, "网络异常，请重试", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void updateView(List<DeliveryInfo> infoList) {
        myAdapter.setInfoList(infoList == null ? new ArrayList<DeliveryInfo>() : infoList);
        myAdapter.notifyDataSetChanged();
        // The empty hint appears only when no records are left after the swap.
        statusEmpty.setVisibility(myAdapter.getCount() == 0 ? VISIBLE : GONE);
    }

    class MyAdapter extends BaseAdapter {
        private List<DeliveryInfo> infoList = new ArrayList<>();

        /**
         * Keeps the given list by reference; updateView never passes null.
         */
        void setInfoList(List<DeliveryInfo> infoList) {
            this.infoList = infoList;
        }

        @Override
        public int getCount() {
            return infoList.size();
        }

        @Override
        public Object getItem(int position) {
            return infoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every row is a DeliveryInfoView, so a recycled convertView can be cast back and
            // refilled with setData.
            DeliveryInfoView infoView = convertView == null ? new DeliveryInfoView(context) : (DeliveryInfoView) convertView;
            infoView.setData(infoList.get(position));
            return infoView;
        }
    }
}
