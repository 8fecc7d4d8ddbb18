/*
 * Draws one entry of a delivery tracking list. init() inflates the row layout. setData() splits
 * the entry's time into a date part and a clock part and shows its text. The first entry is drawn
 * in black with the end marker shown, and every other entry is gray with the marker hidden.
 */
package com.albenix.diandian_android.feature.order.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.gangwantechlibrary.component.CustomView;
import com.albenix.diandian_android.component.model.DeliveryInfo;

public class DeliveryInfoView extends CustomView<DeliveryInfo> {

    @BindView(R.id.end)
    ImageView end;
    @BindView(R.id.textViewDate)
    TextView textViewDate;
    @BindView(R.id.textViewTime)
    TextView textViewTime;
    @BindView(R.id.rc_time)
    LinearLayout rcTime;
    @BindView(R.id.textViewInfo)
    TextView textViewInfo;

    public DeliveryInfoView(Context context) {
        super(context);
    }

    public DeliveryInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeliveryInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_delivery_info_item_view, this);
        ButterKnife.bind(rootView,this);
    }

    @Override
    public void setData(DeliveryInfo deliveryInfo) {
        // The item is kept in the inherited data field, and the text and first-entry checks below
        // read it from there.
        data = deliveryInfo;
        // getTime() must not be null. "A B" gives date "A" and time "B". With no space, only the
        // date is set and textViewTime keeps its earlier text. Two spaces, as in "A  B", make
        // time[1] empty, so the time shows blank.
        String[] time = deliveryInfo.getTime().split(" ");
        textViewDate.setText(time[0]);
        if(time.length > 1){
            textViewTime.setText(time[1]);
        }
        textViewInfo.setText(data.getContext());

        if(data.isFirst()){
            end.setVisibility(VISIBLE);
            textViewDate.setTextColor(Color.BLACK);
            textViewTime.setTextColor(Color.BLACK);
            textViewInfo.setTextColor(Color.BLACK);
        }else {
            // INVISIBLE rather than GONE keeps the marker's space, so later rows stay aligned with
            // the first.
            end.setVisibility(INVISIBLE);
            textViewDate.setTextColor(Color.GRAY);
            textViewTime.setTextColor(Color.GRAY);
            textViewInfo.setTextColor(Color.GRAY);
        }
    }
}
