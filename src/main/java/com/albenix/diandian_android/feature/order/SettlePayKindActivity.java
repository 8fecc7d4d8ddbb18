/*
 * Lets the user choose one payment type and a delivery time for an order, then returns both to the
 * calling screen. onCreate binds the views and builds three date pages in a view pager, then
 * requests the shop's options using the shopId extra. The response callback parses the pay types
 * and three date lists, and updateView fills the list and the pages. Row selection is kept by
 * position in isSelected, and the chosen PayType is captured while rows are drawn. The toolbar's
 * commit item reads the time from the current page and finishes with result code 1001.
 */
package com.albenix.diandian_android.feature.order;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CommonTop;
import com.albenix.diandian_android.component.NoScrollListView;
import com.albenix.diandian_android.component.manager.GoodsServiceManager;
import com.albenix.diandian_android.component.model.PayType;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;
import com.albenix.diandian_android.feature.order.view.SettleDateView;
import com.albenix.gangwantechlibrary.component.easyjazzyviewpager.EasyJazzyViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettlePayKindActivity extends BaseActionBarActivity implements CommonTop.IProcessorActivity {
    /**
     * These four constants are the keys read from the response's data object.
     */
    public static final String PAY_TYPES = "payTypes";
    public static final String TODAY = "today";
    public static final String TOMORROW = "tomorrow";
    public static final String AFTER_TOMORROW = "aftertomorrow";
    @BindView(R.id.today)
    RadioButton today;
    @BindView(R.id.tomorrow)
    RadioButton tomorrow;
    @BindView(R.id.aftertomorrow)
    RadioButton aftertomorrow;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.viewPager)
    EasyJazzyViewPager viewPager;
    SettleDateView todayDateView;
    SettleDateView tomorrowDateView;
    SettleDateView afterDateView;

    private MyAdapter myAdapter;

    private ArrayList<PayType> payTypeList;
    private ArrayList<String> todayList;
    private ArrayList<String> tomorrowList;
    private ArrayList<String> afterTomorrowList;

    @BindView(R.id.listView)
    NoScrollListView listview;

    /**
     * Created in initView but never read or written by the code shown here.
     */
    private Map<Integer, String> dateTimeMap;
    /**
     * 选择标记
     */
    private PayType payType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settle_pay_kand);

        // The translucent status bar flag is only added on KITKAT and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Binding must come before initView, because initView reads the bound radio buttons and
        // view pager.
        ButterKnife.bind(this);

        initView();
    }

    /**
     * Maps list position to checked state, and is rebuilt from each pay type's default flag on
     * every response.
     */
    private Map<Integer, Boolean> isSelected;
    /**
     * Keyed by each radio button's tag parsed as an int. getTime looks it up by the pager's
     * current item, so each tag must equal the index of its page. For example, a tag of "0" on
     * today maps page 0 to todayDateView, which was the first page added.
     */
    private Map<Integer, SettleDateView> dateViewMap;

    private void initView() {
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setTitle("支付和配送");
        dateViewMap = new HashMap<>();
        isSelected = new HashMap<>();
        dateTimeMap = new HashMap<>();
        todayDateView = new SettleDateView(this);
        todayDateView.setLayoutParams(param);
        tomorrowDateView = new SettleDateView(this);
        tomorrowDateView.setLayoutParams(param);
        afterDateView = new SettleDateView(this);
        afterDateView.setLayoutParams(param);
        // Pages are added in the order today, tomorrow, day after, so their indices are 0, 1 and
        // 2.
        viewPager.addViewEasily(todayDateView);
        viewPager.addViewEasily(tomorrowDateView);
        viewPager.addViewEasily(afterDateView);

        // Integer.parseInt throws if a tag is not a numeric string.
        dateViewMap.put(Integer.parseInt((String) today.getTag()), todayDateView);
        dateViewMap.put(Integer.parseInt((String) tomorrow.getTag()), tomorrowDateView);
        dateViewMap.put(Integer.parseInt((String) aftertomorrow.getTag()), afterDateView);
        viewPager.getAdapter().notifyDataSetChanged();
        Intent intent = getIntent();
        String shopId = intent.getStringExtra("shopId");

        request(shopId);

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.action_commit) {
                    editActivity();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_commit, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The answer arrives in processor.process rather than as a return value.
     */
    private void request(String shopId) {
        GoodsServiceManager.getInstance().reqPayKindHttp(this, shopId, processor);
    }

    private IProcessor processor = new IProcessor() {
        @Override
        public void process(String success) {
            try {
                JSONObject json = new JSONObject(success);
                // Only status 0 is handled; any other status leaves the screen unchanged, with no
                // message.
                int statusCode = json.getInt("statusCode");
                switch (statusCode) {
                    case 0:
                        String data = json.getString("data");
                        // The data field is read as a string and parsed again as its own JSON
                        // object.
                        JSONObject jsonData = new JSONObject(data);
                        Gson gson = new Gson();

                        //支付方式

                        payTypeList = gson.fromJson(jsonData.getString(PAY_TYPES), new TypeToken<List<PayType>>() {
                        }.getType());

                        // When the pay types are null, the date lists are left unparsed and the
                        // views are not updated.
                        if (payTypeList == null) {
                            Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
                            return;
                        }


                        todayList = gson.fromJson(jsonData.getString(TODAY), new TypeToken<List<String>>() {
                        }.getType());
                        tomorrowList = gson.fromJson(jsonData.getString(TOMORROW), new TypeToken<List<String>>() {
                        }.getType());
                        afterTomorrowList = gson.fromJson(jsonData.getString(AFTER_TOMORROW), new TypeToken<List<String>>() {
                        }.getType());

                        updateView();
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, "未获取到数据", Toast.LENGTH_SHORT).show();
            }
        }
    };

    //更新试图显示
    private void updateView() {
        // Each row starts checked only when its PayType is marked default, which resets any
        // earlier user choice.
        for (int i = 0; i < payTypeList.size(); i++) {
            if (payTypeList.get(i).isDefault()) {
                isSelected.put(i, true);
            } else {
                isSelected.put(i, false);
            }
        }
        // The adapter is created on the first response; later responses only ask the list to
        // redraw.
        if (myAdapter == null) {
            myAdapter = new MyAdapter(payTypeList);
            listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listview.setAdapter(myAdapter);

        } else {
            myAdapter.notifyDataSetChanged();
        }
        viewPager.setCurrentItem(0);

        // The today page is always kept; only its content depends on the list. Tomorrow and the
        // day after instead lose their radio buttons when their lists are null or empty.
        if (todayList != null && !todayList.isEmpty()) {
            todayDateView.updateView(todayList);
        }
        if (tomorrowList != null && !tomorrowList.isEmpty()) {
            tomorrowDateView.updateView(tomorrowList);
        } else {
            tomorrow.setVisibility(View.GONE);
        }
        if (afterTomorrowList != null && !afterTomorrowList.isEmpty()) {
            afterDateView.updateView(afterTomorrowList);
        } else {
            aftertomorrow.setVisibility(View.GONE);
        }
        viewPager.getAdapter().notifyDataSetChanged();

        if (check()) {
            radioGroup.setVisibility(View.GONE);
        }
    }

    /**
     * True only when both lists are null. Empty lists do not count, so the radio group stays
     * visible for them.
     */
    private boolean check() {
        return (tomorrowList == null && afterTomorrowList == null);
    }

    public class MyAdapter extends BaseAdapter {

        protected ArrayList<PayType> payTypes = new ArrayList<>();

        protected MyAdapter(ArrayList<PayType> payTypes) {
            this.payTypes = payTypes;
        }

        @Override
        public int getCount() {
            return payTypes.size();
        }

        @Override
        public Object getItem(int i) {
            return payTypes.get(i);
        }

        /**
         * Every row reports id 0.
         */
        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A recycled row view reuses the ViewHolder stored in its tag, so the views are looked
            // up only when the row is first inflated.
            ViewHolder holder = null;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.pay_date_type_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.payTypeText.setText(payTypes.get(i).getPayTypeName());
            if (!payTypes.get(i).getPayTypeName().equals("在线支付")) {
                holder.payTypeNotes.setVisibility(View.GONE);
            }
            holder.selectPayType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The new state is read before all rows are cleared. Clicking the checked row
                    // therefore unchecks it and leaves nothing chosen. For example, with {0: true,
                    // 1: false}, clicking row 1 gives isCurrentChoose true, sets all rows false,
                    // then sets row 1 true.
                    boolean isCurrentChoose = !isSelected.get(i);
                    Iterator iter = isSelected.keySet().iterator();
                    while (iter.hasNext()) {
                        isSelected.put((Integer) iter.next(), false);
                    }
                    isSelected.put(i, isCurrentChoose);
                    // Redrawing the rows is what updates payType, through the checked test below.
                    notifyDataSetChanged();
                }
            });
            // The chosen type is taken here, as checked rows are drawn, not in the click listener,
            // and dropped when its row is drawn unchecked.
            holder.selectPayType.setChecked(isSelected.get(i));
            if (holder.selectPayType.isChecked()) {
                payType = payTypes.get(i);
            } else if (payType == payTypes.get(i)) {
                payType = null;
            }
            return view;
        }

        class ViewHolder {
            @BindView(R.id.select_pay_type)
            CheckBox selectPayType;
            @BindView(R.id.pay_type_text)
            TextView payTypeText;
            @BindView(R.id.pay_type_notes)
            TextView payTypeNotes;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * The tag of the clicked view is parsed as the page index. The three date views are cleared
     * only when the page actually changes, so a time picked on another day is never carried over.
     * The switch has no animation.
     */
    public void pageChange(View view) {
        final int index = Integer.parseInt((String) view.getTag());
        if (viewPager.getCurrentItem() != index) {
            todayDateView.clearSelected();
            tomorrowDateView.clearSelected();
            afterDateView.clearSelected();
            viewPager.setCurrentItem(index, false);
        }
    }

    @Override
    public void editActivity() {
        Intent intent = new Intent();
        // With no pay type chosen, the method returns without any message.
        if (payType == null) {
            return;
        }
        intent.putExtra("payTypeName", payType.getPayTypeName());
        intent.putExtra("payTypeId", payType.getPayType());
        String timeValue = getTime();
        // A null or empty time, including the empty string from getTime, keeps the screen open and
        // shows a prompt instead.
        if (timeValue == null || "".equals(timeValue)) {
            Toast.makeText(this, "请选择配送日期", Toast.LENGTH_SHORT).show();
            return;
        }
        intent.putExtra("timeValue", timeValue);
        // The caller receives payTypeName, payTypeId and timeValue under result code 1001.
        setResult(1001, intent);
        finish();
    }

    /**
     * Returns the empty string when the current page has no entry in dateViewMap; otherwise it
     * returns that page's time, which may be null.
     */
    private String getTime() {
        String timeValue = "";
        if (dateViewMap.containsKey(viewPager.getCurrentItem())) {
            timeValue = dateViewMap.get(viewPager.getCurrentItem()).getTimeValue();
        }
        return timeValue;
    }

    @Override
    public void titleToActivity() {

    }
}
