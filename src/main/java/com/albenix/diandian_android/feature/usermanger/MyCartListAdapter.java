/*
 * Renders one shopping-cart row per shop (a Cart) and, inside it, one child row per goods item,
 * wiring up selection, edit mode and deletion. Selection and edit mode are kept on the Cart and
 * Goods objects themselves (isSelected, isDelete, isSelectAll). Each tap changes that model and
 * calls notifyDataSetChanged, so the row is redrawn from it. Deletions are not done here: they are
 * posted as Messages to the Handler supplied by the owning screen, tagged with CartActivity
 * constants. The selected goods decide both the subtotal shown and the goods ids sent to the
 * settlement screen.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.NumberEditText;
import com.albenix.diandian_android.component.RoundImageView;
import com.albenix.diandian_android.component.model.Cart;
import com.albenix.diandian_android.component.model.Goods;
import com.albenix.diandian_android.feature.order.OrderSettleActivity;
import com.albenix.diandian_android.feature.shop.GoodsActivity;
import com.albenix.diandian_android.feature.shop.ShopActivity;
import com.albenix.gangwantechlibrary.component.adapter.BaseListAdapter;
import com.albenix.gangwantechlibrary.component.adapter.ViewHolderHelper;
import com.albenix.gangwantechlibrary.util.ImageUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//购物车adapter
public class MyCartListAdapter extends BaseListAdapter<Cart> {
    /**
     * Receives the delete messages posted by the click listeners. It is also handed to every
     * quantity editor, so the owning screen gets all cart changes through this one Handler.
     */
    private Handler handler;
    public MyCartListAdapter(Context context,List<Cart> mDatas,Handler handler) {
        super(context, R.layout.main_shop_bus_item1, mDatas);
        this.handler=handler;
    }

    @Override
    protected void fillData(ViewHolderHelper holderHelper, int position, final Cart data) {
        LinearLayout layoutItemGood =  holderHelper.getView(R.id.layoutItemGood);
        // Goods child views are rebuilt on every bind, so the container is emptied first. Without
        // this, a recycled row would keep the previous shop's goods and gain duplicate entries on
        // each redraw.
        if(layoutItemGood.getChildCount()>0){
            layoutItemGood.removeAllViews();
        }
        fillGoodItem(data, layoutItemGood);
        holderHelper.setText(R.id.bus_shop_name, data.getShopName());
        holderHelper.getView(R.id.bus_shop_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,ShopActivity.class);
                intent.putExtra("shopId", String.valueOf(data.getShopId()));
                mContext.startActivity(intent);
            }
        });
        // The subtotal is the sum of salePrice times quantity over the selected goods, shown with
        // two decimals. For example, "12.5" x "2" plus "3" x "1" gives 28.0, shown as "￥28.00".
        // With nothing selected it shows "￥0.00".
        DecimalFormat df = new DecimalFormat("####0.00");
        double value = Double.parseDouble(getSalePrice(data));
        String price = df.format(value);
        holderHelper.setText(R.id.shop_price, "￥" + price);
        // isDelete is the shop's edit mode. It relabels the toggle button, shows the delete-all
        // button and, in fillGoodItem, shows each per-item delete button.
        if (data.isDelete == true) {
            holderHelper.setText(R.id.edit_bus_shop, "完成");
            holderHelper.getView(R.id.delete_all).setVisibility(View.VISIBLE);
        } else {
            holderHelper.setText(R.id.edit_bus_shop, "编辑");
            holderHelper.getView(R.id.delete_all).setVisibility(View.GONE);
        }
        holderHelper.getView(R.id.delete_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message carries only the cart id; whoever owns the Handler performs the
                // removal.
                Message message = new Message();
                message.what = CartActivity.DELETE_CART;
                message.obj = data.getCartId();
                handler.sendMessage(message);
            }
        });
        holderHelper.getView(R.id.edit_bus_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the flag and refreshing the whole list redraws this row in the other
                // mode.
                if (data.isDelete == false) {
                    data.isDelete = true;
                    notifyDataSetChanged();
                } else {
                    data.isDelete = false;
                    notifyDataSetChanged();
                }
            }
        });
        holderHelper.getView(R.id.goto_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getGoodSelectList always returns a list, so in practice only the empty check
                // decides; with no goods selected, a toast is shown instead of opening settlement.
                if (getGoodSelectList(data) == null || getGoodSelectList(data).size() < 1) {
                    Toast.makeText(mContext, "请选择商品再进行结算", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(mContext, OrderSettleActivity.class);
                    intent.putExtra("cartId", data.getCartId());
                    // Only the ids of selected goods are passed, in the order they appear in the
                    // goods array.
                    intent.putStringArrayListExtra("goodsIds", getGoodSelectList(data));
                    intent.putExtra("commercialSpecification",data.getCommercialSpecification());
                    mContext.startActivity(intent);
                }
            }
        });
        holderHelper.getView(R.id.select_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This flips the displayed state (getIsSelectAll), which single-item taps change
                // too; the stored flag follows it.
                data.isSelectAll = !getIsSelectAll(data);
                // Every goods item takes the new value, so afterwards getIsSelectAll agrees with
                // the stored flag. For example, with 3 goods of which 1 is selected, the displayed
                // state is false, so this tap selects all three.
                for (int i=0;i<data.getGoods().length;i++){
                    data.getGoods()[i].setIsSelected(data.isSelectAll);
                }
                notifyDataSetChanged();
            }
        });
        // The checkbox shows the state derived from the goods, not the stored isSelectAll flag, so
        // single-item taps also update it.
        holderHelper.setChecked(R.id.select_all, getIsSelectAll(data));
    }
      /**
       * Inflates one goods item per entry, in array order, and binds its image, name, spec, unit
       * price and quantity before appending it. Each listener captures its own Goods together with
       * the enclosing Cart.
       */
      private void fillGoodItem(final Cart data, LinearLayout layoutItemGood) {
        for (int i = 0; i < data.getGoods().length; i++) {
                final Goods goods = data.getGoods()[i];
                 View convertView = LayoutInflater.from(mContext).inflate(R.layout.shop_bus_goods_item, null);
                 RoundImageView busGoodsImage = (RoundImageView) convertView.findViewById(R.id.bus_goods_image);
                 busGoodsImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageUtil.displaySmallImage(goods.getGoodsImage(), busGoodsImage);
                TextView busGoodsName = (TextView) convertView.findViewById(R.id.bus_goods_name);
                busGoodsName.setText(goods.getGoodsName());
                TextView busGoodsSpec= (TextView) convertView.findViewById(R.id.bus_goods_spec);
                busGoodsSpec.setText(goods.getCommercialSpecification());
                TextView busGoodsPrice = (TextView) convertView.findViewById(R.id.bus_goods_price);
                busGoodsPrice.setText("￥" + goods.getSalePrice());
                NumberEditText editNum = (NumberEditText) convertView.findViewById(R.id.edit_Num);
                editNum.setNum(goods.getQuantity());
                // The quantity editor gets the same Handler plus the cart id and goods id, which
                // tie it to this line of the cart.
                editNum.initData(handler,data.getCartId(),String.valueOf(goods.getGoodsId()));
                CheckBox selectGoods = (CheckBox) convertView.findViewById(R.id.select_goods);
                selectGoods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This flips only this item's flag. The redraw then recomputes the
                        // subtotal and the select-all checkbox from all goods.
                        goods.setIsSelected(!goods.getIsSelected());
                        notifyDataSetChanged();
                    }
                });
                selectGoods.setChecked(goods.getIsSelected());
                  TextView deleteGoods= (TextView)convertView.findViewById(R.id.delete_goods);
                  deleteGoods.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          // The message object is a map with the keys cartId, goodsId and spec.
                          // Because String.valueOf is used, a null specification is sent as the
                          // text "null".
                          HashMap<String, String> pram = new HashMap<>();
                          pram.put("cartId", data.getCartId());
                          pram.put("goodsId", String.valueOf(goods.getGoodsId()));
                          pram.put("spec", String.valueOf(goods.getCommercialSpecification()));
                          Message msg = new Message();
                          msg.what = CartActivity.DELETE_GOODS;
                          msg.obj = pram;
                          handler.sendMessage(msg);
                      }
                  });
                // The per-item delete button follows the shop's edit mode, just as the delete-all
                // button does.
                if (data.isDelete == true) {
                    deleteGoods.setVisibility(View.VISIBLE);
                } else {
                    deleteGoods.setVisibility(View.GONE);
                }
                busGoodsImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, GoodsActivity.class);
                        intent.putExtra("goodsId", String.valueOf(goods.getGoodsId()));
                        intent.putExtra("commercialSpecification",goods.getCommercialSpecification());
                        mContext.startActivity(intent);
                    }
                });
                layoutItemGood.addView(convertView);
        }
    }
    /**
     * Sums as a double and returns it as a String, which fillData parses back. Double.parseDouble
     * throws NumberFormatException if a selected item's price or quantity is not numeric.
     */
    private String getSalePrice(Cart data) {
        double prices=0;
        for (Goods goods: data.getGoods()) {
            if (goods.getIsSelected()) {
                prices=prices+Double.parseDouble(goods.getSalePrice())* Double.parseDouble(goods.getQuantity());
            }
        }
        return String.valueOf(prices);
    }
    /**
     * Returns the ids of selected goods in array order, or an empty list when none is selected.
     */
    private ArrayList<String> getGoodSelectList(Cart data) {
        ArrayList<String> goodIds=new ArrayList<String>();
        for (Goods goods: data.getGoods()) {
            if (goods.getIsSelected()) {
                goodIds.add(String.valueOf(goods.getGoodsId()));
            }
        }
        return goodIds;
    }
    /**
     * Returns true only if every goods item is selected. An empty goods array also yields true.
     */
    private boolean getIsSelectAll(Cart data) {
        boolean isSelectAll=true;
        for (Goods goods: data.getGoods()) {
            if(!goods.getIsSelected()){
                isSelectAll=false;
            }
        }
        return isSelectAll;
    }
}
