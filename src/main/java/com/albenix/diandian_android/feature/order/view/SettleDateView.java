/*
 * A grid of selectable pay dates. updateView() gives the list to the adapter and builds isSelected
 * with every position false. The adapter draws one CheckBox per date. Tapping one flips that
 * position, sets every other position false, then redraws. getTimeValue() reads a value that only
 * changes while cells are redrawn, so it reflects a tap only after the grid has drawn again.
 * updateView() must run before any cell is drawn, because isSelected is null until then.
 */
package com.albenix.diandian_android.feature.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Grid of pay dates where at most one can be checked. timeValue is set while a checked cell is
 * drawn, and reset when that cell is drawn unchecked or by clearSelected().
 */
public class SettleDateView extends RelativeLayout {

    @BindView(R.id.gridView)
    GridView gridView;
    protected Context context = null;
    protected ArrayList<String> dateList = new ArrayList();
    /**
     * Maps each position to whether it is checked. After updateView() or clearSelected() it holds
     * exactly one key per date, which getView relies on when it unboxes the values.
     */
    private Map<Integer, Boolean> isSelected;
    private String timeValue;
    private MyAdapter myAdapter;


    public SettleDateView(Context context) {
        super(context);
        init(context);
    }

    public SettleDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SettleDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void clearSelected() {
        timeValue = null;
        isSelected = new HashMap<Integer, Boolean>();
        // This reads the same list the adapter holds, so positions here match the grid.
        for (int i = 0; i < dateList.size(); i++) {
            isSelected.put(i, false);
        }
        myAdapter.notifyDataSetChanged();
    }

    public String getTimeValue() {

        return timeValue;
    }


    public void init(Context context) {
        this.context = context;

        View rootView = LayoutInflater.from(context).inflate(R.layout.pay_date_list, this);
        ButterKnife.bind(this, rootView);
        myAdapter = new MyAdapter();
        gridView.setAdapter(myAdapter);
    }

    public void updateView(ArrayList<String> dateList) {
        this.dateList = dateList;

        isSelected = new HashMap<Integer, Boolean>();
        for (int i = 0; i < dateList.size(); i++) {
            isSelected.put(i, false);
        }
        // One date is shown in a single column. Other counts keep the column setting already in
        // effect.
        if (dateList.size() == 1) {
            gridView.setNumColumns(1);
        }


        myAdapter.setPayDates(dateList);
        myAdapter.notifyDataSetChanged();
    }



    public class MyAdapter extends BaseAdapter {
        protected ArrayList<String> payDates = new ArrayList();

        protected MyAdapter() {
        }

        public void setPayDates(ArrayList<String> payDates) {
            this.payDates = payDates;

        }


        @Override
        public int getCount() {
            return payDates.size();
        }

        @Override
        public Object getItem(int position) {
            return payDates.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Recycled rows keep their holder in the view tag, so the CheckBox lookup happens only
            // once per row.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.pay_date_item, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.selectPayDate.setText(payDates.get(i));
            // The listener is set on every bind, so a recycled row reacts for the position it now
            // shows and not its old one.
            viewHolder.selectPayDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example with three dates and position 1 checked. Tapping 1 gives false, so
                    // nothing stays selected. Tapping 2 gives true, so only 2 is selected.
                    boolean isCurrentChoose = !(isSelected.get(i));
                    for (Integer p : isSelected.keySet()) {
                        isSelected.put(p, false);
                    }
                    isSelected.put(i, isCurrentChoose);
                    MyAdapter.this.notifyDataSetChanged();
                }
            });

            // The checked state is set first so that the isChecked() test below sees the map's
            // value.
            viewHolder.selectPayDate.setChecked(isSelected.get(i));
            // Only cells that are actually drawn update timeValue. With duplicate texts such as
            // ["A","A"] and position 0 checked, drawing 0 sets "A", then drawing the unchecked 1
            // matches it and resets timeValue to null.
            if (viewHolder.selectPayDate.isChecked()) {
                timeValue = payDates.get(i);
            } else if (payDates.get(i).equals(timeValue)) {
                timeValue = null;
            }

            return view;
        }


         /**
          * Holds the row's CheckBox so getView need not look it up again.
          */
         class ViewHolder {
            @BindView(R.id.select_pay_date)
            CheckBox selectPayDate;


            ViewHolder(View v) {
                ButterKnife.bind(this, v);
            }
        }
    }
}
