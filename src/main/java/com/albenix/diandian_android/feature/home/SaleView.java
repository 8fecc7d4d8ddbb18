/*
 * Shows one sale item (name, original price, sale price and image) with an hours:minutes:seconds
 * countdown. updateView fills the labels and starts a background thread that counts seconds down.
 * That thread sends messages to handler, which redraws the three time labels through updateData
 * and, at the end, hides the view passed to updateView. init must run first so the bound TextViews
 * exist, and each constructor calls it. The fields thread and view are shared between updateView
 * and the handler.
 */
package com.albenix.diandian_android.feature.home;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.model.Goods;
import com.albenix.diandian_android.component.util.ThreadUtil;
import com.albenix.gangwantechlibrary.util.ImageUtil;

public class SaleView extends RelativeLayout {
    protected Context context;
    @BindView(R.id.sale_name)
    TextView saleName;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.sale_price)
    TextView salePrice;
    @BindView(R.id.sale_time_hh)
    TextView saleTimeHh;
    @BindView(R.id.sale_time_mm)
    TextView saleTimeMm;
    @BindView(R.id.sale_time_ss)
    TextView saleTimeSs;
    @BindView(R.id.sale_img)
    ImageView saleImg;

    private static final int UPDATE_MSG=1;
    private static final int END_MSG=2;
    Thread thread;
    /**
     * Created without a Looper argument, so messages are handled on the thread that builds this
     * view; label and visibility changes happen there, not on the countdown thread.
     */
    Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_MSG:
                    // The boxed Integer from message.obj is unboxed back to the remaining seconds.
                    updateData((int)msg.obj);
                    break;
                case END_MSG:
                    // Clearing the finished thread leaves a later updateView nothing to interrupt.
                    thread=null;

                    view.setVisibility(GONE);
                    break;
                default:
                    break;
            }
        }
    };

    public SaleView(Context context) {
        super(context);
        init(context);
    }

    public SaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SaleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        // With this as root, inflate attaches the layout and returns this, so ButterKnife binds
        // against the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.home_sale_view, this);
        ButterKnife.bind(this,view);
    }

    private void updateData(int time){
        // Splits seconds into two-digit fields: 3725 gives 1 h with 125 s left, then 2 min and 5
        // s, shown as 01, 02, 05; 100 hours or more show three digits.
        int hour = time / 3600;
        int hour_more = time % 3600;
        int min = hour_more / 60;
        int min_more = hour_more % 60;

        String hourStr = hour < 10 ? "0" + hour : String.valueOf(hour);
        String minStr = min < 10 ? "0" + min : String.valueOf(min);
        String scdStr = min_more < 10 ? "0" + min_more : String.valueOf(min_more);

        saleTimeHh.setText(hourStr);
        saleTimeMm.setText(minStr);
        saleTimeSs.setText(scdStr);
    }

    /**
     * Set by updateView and read only when END_MSG arrives; distinct from the local inflated view
     * in init.
     */
    View view;

    /**
     * 传一条数据
     *
     * @param view
     * @param goods
     * @param lastTime 单位毫秒
     */
    public void updateView(final View view, final Goods goods, final long lastTime) {
        // With null goods the labels keep their old values and any running countdown continues.
        if (goods == null) {
            return;
        }

        this.view=view;

        saleName.setText(goods.getGoodsName());
        price.setText(context.getResources().getString(R.string.goods_price, goods.getPrice()));
        salePrice.setText(context.getResources().getString(R.string.goods_price, goods.getSalePrice()));
        // The original price is drawn struck through next to the sale price.
        price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        ImageUtil.displaySmallImage(goods.getGoodsImage(),saleImg);
        saleName.setText(goods.getGoodsName());


        // lastTime is in milliseconds and is cut to whole seconds, so 2500 gives 2. Each value
        // from scd down to 1 is posted after one ThreadUtil.sleep call. END_MSG follows straight
        // after the value 1, with no pause. Under 1000 ms, only END_MSG is sent. A negative value
        // sends nothing and the view stays visible. A countdown still running from an earlier
        // call is stopped first.
        if (thread != null) {
            thread.interrupt();
        }
        thread=new Thread(){
            @Override
            public void run() {
                int scd = (int) (lastTime / 1000);
                for(int i=scd;i>=0 && !isInterrupted();i--){
                    if(i>0){
                        Message message=new Message();
                        message.what=UPDATE_MSG;
                        message.obj=i;

                        // Each message is sent only after the one-second sleep, so the first
                        // value, scd, appears a second after updateView; until then the labels
                        // keep their earlier text.
                        ThreadUtil.sleep(this,1000);
                        handler.sendMessage(message);

                    }else{
                        handler.sendEmptyMessage(END_MSG);
                    }
                }
            }
        };

        thread.start();

    }
}
