/*
 * A RelativeLayout that inflates a list layout into itself and shows Coupon items through an inner
 * BaseAdapter. Every constructor calls init, so the adapter is attached before updateView can be
 * used. updateView swaps in a new list and redraws. Each row is filled from the coupon at its
 * position, with the selection checkbox always cleared and hidden.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.model.Coupon;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */
public class MyCouponListView extends RelativeLayout {
    @BindView(R.id.listView)
    ListView listview;
    protected Context context = null;
    private MyAdapter myAdapter;
    /**
     * When true, rows color the coupon value with color4. It starts as true and is replaced on
     * each updateView.
     */
    private boolean isAble = true;
    private Activity activity;

    public MyCouponListView(Context context) {
        super(context);
        init(context);
    }

    public MyCouponListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyCouponListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        // Inflating with this view as the root attaches the layout's views to it, so the listView
        // id can be found under it.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_coupon_list, this);
        ButterKnife.bind(this, view);
        myAdapter = new MyAdapter();
        listview.setAdapter(myAdapter);
    }

    public void updateView(Activity activity, List<Coupon> coupons, boolean isAble) {
        this.activity = activity;
        this.isAble = isAble;
        // The list is stored as given and must not be null, because getCount calls size() on it.
        myAdapter.setCoupons(coupons);
        myAdapter.notifyDataSetChanged();
    }

    public class MyAdapter extends BaseAdapter {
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
        public Object getItem(int i) {
            return coupons.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // A holder is created only for a freshly inflated row; recycled rows get theirs back
            // from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_coupon_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The checkbox is reset and hidden on every bind, so this list never shows a
            // selection.
            holder.couponSelect.setChecked(false);
            holder.couponSelect.setVisibility(View.INVISIBLE);
            // When isAble is false, the value text keeps whatever color the row already has.
            if (isAble) {
                holder.couponValue.setTextColor(getResources().getColor(R.color.color4));
            }
            holder.couponShopName.setText(coupons.get(i).getCouponDesc());
            holder.couponShopTime.setText(coupons.get(i).getValidDateRange());
            holder.couponValue.setText("￥" + coupons.get(i).getCouponPrice());
            holder.shopName.setText(coupons.get(i).getShopName());
            // Type 1 hides the rule row and is labeled 立减劵. Any other type shows the rule row and
            // is labeled 满减劵; for example, type 2 is treated like every other non-1 value.
            if (coupons.get(i).getCouponType() == 1) {
                holder.couponRuleLay.setVisibility(View.GONE);
            } else {
                holder.couponRuleLay.setVisibility(View.VISIBLE);
            }
            holder.couponRule.setText(coupons.get(i).getRule());
            String name;
            if (coupons.get(i).getCouponType() == 1) {
                name = "立减劵";
            } else {
                name = "满减劵";
            }
            holder.couponType.setText(name);
            return convertView;
        }

        /**
         * Holds one row's views; the constructor fills them through ButterKnife from the inflated
         * item.
         */
        class ViewHolder {
            @BindView(R.id.coupon_value)
            TextView couponValue;
            @BindView(R.id.coupon_type)
            TextView couponType;
            @BindView(R.id.coupon_select)
            CheckBox couponSelect;
            @BindView(R.id.coupon_shop_name)
            TextView couponShopName;
            @BindView(R.id.shop_name)
            TextView shopName;
            @BindView(R.id.coupon_rule)
            TextView couponRule;
            @BindView(R.id.coupon_rule_lay)
            LinearLayout couponRuleLay;
            @BindView(R.id.coupon_shop_time)
            TextView couponShopTime;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
