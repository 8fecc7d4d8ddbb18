/*
 * Lists the coupons offered to the current user and lets the user claim one. onCreate sets the
 * layout, binds the views and calls init, which sets the header, requests the list and attaches an
 * adapter that starts empty. Each server answer replaces the adapter's list, and the rows redraw.
 * A row's button claims that coupon for a logged-in user and then reloads the whole list, so the
 * claimed row turns gray. A guest is sent to the login screen instead.
 */
package com.albenix.diandian_android.feature.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.LoginActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CommonTop;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.model.Coupon;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCouponActivity extends BaseActionBarActivity {

  @BindView(R.id.commonTop)
  CommonTop commonTop;
  @BindView(R.id.listView)
  ListView listview;
  private MyAdapter myAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.get_coupon_list);
    // The translucent status bar is requested only on KitKat or later, where this window flag
    // exists.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      Window window = getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
    // bind must follow setContentView, because it looks up commonTop and listView in the content
    // just set, and init uses both fields.
    ButterKnife.bind(this);
    init();
  }

  private void init() {
    commonTop.init(this, "领取优惠劵", null, false, null);
    requestData();
    myAdapter = new MyAdapter();
    listview.setAdapter(myAdapter);
  }

  private void requestData() {
    String url = String.format("%s/user/couponlist/%s",
            context.getString(R.string.server_ip), UserManager.getUserId());
    HttpUtil.getWeb(url, new IProcessor() {
      @Override
      public void process(String response) {
        try {
          JSONObject object = new JSONObject(response);
          boolean result = object.getBoolean("success");
          // When success is false the server message is shown and the current list stays
          // unchanged.
          if (!result) {
            Toast.makeText(GetCouponActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
            return;
          }
          Gson gson = new Gson();
          // The TypeToken carries the generic List<Coupon> type. Gson needs it to build Coupon
          // elements instead of plain maps.
          List<Coupon> allCoupons = gson.fromJson(object.getString("data"),new TypeToken<List<Coupon>>(){}.getType());
          updateView(allCoupons);
        } catch (JSONException e) {
          Toast.makeText(GetCouponActivity.this, "", Toast.LENGTH_SHORT).show();
        }
      }
    });
  }

  /**
   * The list is replaced, not merged, so a reload after a claim shows the server's fresh picked
   * states.
   */
  private void updateView(List<Coupon> allCoupons) {
    myAdapter.setCoupons(allCoupons);
    myAdapter.notifyDataSetChanged();
  }

  public class MyAdapter extends BaseAdapter {

    /**
     * The list starts empty, so getCount returns 0 until the first response arrives. setCoupons
     * stores the given list itself.
     */
    protected List<Coupon> coupons = new ArrayList<>();

    protected MyAdapter() {
    }

    public void setCoupons(List<Coupon> coupons) {
      this.coupons = coupons;
    }

    @Override
    public int getCount() {
      return coupons.size();
    }

    @Override
    public Object getItem(int position) {
      return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      ViewHolder holder=null;
      // Rows are recycled. A new row is inflated and stores its holder as the tag, and a reused
      // row returns that holder. Every field below must therefore be set on each call, or it keeps
      // an older coupon's value.
      if (convertView == null) {
        convertView = LayoutInflater.from(context).inflate(R.layout.get_coupon_item, null);
        holder = new ViewHolder(convertView);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
      int color=getResources().getColor(R.color.color4);
      holder.couponValue.setTextColor(color);

      holder.couponShopName.setText(coupons.get(position).getCouponDesc());//优惠劵适用范围
      holder.couponShopTime.setText(coupons.get(position).getValidDateRange());//有效期
      holder.shopName.setText(coupons.get(position).getShopName());//店铺名
      holder.couponValue.setText("￥"+coupons.get(position).getCouponPrice());//优惠劵价值

      // Type 1 hides the rule section and every other type shows it; the rule text is set in both
      // cases.
      if (coupons.get(position).getCouponType()==1){
        holder.couponRuleLay.setVisibility(View.GONE);
      }else {
        holder.couponRuleLay.setVisibility(View.VISIBLE);
      }
      holder.couponRule.setText(coupons.get(position).getRule());//优惠劵规则
      String name="";
      // The same type 1 test picks the label: type 1 gets the first string and any other value
      // gets the second.
      if (coupons.get(position).getCouponType() == 1){
        name="立减劵";
      }else {
        name="满减劵";
      }
      holder.couponType.setText(name);//优惠劵类型名称

      // position is final so the listener can read it. The coupon is fetched at click time from
      // whatever list the adapter holds then.
      holder.getBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          getCoupon(coupons.get(position).getCouponId());
        }
      });
      // For a picked coupon, the listener set just above is removed, so pressing the gray button
      // does nothing.
      if (coupons.get(position).getIsPick()){
        //判断用户是否已领取,已领取则置灰色
        holder.getBtn.setText("已领取");
        holder.getBtn.setBackground(getResources().getDrawable(R.drawable.gray_bg));
        holder.getBtn.setOnClickListener(null);
      }else {
        holder.getBtn.setText("领取");
        // A recycled row may still wear the gray of a picked coupon.
        holder.getBtn.setBackgroundColor(getResources().getColor(R.color.ToolBarColor));
      }

      return convertView;
    }

    private void getCoupon(long couponId) {
      // For a guest no request is sent; the login screen opens instead.
      if(!UserManager.getInstance().isLogin())
      {
        Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
        return;
      }
      // For address S, user 7 claiming coupon 42 requests S/user/couponpick/7/42.
      String url = String.format("%s/user/couponpick/%s/%s",
              GetCouponActivity.this.context.getString(R.string.server_ip), UserManager.getUserId(),couponId);
      HttpUtil.getWeb(url, new IProcessor() {
        @Override
        public void process(String response) {
          try {
            JSONObject object = new JSONObject(response);
            boolean result = object.getBoolean("success");
            if (!result) {
              Toast.makeText(GetCouponActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
              return;
            }
            Toast.makeText(GetCouponActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
            // A successful claim fetches the list again instead of changing the row in place.
            requestData();
          } catch (JSONException e) {
            Toast.makeText(GetCouponActivity.this, "", Toast.LENGTH_SHORT).show();
          }
        }
      });
    }

    /**
     * Holds one row's views. ButterKnife.bind fills the annotated fields from the inflated row.
     */
    class ViewHolder{
      @BindView(R.id.coupon_value)
      TextView couponValue;
      @BindView(R.id.coupon_type)
      TextView couponType;
      @BindView(R.id.shop_name)
      TextView shopName;
      @BindView(R.id.coupon_rule)
      TextView couponRule;
      @BindView(R.id.coupon_shop_name)
      TextView couponShopName;
      @BindView(R.id.coupon_rule_lay)
      LinearLayout couponRuleLay;
      @BindView(R.id.coupon_shop_time)
      TextView couponShopTime;
      @BindView(R.id.get_btn)
      Button getBtn;

      ViewHolder(View view) {
        ButterKnife.bind(this, view);
      }
    }
  }

}
