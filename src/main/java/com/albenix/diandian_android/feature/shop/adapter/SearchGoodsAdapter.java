/*
 * Supplies the rows of a goods search list. Each row shows an item's name, its price after a yuan
 * sign, and its image, and carries two tap handlers. Callers fill the backing list with setGoodses
 * or addGoodses; neither notifies the list view, so the caller must call notifyDataSetChanged for
 * a change to appear. Tapping the add button sends a user who is not logged in to the login
 * screen; otherwise it passes the goods id and specification to the AddCartInterface. Tapping the
 * row opens the goods screen with the goods id.
 */
package com.albenix.diandian_android.feature.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.LoginActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.model.Goods;
import com.albenix.diandian_android.feature.shop.AddCartInterface;
import com.albenix.diandian_android.feature.shop.GoodsActivity;
import com.albenix.gangwantechlibrary.util.ImageUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SearchGoodsAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount returns 0 before any data is set.
     */
    private ArrayList<Goods> goodses = new ArrayList<>();
    private Context context;
    private AddCartInterface addCartInterface;

    public SearchGoodsAdapter(Context context) {
        this.context = context;
    }

    public void setGoodses(ArrayList<Goods> goodses) {
        // Keeps the caller's list itself, not a copy, so a later addGoodses appends to that list.
        // A null argument makes getCount throw on the next layout.
        this.goodses = goodses;
    }


    public void addGoodses(ArrayList<Goods> goodses) {
        // Appends after the current items, for example a further page of results; a null argument
        // throws here.
        this.goodses.addAll(goodses);
    }

    public void setAddCartInterface(AddCartInterface addCartInterface) {
        this.addCartInterface = addCartInterface;
    }


    @Override
    public int getCount() {
        return goodses.size();
    }

    @Override
    public Object getItem(int position) {
        return goodses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids can't tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated and its holder stored as the view tag only when the list hands over no
        // recycled view; otherwise the tag already holds the holder from that earlier inflate.
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_view_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.itemGoodsName.setText(goodses.get(position).getGoodsName());
        // The price text is the yuan sign followed by the string form of the sale price.
        viewHolder.itemGoodsPrice.setText("￥" + goodses.get(position).getSalePrice());
        // A reused row still shows the previous item's picture unless it is loaded over or
        // cleared, so both branches are needed.
        if (goodses.get(position).getGoodsImage() != null) {
            ImageUtil.displayImage(goodses.get(position).getGoodsImage(), viewHolder.goodsImage);
        } else {
            // A recycled row drops the previous item's picture, and any load still on its way.
            Glide.clear(viewHolder.goodsImage);
        }
        // The listeners are set again on every bind so that a reused row's handlers capture the
        // current position, not the one the row was built for.
        viewHolder.goodsAddBus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add-to-cart callback is used without a null check, so setAddCartInterface
                // must be called before a logged-in user can tap this button.
                if (!UserManager.getInstance().isLogin()) {
                    // Shows a short notice and opens the login screen instead of adding anything
                    // to the cart.
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                } else {
                    addCartInterface.addToBus(String.valueOf(goodses.get(position).getGoodsId()), goodses.get(position).getCommercialSpecification());
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read at tap time from the captured position, so it reflects the list
                // as it stands then.
                Goods goods = goodses.get(position);
                Intent intent = new Intent(context, GoodsActivity.class);
                //第一个参数 名字 用来识别数据 第二个参数是  数据
                intent.putExtra("goodsId", String.valueOf(goods.getGoodsId()));
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Keeps the row's looked-up views, so a recycled row skips the id lookups.
     */
    static class ViewHolder {
        @BindView(R.id.goods_image)
        ImageView goodsImage;
        @BindView(R.id.item_goods_name)
        TextView itemGoodsName;
        @BindView(R.id.item_goods_price)
        TextView itemGoodsPrice;
        @BindView(R.id.goods_add_bus)
        ImageButton goodsAddBus;
        @BindView(R.id.discount_image)
        ImageView discountImage;

        ViewHolder(View view) {
            // Fills the annotated fields from the given row view by their ids.
            ButterKnife.bind(this, view);
        }
    }
}
