/*
 * A base RecyclerView adapter that keeps its rows in a list and, while footerShow is set, adds one
 * footer row after them at position list.size(). Subclasses supply item holders through
 * createItemView and do the binding in onBindViewHolder. The list views drive the footer with
 * setFooterShow and empty the list with clear.
 */
package com.albenix.gangwantechlibrary.component.recyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albenix.gangwantechlibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义 列表项目适配器
 */
public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_ITEM = 0;
    protected static final int TYPE_FOOTER = 1;

    protected Context context;

    protected List<T> list = new ArrayList<>();

    /**
     * Starts as true, so a fresh adapter with no rows still shows one footer row.
     */
    protected boolean footerShow = true;

    public RecyclerViewAdapter(Context context) {
        this.context = context;
    }

    protected int getFooterCount(){
        return footerShow ? 1 : 0;
    }

    /**
     * Both mutators lock on the adapter and rebind every row with notifyDataSetChanged.
     */
    public synchronized void addAll(List<T> plist){
        list.addAll(plist);
        notifyDataSetChanged();
    }

    public synchronized void  clear(){
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy, so changing it directly sends no change
     * notification.
     */
    public List<T> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 3 rows with the footer shown give a count of 4, and only position 3 meets 1 + 3
        // == 4. With the footer hidden, the test becomes position == size, which no valid position
        // meets.
        if(getFooterCount() + position == getItemCount()){
            return TYPE_FOOTER;
        }else{
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type other than these two gets null here unless a subclass overrides this method.
        if(viewType == TYPE_ITEM){
            return createItemView();
        }else if(viewType == TYPE_FOOTER){
            return createFooterView(parent);
        }
        return null;
    }

    @NonNull
    protected RecyclerView.ViewHolder createFooterView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_footer,null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FooterViewHolder(view);
    }

    /**
     * Gets no parent or position. The subclass's onBindViewHolder is also called for the footer
     * position, whose holder is a FooterViewHolder.
     */
    protected abstract RecyclerView.ViewHolder createItemView();

    public void setFooterShow(boolean footerShow) {
        // An unchanged value skips the full rebind.
        if (this.footerShow == footerShow)
            return;
        this.footerShow = footerShow;
        notifyDataSetChanged();
    }

    protected class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

}
