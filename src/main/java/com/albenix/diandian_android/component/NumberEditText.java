/*
 * Shows a count between a minus and a plus button and reports each requested change to a
 * caller-supplied Handler instead of changing the text itself. After inflation the buttons are
 * bound and given listeners. initData then supplies the Handler and the cart and goods ids that go
 * with every message. A click reads the shown number, moves it by one, stores it as goodsNum in
 * the shared map and sends an UPDATE_NUM message; setNum is how a new count gets shown.
 */
package com.albenix.diandian_android.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;

import java.util.HashMap;

public class NumberEditText extends LinearLayout {
    @BindView(R.id.bt_sub)
    ImageButton btSub;
    @BindView(R.id.et_number)
    TextView etNumber;
    @BindView(R.id.bt_add)
    ImageButton btAdd;
    /**
     * One map object is reused for every message, so a message already sent sees goodsNum values
     * written by later clicks.
     */
    private HashMap<String, String> params = new HashMap<>();

    public static final int UPDATE_NUM = 1;
    private Context context;
    private Handler handler;

    public NumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.number_edittext, this);
        ButterKnife.bind(this, view);
        addListener();
    }

    public void setNum(String num) {
        etNumber.setText(num);
    }

    /**
     * initData must run before the first click, since both listeners post to handler.
     */
    public void addListener() {
        btAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = Integer.valueOf(etNumber.getText().toString());
                num++;
                params.put("goodsNum", String.valueOf(num));
                Message msg = new Message();
                msg.what = UPDATE_NUM;
                msg.obj = params;
                handler.sendMessage(msg);
            }
        });
        btSub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = Integer.valueOf(etNumber.getText().toString());
                num--;
                // Decrement stops at 1: from 1 the result 0 shows a toast and no message is sent.
                if (num < 1) {
                    Toast.makeText(context, "订单数不行小于1", Toast.LENGTH_SHORT).show();
                    return;
                }
                params.put("goodsNum", String.valueOf(num));
                Message msg = new Message();
                msg.what = UPDATE_NUM;
                msg.obj = params;
                handler.sendMessage(msg);
            }
        });
    }

    public void initData(Handler handler, String cartId, String goodsId) {
        this.handler = handler;
        params.put("cartId", cartId);
        params.put("goodsId", goodsId);
    }

}
