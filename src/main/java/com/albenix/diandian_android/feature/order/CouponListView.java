/*
 * One page of coupons for checkout. init inflates the list and its adapter; updateView supplies
 * the owning activity, the coupons and whether they can be used; setCouponId marks the coupon
 * currently in use. On a usable page, a row tap calls selectCoupon, which returns the coupon
 * through the activity's result and closes the activity, so updateView must have run before any
 * tap.
 */
package com.albenix.diandian_android.feature.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.model.Coupon;

import java.util.ArrayList;
import java.util.List;

/**
 * 结算时选择优惠劵的一页：可用的优惠劵点一下即选中（再点已选中的即不用）并带着结果（1005，
 * "coupon"、"isSelect"）返回结算页；不可用的优惠劵只显示。
 */
public class CouponListView extends RelativeLayout {
    protected Context context = null;
    private ListView listview;
    private MyAdapter myAdapter;
    /**
     * Decides, for every row, the value colour, whether the check box shows and whether tapping
     * does anything.
     */
    private boolean isAble = true;
    /**
     * Set by updateView; selectCoupon uses it to set the result and finish.
     */
    private Activity activity;
    /**
     * 结算页当前用着的优惠劵
     */
    private long couponId = -1;

    public CouponListView(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.activity_coupon_list, this);
        listview = (ListView) findViewById(R.id.listView);
        myAdapter = new MyAdapter();
        listview.setAdapter(myAdapter);
    }

    public void updateView(Activity activity, List<Coupon> coupons, boolean isAble) {
        this.activity = activity;
        this.isAble = isAble;
        // A null list becomes an empty one, so getCount can call size.
        myAdapter.setCoupons(coupons == null ? new ArrayList<Coupon>() : coupons);
        myAdapter.notifyDataSetChanged();
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
        // Redraws the rows so only the coupon with this id shows as checked.
        myAdapter.notifyDataSetChanged();
    }

    private void selectCoupon(Coupon coupon) {
        // Example: with couponId 7, tapping coupon 7 returns isSelect false, and tapping coupon 8
        // returns true.
        Intent intent = new Intent();
        intent.putExtra("coupon", coupon);
        // 点已选中的优惠劵表示不再使用它
        intent.putExtra("isSelect", coupon.getCouponId() != couponId);
        // The caller must check for result code 1005 to pick up the extras.
        activity.setResult(1005, intent);
        activity.finish();
    }

    class MyAdapter extends BaseAdapter {
        private List<Coupon> coupons = new ArrayList<>();

        void setCoupons(List<Coupon> coupons) {
            this.coupons = coupons;
        }

        @Override
        public int getCount() {
            return coupons.size();
        }

        @Override
        public Object getItem(int i) {
            return coupons.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_coupon_item, null);
            }
            final Coupon coupon = coupons.get(i);
            TextView couponValue = (TextView) convertView.findViewById(R.id.coupon_value);
            CheckBox couponSelect = (CheckBox) convertView.findViewById(R.id.coupon_select);
            couponValue.setText("￥" + coupon.getCouponPrice());
            // Coupons that can't be used show their value in grey.
            couponValue.setTextColor(getResources().getColor(isAble ? R.color.color4 : R.color.gray));
            ((TextView) convertView.findViewById(R.id.coupon_type)).setText(coupon.getCouponType() == 1 ? "立减劵" : "满减劵");
            ((TextView) convertView.findViewById(R.id.shop_name)).setText(coupon.getShopName());
            ((TextView) convertView.findViewById(R.id.coupon_shop_name)).setText(coupon.getCouponDesc());
            ((TextView) convertView.findViewById(R.id.coupon_shop_time)).setText(coupon.getValidDateRange());
            ((TextView) convertView.findViewById(R.id.coupon_rule)).setText(coupon.getRule());
            // Type 1 is a straight discount and hides the rule row; every other type counts as a
            // threshold discount and shows its rule.
            convertView.findViewById(R.id.coupon_rule_lay).setVisibility(coupon.getCouponType() == 1 ? View.GONE : View.VISIBLE);

            // The check box ignores taps, so the row's click listener alone decides the selection.
            couponSelect.setClickable(false);
            // INVISIBLE rather than GONE keeps the row layout the same on both pages.
            couponSelect.setVisibility(isAble ? View.VISIBLE : View.INVISIBLE);
            couponSelect.setChecked(isAble && coupon.getCouponId() == couponId);
            if (isAble) {
                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectCoupon(coupon);
                    }
                });
            } else {
                // A recycled row could still carry a listener from an earlier usable binding, so
                // it is cleared here.
                convertView.setOnClickListener(null);
            }
            return convertView;
        }
    }
}
