/*
 * Fills a cart list with one row per Goods, each showing image, name, price and an editable
 * quantity, and tracks which rows are checked. Checked state lives in isSelected, which is keyed
 * by position and can be supplied by the caller. getView copies that state onto each row's
 * checkbox and, as it goes, records checked rows' goods ids in selectPramId for getSelectPramId.
 * Checkbox taps flip the map and notify the listener, while delete taps and quantity edits report
 * through the Handler given to the constructor.
 */
package com.albenix.diandian_android.views;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.NumberEditText;
import com.albenix.diandian_android.component.RoundImageView;
import com.albenix.diandian_android.component.model.Goods;
import com.albenix.diandian_android.feature.shop.GoodsActivity;
import com.albenix.diandian_android.feature.usermanger.CartActivity;
import com.albenix.gangwantechlibrary.util.ImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 购物车商品数据适配
 */
public class MyBusGoodsAdapter extends BaseAdapter{
    /**
     * Starts empty, so getCount returns 0 until setGoodsList is called.
     */
    protected Goods[] goodsList=new Goods[0];
    protected boolean isDelete;
    private Context context;

    public void setOnGoodsListChangedListener(OnGoodsListChangedListener onGoodsListChangedListener) {
        this.onGoodsListChangedListener = onGoodsListChangedListener;
    }

    private OnGoodsListChangedListener onGoodsListChangedListener;
    private Handler handler;
    protected String cartId="";
    /**
     * One map reused by every delete tap. Each tap overwrites its three keys and sends this same
     * instance as msg.obj.
     */
    private HashMap<String, String> pram = new HashMap<>();

    public MyBusGoodsAdapter(Context context, Handler handler){
        this.context=context;
        this.handler=handler;
    }

    /**
     * Neither redraws the list nor resets isSelected or selectPramId. The caller must refresh the
     * list and keep isSelected's positions in line with the new array.
     */
    public void setGoodsList(Goods[] goodsList, String cartId) {
        this.goodsList = goodsList;
        this.cartId=cartId;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public Map<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(Map<Integer, Boolean> isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Row position to checked state. getSelectSize and getListPrice read positions from 0 up, and
     * getView reads each shown row's position.
     */
    private Map<Integer, Boolean> isSelected = new HashMap<>();
    /**
     * Position to goods id, written only while rows are drawn. It therefore holds the rows getView
     * last rendered as checked.
     */
    private HashMap<Integer,String> selectPramId=new HashMap<>();

    public ArrayList<String> getSelectPramId() {
        ArrayList<String> pramValue=new ArrayList<>();
        // Skips positions at or past the current array length, left over from a longer earlier
        // list because nothing here clears this map. For example, after the list shrinks from 5
        // goods to 3, keys 3 and 4 are ignored. The result follows HashMap key order.
        for(int p:selectPramId.keySet()){
            if (p < goodsList.length)
                pramValue.add(selectPramId.get(p));
        }
        return pramValue;
    }

    @Override
    public int getCount() {
        return goodsList.length;
    }

    @Override
    public Object getItem(int position) {
        return goodsList[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {

        ViewHolder holder;
        // A new row is inflated and given a holder only when there is no recycled view. Otherwise
        // the holder stored in the tag is reused.
        if (convertView==null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_bus_goods_item,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.busGoodsImage.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageUtil.displaySmallImage(goodsList[i].getGoodsImage(),holder.busGoodsImage);
        holder.busGoodsName.setText(goodsList[i].getGoodsName());
        holder.busGoodsPrice.setText("￥"+goodsList[i].getSalePrice());
        holder.editNum.setNum(goodsList[i].getQuantity());
        holder.editNum.initData(handler,cartId,String.valueOf(goodsList[i].getGoodsId()));

        // Set on every bind so the captured position i matches the row now shown. The entry flips
        // only if the map already has one, and notifyDataSetChanged then redraws the rows so
        // selectPramId catches up.
        holder.selectGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSelected.get(i) != null){
                    boolean cu = !isSelected.get(i);
                    isSelected.put(i,cu);
                    notifyDataSetChanged();
                }
                if (onGoodsListChangedListener !=null)
                    onGoodsListChangedListener.onRefresh();
            }
        });
        // Drawing a row also updates selectPramId, adding the goods id when the row is checked and
        // removing the position when it is not.
        holder.selectGoods.setChecked(isSelected.get(i));
        if (holder.selectGoods.isChecked())
            addListPram(i, goodsList[i].getGoodsId());
        else
            removeListPram(i);

        if (isDelete){
            holder.deleteGoods.setVisibility(View.VISIBLE);
            holder.deleteGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The Handler's owner gets cartId, goodsId and spec as strings under the
                    // CartActivity.DELETE_GOODS code.
                    pram.put("cartId", cartId);
                    pram.put("goodsId", String.valueOf(goodsList[i].getGoodsId()));
                    pram.put("spec", String.valueOf(goodsList[i].getCommercialSpecification()));
                    Message msg = new Message();
                    msg.what = CartActivity.DELETE_GOODS;
                    msg.obj = pram;
                    handler.sendMessage(msg);
                }
            });
        }else{
            holder.deleteGoods.setVisibility(View.GONE);
        }
        holder.busGoodsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the goods detail screen, passing the goods id as a string extra.
                Intent intent=new Intent(context, GoodsActivity.class);
                intent.putExtra("goodsId",String.valueOf(goodsList[i].getGoodsId()));
                context.startActivity(intent);
            }
        });

        return convertView;
    }
    /**
     * 选中的加入集合
     */
    private void addListPram(int p,long id){

        selectPramId.put(p,String.valueOf(id));
    }
    private void removeListPram(int p){
        selectPramId.remove(p);
    }

    public int getSelectSize(){
        int size=0;
        // Counts true entries for keys 0 to isSelected.size()-1.
        for (int i = 0 ; i < isSelected.size(); i++){
            if (isSelected.get(i))
                size++;
        }
        return size;
    }

    public String getListPrice(){
        double prices=0;
        // Adds price times quantity for each checked row, both parsed from strings. For example,
        // price "12.5" with quantity "2" adds 25.0. A non-numeric value throws
        // NumberFormatException out of this method.
        for (int i=0;i<goodsList.length;i++){
            if (isSelected.get(i))
                prices += Double.parseDouble(goodsList[i].getSalePrice()) * Double.parseDouble(goodsList[i].getQuantity());
        }
        return String.valueOf(prices);
    }


    class ViewHolder{
        @BindView(R.id.select_goods)
        CheckBox selectGoods;
        @BindView(R.id.bus_goods_image)
        RoundImageView busGoodsImage;
        @BindView(R.id.bus_goods_name)
        TextView busGoodsName;
        @BindView(R.id.delete_goods)
        TextView deleteGoods;
        @BindView(R.id.bus_goods_price)
        TextView busGoodsPrice;
        @BindView(R.id.edit_Num)
        NumberEditText editNum;
        @BindView(R.id.relativeLayout)
        RelativeLayout relativeLayout;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    public interface OnGoodsListChangedListener{
        public void onRefresh();
    }
}
