/*
 * Shows a product search screen: a grid of suggested keywords fetched from the server, a locally
 * stored list of past searches, and a text box with a search button. The keyword list arrives
 * asynchronously through defaultProcessor, which fills goodsList and then calls updateView to
 * build the grid. Past searches live in the "user" SharedPreferences under HIS as one comma-joined
 * string, oldest first. initHistory loads them into hisList newest first, and saveHistory rewrites
 * both the stored string and hisList. Picking a keyword, a past search or pressing search each
 * opens GoodsKindActivity with the term in the "key" extra.
 */
package com.albenix.diandian_android.feature.shop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.manager.resource.HttpResource;
import com.albenix.diandian_android.component.util.AppContextUtil;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.util.KeyboardUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity {

    @BindView(R.id.common_top_back)
    ImageButton commonTopBack;
    @BindView(R.id.shop_search_btn)
    TextView shopSearchBtn;

    @BindView(R.id.autoCompleteTextView)
    EditText autoCompleteTextView;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.historyList)
    ListView historyList;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    /**
     * Suggested keywords from the last successful response; null until defaultProcessor has run.
     */
    String[] goodsList;

    /**
     * Handles the keyword response; it only builds the grid when statusCode is 0 and a keyword
     * array could be parsed, otherwise it shows a toast.
     */
    private IProcessor defaultProcessor = new IProcessor() {
        @Override
        public void process(String response) {
            try {
                JSONObject object = new JSONObject(response);
                int code = object.getInt("statusCode");
                if (code != 0) {
                    Toast.makeText(SearchActivity.this, "未获取到数据", Toast.LENGTH_SHORT).show();
                } else
                {
                    // The "data" value is read as a string and parsed again, so it is handled
                    // whether the server sends it as a nested object or as a JSON string.
                    JSONObject dataStr = new JSONObject(object.getString("data"));

                    Gson gson = new Gson();
                    goodsList = gson.fromJson(dataStr.getString("keywords"), new TypeToken<String[]>() {}.getType());
                    if(goodsList==null){
                        Toast.makeText(SearchActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        updateView();
                    }
                }
            } catch (JSONException e) {
                Toast.makeText(SearchActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Holds past searches newest first, the reverse of the stored order.
     */
    List<String> hisList = new ArrayList<>();
    public static final String HIS = "historySearch";

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_goods_view);
        // Translucent status bars exist only from KITKAT (API 19) on, so older devices keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Binding has to come before initView and initHistory, because both use the bound view
        // fields.
        ButterKnife.bind(this);
        initView();
        initHistory();
    }

    private void initView() {
        // The request only starts here, and the grid appears later when defaultProcessor runs.
        requestDefaultList();
        commonTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.getInstance().hideKeyboard(SearchActivity.this);
                finish();
            }
        });
        shopSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (autoCompleteTextView.getText().toString() != null) {
                    String key = autoCompleteTextView.getText().toString();
                    // The term is saved before the result screen opens, but the history list on
                    // this screen is not rebuilt.
                    saveHistory(key);
                    Intent intent = new Intent(SearchActivity.this, GoodsKindActivity.class);
                    intent.putExtra("key", key);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Leaves hisList as the empty list when nothing is stored.
     */
    private void initHistory() {
        SharedPreferences sharedPreferences = AppContextUtil.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        String his = sharedPreferences.getString(HIS, "");
        if (!his.isEmpty()) {
            // Any entry that contained a comma comes back as two separate entries.
            hisList = Arrays.asList(his.split(","));
            HisAdapter hisAdapter = new HisAdapter(SearchActivity.this, R.layout.list_search_item);
            // Reversing the stored oldest-first order puts the most recent search at the top.
            Collections.reverse(hisList);
            hisAdapter.addAll(hisList);
            historyList.setAdapter(hisAdapter);
            historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String value = (String) parent.getAdapter().getItem(position);
                    Intent intent = new Intent(SearchActivity.this, GoodsKindActivity.class);
                    intent.putExtra("key", value);
                    startActivity(intent);
                }
            });
        }
    }


    /**
     * Example: with hisList [c,b,a], this stores "a,b,c,d" for the new term d and leaves hisList
     * as [d,c,b,a].
     */
    private void saveHistory(String newString) {
        SharedPreferences sharedPreferences = AppContextUtil.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        List<String> listNew = new ArrayList<>();
        // This reverses hisList in place to oldest-first order before copying it. The list is
        // rebuilt afterwards, so the in-place change is not kept.
        Collections.reverse(hisList);
        listNew.addAll(hisList);
        // Once more than five entries are stored, the oldest (index 0) is dropped before the new
        // term is added.
        if (listNew.size() > 5) {
            listNew.remove(0);
            listNew.add(newString);
        } else {
            listNew.add(newString);
        }
        String str = join(listNew);
        editor.putString(HIS, str);
        // commit writes synchronously, so the new history is on disk before the next screen
        // starts.
        editor.commit();
        hisList = new ArrayList<>(listNew);
        Collections.reverse(hisList);
    }

    /**
     * Joins the entries with commas and no trailing separator, for example [a,b] gives "a,b" and
     * an empty list gives "".
     */
    private String join(List<String> hisList) {
        String newAllList = "";
        for (int i = 0; i < hisList.size(); i++) {
            newAllList = newAllList + hisList.get(i);
            if (i != hisList.size() - 1) {
                newAllList = newAllList + ",";
            }
        }
        return newAllList;
    }

    private void requestDefaultList() {
        HttpUtil.getWeb(HttpResource.searchGetDefaultURL(), defaultProcessor);
    }

    /**
     * Each keyword is wrapped in a map under "ItemText" because SimpleAdapter copies map values
     * into R.id.itemText.
     */
    private void updateView() {
        List<HashMap<String, String>> meumList = new ArrayList<>();
        // The loop starts at index 1, so the grid shows the keywords from the second one on.
        for (int i = 1; i < goodsList.length; i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("ItemText", "" + goodsList[i]);
            meumList.add(map);
        }

        SimpleAdapter saItem = new SimpleAdapter(SearchActivity.this,
                meumList,
                R.layout.city_listview_item, // 菜单项界面布局文件
                new String[] { "ItemText" },
                new int[] { R.id.itemText });
        gridView.setAdapter(saItem);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter item is the same map built above, so "ItemText" gives back the
                // keyword.
                HashMap<String, String> value = (HashMap) parent.getAdapter().getItem(position);
                Intent intent = new Intent(SearchActivity.this, GoodsKindActivity.class);
                intent.putExtra("key", value.get("ItemText"));
                startActivity(intent);
            }
        });
    }

    /**
     * Shows one history entry per row in the text_view_name field of the given layout.
     */
    class HisAdapter extends ArrayAdapter<String> {
        private int mResourceId;

        public HisAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
            mResourceId = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and convertView is not reused.
            View view = getLayoutInflater().inflate(mResourceId, null);
            TextView nameText = (TextView) view.findViewById(R.id.text_view_name);
            nameText.setText(getItem(position));
            return view;
        }
    }
}
