/*
 * Lists a shopping cart with one row per shop Cart. Each row holds a nested MyBusGoodsAdapter in a
 * NoScrollListView showing that cart's goods. getView fills a row from cartList and wires its
 * buttons. The shop name opens ShopActivity, and edit flips the cart's isDelete flag. Delete-all
 * sends DELETE_CART with the cart id to the shared handler, pay opens OrderSettleActivity with the
 * selected goods ids, and the checkbox selects or clears every goods. Every state change ends in
 * notifyDataSetChanged, which reruns getView and redraws labels, price and the nested list from
 * the current data.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.NoScrollListView;
import com.albenix.diandian_android.component.model.Cart;
import com.albenix.diandian_android.component.model.Goods;
import com.albenix.diandian_android.feature.order.OrderSettleActivity;
import com.albenix.diandian_android.feature.shop.ShopActivity;
import com.albenix.diandian_android.views.MyBusGoodsAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBusAdapter extends BaseAdapter {
    private Context context;
    private Handler handler;
    /**
     * Starts empty, so getCount returns 0 before setCartList is called.
     */
    protected List<Cart> cartList = new ArrayList<Cart>();

    /**
     * The handler is shared with every nested goods adapter and receives this adapter's delete
     * messages.
     */
    protected MyBusAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Swaps in the caller's list without copying or refreshing; the caller must trigger a redraw.
     */
    public void setCartList(List<Cart> cartList) {
        this.cartList = cartList;
    }

    @Override
    public int getCount() {
        return cartList.size();
    }

    @Override
    public Object getItem(int i) {
        return cartList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.main_shop_bus_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row keeps its nested adapter, so the refresh listener is installed only once
        // per row. Through it, a change in the goods list redraws the outer rows, which recomputes
        // the shop price.
        if (holder.listview.getAdapter() != null) {
            holder.myBusGoodsAdapter = (MyBusGoodsAdapter) holder.listview.getAdapter();
        } else {
            holder.myBusGoodsAdapter = new MyBusGoodsAdapter(context, handler);
            holder.myBusGoodsAdapter.setOnGoodsListChangedListener(new MyBusGoodsAdapter.OnGoodsListChangedListener() {
                @Override
                public void onRefresh() {
                    MyBusAdapter.this.notifyDataSetChanged();
                }
            });
            holder.listview.setAdapter(holder.myBusGoodsAdapter);
        }

        // Points the nested adapter at this cart's goods and cart id, even when the adapter came
        // from a row that showed another cart.
        holder.myBusGoodsAdapter.setGoodsList(cartList.get(i).getGoods(),cartList.get(i).getCartId());
        // The inner adapter reads a selection entry for every position, so new positions start
        // unselected.
        for (int k = holder.myBusGoodsAdapter.getIsSelected().size(); k < cartList.get(i).getGoods().length; k++) {
            holder.myBusGoodsAdapter.getIsSelected().put(k, false);
        }
        holder.myBusGoodsAdapter.setIsDelete(cartList.get(i).isDelete);
        holder.myBusGoodsAdapter.notifyDataSetChanged();
        holder.busShopName.setText(cartList.get(i).getShopName());
        holder.busShopName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ShopActivity.class);
                intent.putExtra("shopId", String.valueOf(cartList.get(i).getShopId()));
                context.startActivity(intent);
            }
        });
        // "####0.00" keeps at least one integer digit and exactly two decimals. For example, a
        // list price of "12.5" shows as ￥12.50, and "0.456" as ￥0.46.
        DecimalFormat df = new DecimalFormat("####0.00");
        double value = Double.parseDouble(holder.myBusGoodsAdapter.getListPrice());
        String price = df.format(value);
        holder.shopPrice.setText("￥" + price);

        // isDelete lives on the cart, so edit mode stays with it when the row view is recycled. The
        // inner adapter gets the same flag through setIsDelete above.
        if(cartList.get(i).isDelete){
            holder.editBusShop.setText("完成");
            holder.deleteAll.setVisibility(View.VISIBLE);
        }else{
            holder.editBusShop.setText("编辑");
            holder.deleteAll.setVisibility(View.GONE);
        }
        // The deletion itself happens wherever the handler processes DELETE_CART, with the cart id
        // carried in obj.
        holder.deleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ask the handler to delete this shop's cart
                Message message = new Message();
                message.what = CartActivity.DELETE_CART;
                message.obj = cartList.get(i).getCartId();
                handler.sendMessage(message);
            }
        });

        // Both branches flip the flag and redraw the whole list, so the label, the delete-all
        // visibility and the nested adapter's delete mode all update together in getView.
        holder.editBusShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!cartList.get(i).isDelete) {
                    cartList.get(i).isDelete = true;
                    notifyDataSetChanged();
                } else {
                    cartList.get(i).isDelete = false;
                    notifyDataSetChanged();
                }
            }
        });

        holder.gotoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OrderSettleActivity.class);
                // Settling is blocked while no goods in this cart are selected; a toast explains
                // why.
                if (holder.myBusGoodsAdapter.getSelectPramId().isEmpty()) {
                    Toast.makeText(context, "请选择商品再进行结算", Toast.LENGTH_SHORT).show();
                } else {
                    intent.putExtra("cartId",cartList.get(i).getCartId());
                    intent.putExtra("commercialSpecification",cartList.get(i).getCommercialSpecification());
                    intent.putStringArrayListExtra("goodsIds", holder.myBusGoodsAdapter.getSelectPramId());
                    context.startActivity(intent);
                }
            }
        });

        // Writes every goods index of the nested adapter's selection map to the checkbox's new
        // state. The redraw then reaches the nested list through the notifyDataSetChanged call in
        // getView.
        holder.selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.selectAll.isChecked()) {
                    selectAll(holder.myBusGoodsAdapter.getIsSelected(), cartList.get(i).getGoods());
                    notifyDataSetChanged();
                } else {
                    removeAll(holder.myBusGoodsAdapter.getIsSelected(), cartList.get(i).getGoods());
                    notifyDataSetChanged();
                }

            }
        });

        if (holder.myBusGoodsAdapter.getSelectSize() == cartList.get(i).getGoods().length) {
            selectAll(holder.isSelected, cartList.get(i).getGoods());
        } else {
            removeAll(holder.isSelected, cartList.get(i).getGoods());
        }
        return convertView;

    }

    /**
     * Sets true for indices 0 to length-1 and leaves any higher keys untouched. For example, 3
     * goods give {0:true, 1:true, 2:true}. The passed map is changed in place and then returned.
     */
    public Map<Integer, Boolean> selectAll(Map<Integer, Boolean> selectPram, Goods[] dataList) {
        for (int i = 0; i < dataList.length; i++) {
            selectPram.put(i, true);
        }
        return selectPram;
    }

    /**
     * Same walk as selectAll, but it writes false for each goods index.
     */
    public Map<Integer, Boolean> removeAll(Map<Integer, Boolean> selectPram, Goods[] dataList) {
        for (int i = 0; i < dataList.length; i++) {
            selectPram.put(i, false);
        }
        return selectPram;
    }

    public Map<Integer, Boolean> remove(Map<Integer, Boolean> selectPrm, Goods data) {
        return selectPrm;
    }

    /**
     * Stored as the row view's tag, so a recycled row keeps its bound views and its nested goods
     * adapter.
     */
    class ViewHolder {
        @BindView(R.id.select_all)
        CheckBox selectAll;
        @BindView(R.id.bus_shop_name)
        TextView busShopName;
        @BindView(R.id.edit_bus_shop)
        TextView editBusShop;
        @BindView(R.id.listView)
        NoScrollListView listview;
        @BindView(R.id.shop_price)
        TextView shopPrice;
        @BindView(R.id.goto_pay)
        Button gotoPay;
        @BindView(R.id.delete_all)
        Button deleteAll;
        MyBusGoodsAdapter myBusGoodsAdapter;
        HashMap<Integer, Boolean> isSelected = new HashMap<>();
        boolean isDelete;

        /**
         * Fills the annotated fields through the ViewHolder binding, which fails if the row layout
         * lacks any of the ids.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
