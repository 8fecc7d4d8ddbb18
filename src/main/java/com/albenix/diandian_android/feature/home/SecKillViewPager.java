package com.albenix.diandian_android.feature.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.model.Goods;
import com.albenix.gangwantechlibrary.component.easyjazzyviewpager.EasyJazzyViewPager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows one SaleView per goods item in a pager that advances on a timer.
 */
public class SecKillViewPager extends RelativeLayout {

    protected Context context = null;
    @BindView(R.id.jazzViewPager)
    EasyJazzyViewPager jazzViewPager;
    protected static final int START_FLAG = 1;
    protected List<Goods> goodsList;
    int index = 0;
    SaleView saleView;
    protected Thread thread;
    private Timer timer;
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case START_FLAG:
                    break;
                default:
                    break;

            }
        }
    };


    /**
     * This handler advances one page without animation and wraps to the first. With 3 pages it
     * goes 0, 1, 2, 0.
     */
    Handler handler =new Handler(){

        @Override
        public void handleMessage(Message msg) {
            int local=jazzViewPager.getCurrentItem()+1;
            if(local>=jazzViewPager.getAdapter().getCount())
                jazzViewPager.setCurrentItem(0,false);
            else
                jazzViewPager.setCurrentItem(local,false);
        }
    };
    public SecKillViewPager(Context context) {
        super(context);
        init(context);
    }

    public SecKillViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SecKillViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.second_kill_viewpager, this);
        ButterKnife.bind(this, view);
        // Refreshes the adapter and starts on the first page once the layout is bound.
        jazzViewPager.getAdapter().notifyDataSetChanged();
        jazzViewPager.setCurrentItem(0);
    }
    
    /**
     * A null list is ignored. Each goods item becomes one page, in place of the pages (and their
     * countdowns) of an earlier call. Every page gets the same lastTime and this pager as the view
     * to hide, so the first countdown to end hides the whole pager.
     */
    public void updateView(List<Goods> goodsList,long lastTime){
        if(goodsList==null){
            return;
        }
        this.goodsList=goodsList;
        for (View old : jazzViewPager.removeAllViewsEasily()) {
            if (((SaleView) old).thread != null) {
                ((SaleView) old).thread.interrupt();
            }
        }

        for(Goods goods:goodsList){
            saleView = new SaleView(context);
            saleView.setLayoutParams(getLayoutParams());
            saleView.updateView(this,goods, lastTime);
            // Every page opens SecondKillActivity, whichever goods it shows.
            saleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context,SecondKillActivity.class);
                    context.startActivity(intent);
                }
            });
            jazzViewPager.addViewEasily(saleView);
        }

        // Pages were added directly, so the adapter is told before the count is read in change.
        jazzViewPager.getAdapter().notifyDataSetChanged();
        change();
    }
	
	
    /**
     * Auto-advance starts only with 2 or more pages. It fires first after 3 s, then every 3 s. The
     * TimerTask runs on the Timer's own thread, so it signals the handler instead of touching the
     * pager. The timer of an earlier call is stopped first.
     */
    private void change() {
        if (timer != null) {
            timer.cancel();
        }
        if(jazzViewPager.getAdapter().getCount()<2){
            return;
        }

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 3000, 3000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paging starts again when the pager is back on screen.
        change();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The timer holds this view, so it stops when the view leaves the screen.
        if (timer != null) {
            timer.cancel();
        }
    }
}
