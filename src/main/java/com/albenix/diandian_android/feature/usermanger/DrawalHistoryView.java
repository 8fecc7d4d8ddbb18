/*
 * Draws one Drawal record as a row. init inflates the item layout into this view and binds its
 * five child views, and setData then fills them from the record. The type label is a fixed text. A
 * status of 0 gets the in-progress icon and note, and any other value gets the finished ones. The
 * apply time is a numeric string formatted by TimeUtil, and the amount gets a currency-sign
 * prefix.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.gangwantechlibrary.component.CustomView;
import com.albenix.diandian_android.component.model.Drawal;
import com.albenix.gangwantechlibrary.util.TimeUtil;

public class DrawalHistoryView extends CustomView<Drawal>{
    @BindView(R.id.apply_stat)
    ImageView applyStat;
    @BindView(R.id.apply_type)
    TextView applyType;
    @BindView(R.id.apply_stat_note)
    TextView applyStatNote;
    @BindView(R.id.apply_time)
    TextView applyTime;
    @BindView(R.id.apply_price)
    TextView applyPrice;

    public DrawalHistoryView(Context context) {
        super(context);
    }

    public DrawalHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawalHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.activity_drawal_history_item, this);
        // setData writes to these bound fields, so the layout must be inflated and bound before
        // any data is set.
        ButterKnife.bind(this, v);
    }
    @Override
    public void setData(Drawal data) {
        this.data = data;
        applyType.setText("支付宝");
        // Only 0 counts as pending, so 1, 2 or -1 all show as finished.
        if(data.getStatus()==0){
            applyStat.setImageDrawable(getResources().getDrawable(R.mipmap.progressing));
            applyStatNote.setText("(正在处理中)");
        }else{
            applyStat.setImageDrawable(getResources().getDrawable(R.mipmap.finish));
            applyStatNote.setText("(处理完成)");
        }
        // A null or empty time leaves the time text as it was. A non-numeric string makes
        // Long.valueOf throw NumberFormatException.
        if(!TextUtils.isEmpty(data.getApplyTime())){
            applyTime.setText(TimeUtil.long2DateTime(Long.valueOf(data.getApplyTime())));
        }
        // String concatenation uses getMoney's string form, so a money value of 12.5 shows as
        // ￥12.5.
        applyPrice.setText("￥"+data.getMoney());
    }
}
