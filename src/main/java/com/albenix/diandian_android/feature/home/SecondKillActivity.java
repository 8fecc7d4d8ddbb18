/*
 * Shows a flash-sale screen: it fetches a goods list and an end time from the server, fills a
 * list, and counts down to the end in hours, minutes and seconds. requestData parses the response
 * and hands it to updateView, which appends the goods and starts a worker thread that posts one
 * message per second to the handler field. The handler runs on the thread that created the
 * activity; it redraws the clock and records the remaining seconds in second. On the final message
 * it marks the adapter as ended, so each row's button turns gray and stops opening the goods
 * screen.
 */
package com.albenix.diandian_android.feature.home;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CommonTop;
import com.albenix.diandian_android.component.manager.LocationManager;
import com.albenix.diandian_android.component.model.Goods;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.component.util.ThreadUtil;
import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;
import com.albenix.gangwantechlibrary.util.ImageUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SecondKillActivity extends BaseActionBarActivity {

    @BindView(R.id.commonTop)
    CommonTop commonTop;
    @BindView(R.id.sale_time_hh)
    TextView saleTimeHh;
    @BindView(R.id.sale_time_mm)
    TextView saleTimeMm;
    @BindView(R.id.sale_time_ss)
    TextView saleTimeSs;
    @BindView(R.id.listView)
    ListView listview;
    @BindView(R.id.sec_tip)
    TextView secTip;

    MyListAdapter myListAdapter;


    private static final int UPDATE_MSG = 1;
    private static final int END_MSG = 2;
    Thread thread;
    /**
     * Remaining seconds from the latest tick; it stays 0 until the first tick arrives, so a button
     * tapped earlier passes 0 to the goods screen.
     */
    int second = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_kill);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Binding must follow setContentView, since each required view is looked up in the
        // inflated layout and a missing one throws.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        commonTop.init(this, "秒杀详情", null, false, null);
        myListAdapter = new MyListAdapter();
        listview.setAdapter(myListAdapter);
        requestData();
    }

    private void requestData() {
        // Builds the endpoint from the server address resource followed by the current longitude
        // and latitude as path segments.
        String url = String.format("%s/module/seckill/%s/%s", context.getString(R.string.server_ip),
                LocationManager.getInstance().getLongitude(),LocationManager.getInstance().getLatitude());
        HttpUtil.getWeb(url, new IProcessor() {
            @Override
            public void process(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    boolean result = object.getBoolean("success");
                    // A false success flag shows the server's message and leaves the list and
                    // clock untouched.
                    if (!result) {
                        Toast.makeText(SecondKillActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONObject data = object.getJSONObject("data");
                    Gson gson = new Gson();
                    long time = data.getLong("seckillEndTime");
                    // seckillGoods is read as a JSON string and parsed by Gson; the TypeToken
                    // carries the ArrayList<Goods> element type that erasure would otherwise lose.
                    List<Goods> list = gson.fromJson(data.getString("seckillGoods"), new TypeToken<ArrayList<Goods>>() {
                    }.getType());
                    updateView(list, time);
                } catch (JSONException e) {
                    Toast.makeText(SecondKillActivity.this, "", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Appends the goods and starts the countdown thread. A second call starts another thread that
     * posts to the same handler. The thread stops when the screen is destroyed.
     */
    private void updateView(List<Goods>list,long time){
        myListAdapter.addGoodsList(list);
        myListAdapter.notifyDataSetChanged();
        thread = new Thread() {
            public void run() {
                // seckillEndTime is treated as milliseconds left, truncated to whole seconds. For
                // example, 3725400 gives 3725, so ticks post 3725 down to 1 and then the end
                // message. A value from -999 to 999 yields 0 and posts the end message at once,
                // and -1000 or less posts nothing.
                int scd = (int) (time / 1000);
                for (int i = scd; i >= 0 && !isInterrupted(); i--) {
                    if (i > 0) {
                        Message message = new Message();
                        message.what = UPDATE_MSG;
                        message.obj = i;
                        // The tick value is fixed before the one-second wait and posted after it,
                        // so the clock first shows the full count one second after the thread
                        // starts.
                        ThreadUtil.sleep(this, 1000L);
                        handler.sendMessage(message);
                    } else {
                        handler.sendEmptyMessage(END_MSG);
                    }
                }
            }
        };
        thread.start();
    }

    @Override
    protected void onDestroy() {
        if (thread != null) {
            thread.interrupt();
        }
        super.onDestroy();
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_MSG:
                    // Stores the tick so a later button click can forward the seconds still left.
                    second = (int) msg.obj;
                    updateData((int) msg.obj);
                    break;
                case END_MSG:
                    // Dropping the reference leaves onDestroy nothing to interrupt once the
                    // countdown has finished.
                    thread = null;
                    secTip.setText("秒杀已结束");
                    // Only the seconds need resetting: the last tick, 1, already left hours and
                    // minutes at 00 and seconds at 01.
                    saleTimeSs.setText("00");
                    // Rows redrawn after this get a gray, unclickable button.
                    myListAdapter.setIsEnd(true);
                    myListAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Splits a seconds count into zero-padded hours, minutes and seconds. For example, 3725 gives
     * 1 hour with remainder 125, then 2 minutes and 5 seconds, shown as 01:02:05. Hours of 100 or
     * more print all their digits.
     */
    private void updateData(int time) {
        int hour = time / 3600;
        int hour_more = time % 3600;
        int min = hour_more / 60;
        int min_more = hour_more % 60;
        String hourStr = "";
        String minStr = "";
        String scdStr = "";
        if (hour < 10) {
            hourStr = "0" + hour;
        } else {
            hourStr = String.valueOf(hour);
        }
        if (min < 10) {
            minStr = "0" + min;
        } else {
            minStr = String.valueOf(min);
        }
        if (min_more < 10) {
            scdStr = "0" + min_more;
        } else {
            scdStr = String.valueOf(min_more);
        }

        saleTimeHh.setText(hourStr);
        saleTimeMm.setText(minStr);
        saleTimeSs.setText(scdStr);
    }


    /**
     * Backs the list with an in-memory goods list plus an ended flag that getView reads on every
     * bind.
     */
    public class MyListAdapter extends BaseAdapter {
        protected ArrayList<Goods> goodses = new ArrayList<>();
        private boolean isEnd = false;

        protected MyListAdapter() {

        }

        public void setIsEnd(boolean isEnd) {
            this.isEnd = isEnd;
        }

        /**
         * Appends without removing earlier entries or duplicates, then refreshes the list.
         */
        private void addGoodsList(List<Goods> goodses) {
            this.goodses.addAll(goodses);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return goodses.size();
        }

        @Override
        public Object getItem(int i) {
            return goodses.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // A fresh row gets a new holder; a recycled row reuses the holder stored in its tag at
            // the end of a previous getView.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_sec_kill_item, null);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.goodsName.setText(goodses.get(i).getGoodsName());
            holder.goodsPrice.setText("￥" + goodses.get(i).getSalePrice());
            // The original price is drawn with a strike-through line beside the sale price.
            holder.goodsOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.goodsOldPrice.setText("￥" + goodses.get(i).getPrice());
            ImageUtil.displaySmallImage(goodses.get(i).getGoodsImage(), holder.goodsImg);
            if (isEnd) {
                holder.commitBtn.setClickable(false);
                holder.commitBtn.setBackground(getResources().getDrawable(R.drawable.gray_bg));
            } else {
                // The listener reads second when clicked, not when bound, so the goods screen gets
                // the time left at the moment of the tap, along with the row's goods id as a
                // string.
                holder.commitBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SecondKillActivity.this, SecKillGoodsActivity.class);
                        intent.putExtra("goodsId", String.valueOf(goodses.get(i).getGoodsId()));
                        intent.putExtra("time", second);
                        SecondKillActivity.this.startActivity(intent);
                    }
                });
            }
            convertView.setTag(holder);
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.goods_img)
            ImageView goodsImg;
            @BindView(R.id.goods_name)
            TextView goodsName;
            @BindView(R.id.goods_price)
            TextView goodsPrice;
            @BindView(R.id.goods_old_price)
            TextView goodsOldPrice;
            @BindView(R.id.commit_btn)
            Button commitBtn;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


}
