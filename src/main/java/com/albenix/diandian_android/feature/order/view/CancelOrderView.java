/*
 * A confirmation overlay for cancelling an order. Construction inflates cancel_order into the view
 * and binds its children, and a tap on the outer relativeLayout hides it. request() stores the
 * order id and callback, dims the background, shows the overlay and arms cancel_ok. Tapping
 * cancel_ok sends a GET to the order delete path, and the response goes to the given IProcessor.
 * This class never hides the overlay after that request, so the caller's processor or dismiss()
 * has to.
 */
package com.albenix.diandian_android.feature.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;

public class CancelOrderView extends RelativeLayout {

    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.cancel_ok)
    TextView cancelOk;
    @BindView(R.id.no_cancel_order)
    TextView noCancelOrder;
    private Context context;
    private String orderId = "";
    private IProcessor cancelProcessor;

    public CancelOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CancelOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CancelOrderView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.cancel_order, this);
        ButterKnife.bind(this, rootView);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(View.GONE);
            }
        });

    }

    public void request(String orderId, IProcessor cancelProcessor) {
        this.orderId = orderId;
        this.cancelProcessor = cancelProcessor;
        // Alpha runs from 0 to 255, so 100 leaves the background about 39% opaque.
        relativeLayout.getBackground().setAlpha(100);
        setVisibility(View.VISIBLE);
        // A new listener replaces the old one on each call, so only the id from the latest
        // request() is sent.
        cancelOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener uses the method's parameters, not the fields. For example, id "42"
                // gives "<server_ip>/order/delete/42".
                String url = String.format("%s/order/delete/%s",
                        context.getString(R.string.server_ip),
                        orderId);
                HttpUtil.getWeb(url, cancelProcessor);
            }
        });
    }

    private void updateView() {
    }

    public void dismiss() {
        setVisibility(View.GONE);
    }
}
