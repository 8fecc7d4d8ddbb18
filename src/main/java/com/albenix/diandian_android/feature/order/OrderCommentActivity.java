/*
 * Lists the goods of one order, read from the "order" extra, with a button on each row for goods
 * not yet commented. That button starts IssueCommentActivity with request code 1011. When that
 * screen finishes with result 1012, onActivityResult stores the returned goods id in goodsIds. The
 * next onResume then re-attaches the adapter, so getView draws that row as commented. A row's
 * state comes from both the goods' own comment flag and goodsIds. Tapping a goods image opens
 * GoodsActivity for that goods id.
 */
package com.albenix.diandian_android.feature.order;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CommonTop;
import com.albenix.diandian_android.component.model.Goods;
import com.albenix.diandian_android.component.model.Order;
import com.albenix.diandian_android.feature.shop.GoodsActivity;
import com.albenix.gangwantechlibrary.util.ImageUtil;

import java.util.ArrayList;

public class OrderCommentActivity extends AppCompatActivity {
    @BindView(R.id.commonTop)
    CommonTop commonTop;
    @BindView(R.id.listView)
    ListView listview;

    MyAdapter myAdapter;
    /**
     * init replaces this with the extra, which is null when the extra is absent; onResume then
     * skips filling the list.
     */
    Order order = new Order();
    /**
     * Empty until a comment comes back. Every goods id returned in this session is held here.
     */
    ArrayList<Long> goodsIds = new ArrayList<Long>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_comment);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // No action label and no callback are given, so the top bar has no submit handler on this
        // screen.
        commonTop.init(this, "评论列表", null, false, null);
        // The adapter is created before the order is read; its goods are only set in onResume.
        myAdapter = new MyAdapter();
        order = (Order) getIntent().getSerializableExtra("order");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is re-attached on every resume so rows are redrawn after returning from
        // IssueCommentActivity. onActivityResult runs before onResume, so goodsIds is already
        // updated.
        if (myAdapter != null && order!=null) {
            myAdapter.setGoodses(order.getGoods());
            listview.setAdapter(myAdapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1011 && resultCode == 1012) {
            // Stores -1 if the result carries no "goodsId". The list does not reject repeats, so
            // commenting twice on the same id adds it twice.
            goodsIds.add(data.getLongExtra("goodsId", -1));
        }
    }

    class MyAdapter extends BaseAdapter {
        /**
         * Starts as an empty array, so getCount returns 0 until setGoodses is called.
         */
        Goods[] goodses = new Goods[0];

        @Override
        public int getCount() {
            return goodses.length;
        }

        /**
         * Keeps the caller's array reference. It must be non-null, because getCount reads its
         * length.
         */
        public void setGoodses(Goods[] goodses) {
            this.goodses = goodses;
        }

        @Override
        public Object getItem(int i) {
            return goodses[i];
        }

        @Override
        public long getItemId(int i) {
            return goodses.length;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // ListView hands back a recycled row when it can; the holder kept in the row's tag
            // avoids looking the views up again.
            if (view == null) {
                view = LayoutInflater.from(OrderCommentActivity.this).inflate(R.layout.order_comment_item, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.goodsName.setText(goodses[i].getGoodsName());
            viewHolder.goodsPrice.setText("￥" + goodses[i].getPrice());
            // The quantity is shown with an "x" prefix; for example, 3 becomes "x3".
            viewHolder.goodsNum.setText("x" + goodses[i].getQuantity());
            // A row counts as commented if the server flag says so, or if its id matches a goods
            // commented on in this session.
            if (!goodses[i].isComment()) {
                if (goodsIds.contains(goodses[i].getGoodsId())) {
                    viewHolder.commentBtn.setText("已评论");
                    // The listener is cleared because a recycled row may still hold the "去评论"
                    // listener from another position.
                    viewHolder.commentBtn.setOnClickListener(null);
                    viewHolder.commentBtn.setBackground(getResources().getDrawable(R.drawable.gray_bg));
                } else {
                    viewHolder.commentBtn.setText("去评论");
                    viewHolder.commentBtn.setBackground(getResources().getDrawable(R.drawable.red_btn_bg));
                    // Each bind installs a new listener, which replaces any listener left on a
                    // recycled row.
                    viewHolder.commentBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(OrderCommentActivity.this, IssueCommentActivity.class);
                            // i is final so the listener keeps this row's position; goodses is
                            // read when the click happens.
                            intent.putExtra("orderGoods", goodses[i]);
                            intent.putExtra("orderId", order.getOrderId());
                            // 1011 is the request code that onActivityResult checks before reading
                            // the goods id.
                            startActivityForResult(intent, 1011);
                        }
                    });
                }
            } else {
                viewHolder.commentBtn.setText("已评论");
                viewHolder.commentBtn.setOnClickListener(null);
                viewHolder.commentBtn.setBackground(getResources().getDrawable(R.drawable.gray_bg));
            }
            ImageUtil.displaySmallImage(goodses[i].getGoodsImage(), viewHolder.goodsImg);
            // Set again on every bind, so a recycled row opens the goods of its current position.
            viewHolder.goodsImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderCommentActivity.this, GoodsActivity.class);
                    intent.putExtra("goodsId", goodses[i].getGoodsId());
                    startActivity(intent);
                }
            });
            return view;
        }

        class ViewHolder {
            @BindView(R.id.goods_img)
            ImageView goodsImg;
            @BindView(R.id.goods_name)
            TextView goodsName;
            @BindView(R.id.goods_price)
            TextView goodsPrice;
            @BindView(R.id.goods_num)
            TextView goodsNum;
            @BindView(R.id.comment_btn)
            Button commentBtn;

            ViewHolder(View view) {
                // Binds the annotated holder fields to the views inside this row.
                ButterKnife.bind(this, view);
            }
        }
    }
}
